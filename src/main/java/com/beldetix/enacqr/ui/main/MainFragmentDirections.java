/*
 * Builds the navigation requests that leave the main screen, each as an androidx NavDirections
 * that a caller hands to navigation. Five factories wrap only an action id in
 * ActionOnlyNavDirections, and logout and login delegate to NavGraphMainDirections.
 * ActionNewAccess alone carries data, a nullable LatLon and a worker flag, held in a map until
 * getArguments turns them into a Bundle.
 */
package com.beldetix.enacqr.ui.main;

import android.os.Bundle;
import android.os.Parcelable;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.navigation.ActionOnlyNavDirections;
import androidx.navigation.NavDirections;

import com.beldetix.enacqr.NavGraphMainDirections;
import com.beldetix.enacqr.R;
import com.beldetix.enacqr.models.LatLon;

import java.io.Serializable;
import java.util.HashMap;

public class MainFragmentDirections {
  /**
   * Private, so the class serves only as a holder of static factories.
   */
  private MainFragmentDirections() {
  }

  /**
   * Both arguments are stored at once, so the returned object holds both keys from the start; its
   * setters can still change them before it is used.
   */
  @NonNull
  public static ActionNewAccess actionNewAccess(@Nullable LatLon newAccessLocation,
      boolean isNewAccessWorker) {
    return new ActionNewAccess(newAccessLocation, isNewAccessWorker);
  }

  @NonNull
  public static NavDirections actionMyQr() {
    return new ActionOnlyNavDirections(R.id.action_my_qr);
  }

  @NonNull
  public static NavDirections actionMyCenters() {
    return new ActionOnlyNavDirections(R.id.action_my_centers);
  }

  @NonNull
  public static NavDirections actionSchedules() {
    return new ActionOnlyNavDirections(R.id.action_schedules);
  }

  @NonNull
  public static NavDirections actionNewIssue() {
    return new ActionOnlyNavDirections(R.id.action_new_issue);
  }

  @NonNull
  public static NavDirections actionMyProfile() {
    return new ActionOnlyNavDirections(R.id.action_my_profile);
  }

  /**
   * Delegates to NavGraphMainDirections rather than naming an id here, so this screen reuses the
   * action defined there.
   */
  @NonNull
  public static NavDirections actionLogout() {
    return NavGraphMainDirections.actionLogout();
  }

  @NonNull
  public static NavDirections actionLogin() {
    return NavGraphMainDirections.actionLogin();
  }

  @SuppressWarnings("unchecked")
  public static class ActionNewAccess implements NavDirections {
    /**
     * Raw map from argument key to value; the flag goes in boxed as Boolean, and the key strings
     * must match those read in getArguments, equals and the getters.
     */
    private final HashMap arguments = new HashMap();

    private ActionNewAccess(@Nullable LatLon newAccessLocation, boolean isNewAccessWorker) {
      this.arguments.put("new_access_location", newAccessLocation);
      this.arguments.put("is_new_access_worker", isNewAccessWorker);
    }

    @NonNull
    public ActionNewAccess setNewAccessLocation(@Nullable LatLon newAccessLocation) {
      this.arguments.put("new_access_location", newAccessLocation);
      return this;
    }

    @NonNull
    public ActionNewAccess setIsNewAccessWorker(boolean isNewAccessWorker) {
      this.arguments.put("is_new_access_worker", isNewAccessWorker);
      return this;
    }

    @SuppressWarnings("unchecked")
    @Override
    @NonNull
    public Bundle getArguments() {
      Bundle __result = new Bundle();
      if (arguments.containsKey("new_access_location")) {
        LatLon newAccessLocation = (LatLon) arguments.get("new_access_location");
        // The branch is picked by LatLon's declared type, not by the value, except that a null
        // location skips the type test and is stored through putParcelable as a null entry.
        if (Parcelable.class.isAssignableFrom(LatLon.class) || newAccessLocation == null) {
          __result.putParcelable("new_access_location", (Parcelable) Parcelable.class.cast(newAccessLocation));
        } else if (Serializable.class.isAssignableFrom(LatLon.class)) {
          __result.putSerializable("new_access_location", (Serializable) Serializable.class.cast(newAccessLocation));
        } else {
          throw new UnsupportedOperationException(LatLon.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
        }
      }
      if (arguments.containsKey("is_new_access_worker")) {
        // The value cannot be null here: the constructor and setter store it only from a primitive
        // boolean, so the unboxing cast does not throw.
        boolean isNewAccessWorker = (boolean) arguments.get("is_new_access_worker");
        __result.putBoolean("is_new_access_worker", isNewAccessWorker);
      }
      return __result;
    }

    @SuppressWarnings("unchecked")
    @Nullable
    public LatLon getNewAccessLocation() {
      return (LatLon) arguments.get("new_access_location");
    }

    @SuppressWarnings("unchecked")
    public boolean getIsNewAccessWorker() {
      return (boolean) arguments.get("is_new_access_worker");
    }

    @Override
    public int getActionId() {
      return R.id.action_new_access;
    }

    @Override
    public boolean equals(Object object) {
      if (this == object) {
          return true;
      }
      // Requires the exact same class, so another NavDirections with the same action id never
      // counts as equal.
      if (object == null || getClass() != object.getClass()) {
          return false;
      }
      ActionNewAccess that = (ActionNewAccess) object;
      // Key presence and value are compared separately, so an absent key and a key holding null
      // are told apart.
      if (arguments.containsKey("new_access_location") != that.arguments.containsKey("new_access_location")) {
        return false;
      }
      if (getNewAccessLocation() != null ? !getNewAccessLocation().equals(that.getNewAccessLocation()) : that.getNewAccessLocation() != null) {
        return false;
      }
      if (arguments.containsKey("is_new_access_worker") != that.arguments.containsKey("is_new_access_worker")) {
        return false;
      }
      if (getIsNewAccessWorker() != that.getIsNewAccessWorker()) {
        return false;
      }
      // The action id is a constant for this class, so after the class match above this check
      // cannot fail.
      if (getActionId() != that.getActionId()) {
        return false;
      }
      return true;
    }

    @Override
    public int hashCode() {
      // Mixes location hash, flag and action id with the multiplier 31; for a null location and a
      // true flag, 1 becomes 31, then 962, then 29822 plus the action id, wrapping on int
      // overflow.
      int result = 1;
      result = 31 * result + (getNewAccessLocation() != null ? getNewAccessLocation().hashCode() : 0);
      result = 31 * result + (getIsNewAccessWorker() ? 1 : 0);
      result = 31 * result + getActionId();
      return result;
    }

    @Override
    public String toString() {
      return "ActionNewAccess(actionId=" + getActionId() + "){"
          + "newAccessLocation=" + getNewAccessLocation()
          + ", isNewAccessWorker=" + getIsNewAccessWorker()
          + "}";
    }
  }
}
