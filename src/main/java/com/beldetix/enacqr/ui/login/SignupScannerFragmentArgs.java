/*
 * Holds the single required argument of the sign-up scanner screen, a non-null SignupData under
 * the key "signup_data". It can be read from a Bundle or a SavedStateHandle, and written back to
 * either. Both readers throw when the key is missing or its value is null, so every instance they
 * return carries the data. Builder gives a mutable copy, and build hands its map to a private
 * constructor that copies it.
 */
package com.beldetix.enacqr.ui.login;

import android.annotation.SuppressLint;
import android.os.Build;
import android.os.Bundle;
import android.os.Parcelable;

import androidx.annotation.NonNull;
import androidx.annotation.RequiresApi;
import androidx.lifecycle.SavedStateHandle;
import androidx.navigation.NavArgs;

import com.beldetix.enacqr.dto.SignupData;

import java.io.Serializable;
import java.util.HashMap;

public class SignupScannerFragmentArgs implements NavArgs {
  /**
   * Keyed by argument name. It is filled only by the factories or through Builder, and always
   * holds "signup_data".
   */
  private final HashMap arguments = new HashMap();

  @SuppressWarnings("unchecked")
  private SignupScannerFragmentArgs() {
  }

  @SuppressWarnings("unchecked")
  private SignupScannerFragmentArgs(HashMap argumentsMap) {
    this.arguments.putAll(argumentsMap);
  }

  @NonNull
  @SuppressWarnings("unchecked")
  @SuppressLint("RestrictedApi")
  public static SignupScannerFragmentArgs fromBundle(@NonNull Bundle bundle) {
    SignupScannerFragmentArgs __result = new SignupScannerFragmentArgs();
    // Sets the class loader so that unmarshalling a Parcelable SignupData can resolve the app's
    // class.
    bundle.setClassLoader(SignupScannerFragmentArgs.class.getClassLoader());
    if (bundle.containsKey("signup_data")) {
      // Checks the declared class, not the stored value, before reading. This fails early if
      // SignupData can't be stored in a Bundle at all.
      if (!Parcelable.class.isAssignableFrom(SignupData.class) && !Serializable.class.isAssignableFrom(SignupData.class)) {
        throw new UnsupportedOperationException(SignupData.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
      }
      SignupData signupData = (SignupData) bundle.get("signup_data");
      // The key can be present with a null value, which is rejected here just like a missing key.
      if (signupData == null) {
        throw new IllegalArgumentException("Argument \"signup_data\" is marked as non-null but was passed a null value.");
      }
      __result.arguments.put("signup_data", signupData);
    } else {
      throw new IllegalArgumentException("Required argument \"signup_data\" is missing and does not have an android:defaultValue");
    }
    return __result;
  }

  @NonNull
  @SuppressWarnings("unchecked")
  @RequiresApi(Build.VERSION_CODES.M)
  public static SignupScannerFragmentArgs fromSavedStateHandle(
      @NonNull SavedStateHandle savedStateHandle) {
    SignupScannerFragmentArgs __result = new SignupScannerFragmentArgs();
    if (savedStateHandle.contains("signup_data")) {
      SignupData signupData = savedStateHandle.get("signup_data");
      if (signupData == null) {
        throw new IllegalArgumentException("Argument \"signup_data\" is marked as non-null but was passed a null value.");
      }
      __result.arguments.put("signup_data", signupData);
    } else {
      throw new IllegalArgumentException("Required argument \"signup_data\" is missing and does not have an android:defaultValue");
    }
    return __result;
  }

  @SuppressWarnings("unchecked")
  @NonNull
  public SignupData getSignupData() {
    return (SignupData) arguments.get("signup_data");
  }

  @SuppressWarnings("unchecked")
  @NonNull
  @SuppressLint("RestrictedApi")
  public Bundle toBundle() {
    Bundle __result = new Bundle();
    if (arguments.containsKey("signup_data")) {
      SignupData signupData = (SignupData) arguments.get("signup_data");
      // Branches on the class, so the branch chosen is the same for every instance.
      if (Parcelable.class.isAssignableFrom(SignupData.class) || signupData == null) {
        __result.putParcelable("signup_data", (Parcelable) Parcelable.class.cast(signupData));
      } else if (Serializable.class.isAssignableFrom(SignupData.class)) {
        __result.putSerializable("signup_data", (Serializable) Serializable.class.cast(signupData));
      } else {
        throw new UnsupportedOperationException(SignupData.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
      }
    }
    return __result;
  }

  @SuppressWarnings("unchecked")
  @NonNull
  @RequiresApi(Build.VERSION_CODES.M)
  public SavedStateHandle toSavedStateHandle() {
    SavedStateHandle __result = new SavedStateHandle();
    if (arguments.containsKey("signup_data")) {
      SignupData signupData = (SignupData) arguments.get("signup_data");
      if (Parcelable.class.isAssignableFrom(SignupData.class) || signupData == null) {
        __result.set("signup_data", (Parcelable) Parcelable.class.cast(signupData));
      } else if (Serializable.class.isAssignableFrom(SignupData.class)) {
        __result.set("signup_data", (Serializable) Serializable.class.cast(signupData));
      } else {
        throw new UnsupportedOperationException(SignupData.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
      }
    }
    return __result;
  }

  @Override
  public boolean equals(Object object) {
    if (this == object) {
        return true;
    }
    if (object == null || getClass() != object.getClass()) {
        return false;
    }
    SignupScannerFragmentArgs that = (SignupScannerFragmentArgs) object;
    if (arguments.containsKey("signup_data") != that.arguments.containsKey("signup_data")) {
      return false;
    }
    // Equality depends on SignupData.equals, not on whether both sides hold the same instance.
    if (getSignupData() != null ? !getSignupData().equals(that.getSignupData()) : that.getSignupData() != null) {
      return false;
    }
    return true;
  }

  @Override
  public int hashCode() {
    int result = 1;
    // For a data hash h, this gives 31*1 + h, that is 31 + h; an absent value gives 31.
    result = 31 * result + (getSignupData() != null ? getSignupData().hashCode() : 0);
    return result;
  }

  @Override
  public String toString() {
    return "SignupScannerFragmentArgs{"
        + "signupData=" + getSignupData()
        + "}";
  }

  /**
   * Collects the argument before creating an immutable args object. Its own map stays open to
   * changes after build.
   */
  public static final class Builder {
    private final HashMap arguments = new HashMap();

    @SuppressWarnings("unchecked")
    public Builder(@NonNull SignupScannerFragmentArgs original) {
      // Starts from a copy of the original's entries, so calling setSignupData here leaves the
      // original unchanged.
      this.arguments.putAll(original.arguments);
    }

    @SuppressWarnings("unchecked")
    public Builder(@NonNull SignupData signupData) {
      if (signupData == null) {
        throw new IllegalArgumentException("Argument \"signup_data\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("signup_data", signupData);
    }

    @NonNull
    public SignupScannerFragmentArgs build() {
      // The constructor copies the map, so calling setSignupData after build does not alter args
      // that were already built.
      SignupScannerFragmentArgs result = new SignupScannerFragmentArgs(arguments);
      return result;
    }

    @NonNull
    @SuppressWarnings("unchecked")
    public Builder setSignupData(@NonNull SignupData signupData) {
      // Null is rejected in the setter, just as in the constructor, so the Builder always holds
      // data.
      if (signupData == null) {
        throw new IllegalArgumentException("Argument \"signup_data\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("signup_data", signupData);
      return this;
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public SignupData getSignupData() {
      return (SignupData) arguments.get("signup_data");
    }
  }
}
