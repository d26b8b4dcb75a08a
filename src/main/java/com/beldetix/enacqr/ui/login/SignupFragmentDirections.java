/*
 * Builds navigation directions from the sign-up screen. Logout and login delegate to the login
 * graph's shared actions. actionScan returns an ActionScan carrying the entered SignupData under
 * the key "signup_data". Navigation reads the data through getArguments, which puts the value into
 * a fresh Bundle as either a Parcelable or a Serializable. The scanner screen's args class reads
 * it back under that same key.
 */
package com.beldetix.enacqr.ui.login;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Parcelable;

import androidx.annotation.NonNull;
import androidx.navigation.NavDirections;

import com.beldetix.enacqr.NavGraphLoginDirections;
import com.beldetix.enacqr.R;
import com.beldetix.enacqr.dto.SignupData;

import java.io.Serializable;
import java.util.HashMap;

public class SignupFragmentDirections {
  private SignupFragmentDirections() {
  }

  @NonNull
  public static ActionScan actionScan(@NonNull SignupData signupData) {
    return new ActionScan(signupData);
  }

  @NonNull
  public static NavDirections actionLogout() {
    return NavGraphLoginDirections.actionLogout();
  }

  @NonNull
  public static NavDirections actionLogin() {
    return NavGraphLoginDirections.actionLogin();
  }

  public static class ActionScan implements NavDirections {
    /**
     * A raw map keyed by argument name. The constructor always fills "signup_data", so
     * getSignupData never returns null.
     */
    private final HashMap arguments = new HashMap();

    @SuppressWarnings("unchecked")
    private ActionScan(@NonNull SignupData signupData) {
      // The @NonNull annotation is not enforced at run time, so this explicit check rejects null
      // when the object is built.
      if (signupData == null) {
        throw new IllegalArgumentException("Argument \"signup_data\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("signup_data", signupData);
    }

    @NonNull
    @SuppressWarnings("unchecked")
    public ActionScan setSignupData(@NonNull SignupData signupData) {
      if (signupData == null) {
        throw new IllegalArgumentException("Argument \"signup_data\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("signup_data", signupData);
      return this;
    }

    @Override
    @NonNull
    @SuppressWarnings("unchecked")
    @SuppressLint("RestrictedApi")
    public Bundle getArguments() {
      // A new Bundle is built on every call, so changing the returned Bundle does not affect this
      // action.
      Bundle __result = new Bundle();
      if (arguments.containsKey("signup_data")) {
        SignupData signupData = (SignupData) arguments.get("signup_data");
        // The interface checks test the SignupData class rather than the instance, so every call
        // takes the same branch. A null value would also go into putParcelable.
        if (Parcelable.class.isAssignableFrom(SignupData.class) || signupData == null) {
          __result.putParcelable("signup_data", (Parcelable) Parcelable.class.cast(signupData));
        } else if (Serializable.class.isAssignableFrom(SignupData.class)) {
          __result.putSerializable("signup_data", (Serializable) Serializable.class.cast(signupData));
        } else {
          // Reached only when SignupData implements neither Parcelable nor Serializable.
          throw new UnsupportedOperationException(SignupData.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
        }
      }
      return __result;
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public SignupData getSignupData() {
      return (SignupData) arguments.get("signup_data");
    }

    @Override
    public boolean equals(Object object) {
      if (this == object) {
          return true;
      }
      if (object == null || getClass() != object.getClass()) {
          return false;
      }
      ActionScan that = (ActionScan) object;
      if (arguments.containsKey("signup_data") != that.arguments.containsKey("signup_data")) {
        return false;
      }
      // Compares the data with SignupData.equals rather than by reference. Two actions built from
      // equal data are therefore equal.
      if (getSignupData() != null ? !getSignupData().equals(that.getSignupData()) : that.getSignupData() != null) {
        return false;
      }
      if (getActionId() != that.getActionId()) {
        return false;
      }
      return true;
    }

    @Override
    public int hashCode() {
      int result = 1;
      // For a data hash h and action id a, the result is 31*(31 + h) + a, which is 961 + 31h + a.
      result = 31 * result + (getSignupData() != null ? getSignupData().hashCode() : 0);
      result = 31 * result + getActionId();
      return result;
    }

    @Override
    public String toString() {
      return "ActionScan(actionId=" + getActionId() + "){"
          + "signupData=" + getSignupData()
          + "}";
    }

    @Override
    public int getActionId() {
      return R.id.action_scan;
    }
  }
}
