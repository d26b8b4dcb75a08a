/*
 * Builds the navigation requests that leave this screen. The vehicle confirm action carries no
 * data, while ActionVehicleAccessSelectLane carries nullable AccessParams and a worker flag in a
 * map that getArguments packs into a Bundle under the same key strings. Logout and login delegate
 * to NavGraphMainDirections.
 */
package com.beldetix.enacqr.ui.main.new_access;

import android.os.Bundle;
import android.os.Parcelable;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.navigation.ActionOnlyNavDirections;
import androidx.navigation.NavDirections;

import com.beldetix.enacqr.NavGraphMainDirections;
import com.beldetix.enacqr.R;
import com.beldetix.enacqr.models.AccessParams;

import java.io.Serializable;
import java.util.HashMap;

public class NewAccessResultFragmentDirections {
  private NewAccessResultFragmentDirections() {
  }

  @NonNull
  public static NavDirections actionVehicleAccessConfirm() {
    return new ActionOnlyNavDirections(R.id.action_vehicle_access_confirm);
  }

  /**
   * Unlike the select-lane action in NewAccessScannerFragmentDirections, null params are accepted
   * here and reach the Bundle as a null entry.
   */
  @NonNull
  public static ActionVehicleAccessSelectLane actionVehicleAccessSelectLane(
      @Nullable AccessParams newAccessParams, boolean isNewAccessWorker) {
    return new ActionVehicleAccessSelectLane(newAccessParams, isNewAccessWorker);
  }

  @NonNull
  public static NavDirections actionLogout() {
    return NavGraphMainDirections.actionLogout();
  }

  @NonNull
  public static NavDirections actionLogin() {
    return NavGraphMainDirections.actionLogin();
  }

  @SuppressWarnings("unchecked")
  public static class ActionVehicleAccessSelectLane implements NavDirections {
    /**
     * Written only by the constructor and setters, which put and never remove, so both keys are
     * present from construction on and the containsKey checks below pass.
     */
    private final HashMap arguments = new HashMap();

    private ActionVehicleAccessSelectLane(@Nullable AccessParams newAccessParams,
        boolean isNewAccessWorker) {
      this.arguments.put("new_access_params", newAccessParams);
      this.arguments.put("is_new_access_worker", isNewAccessWorker);
    }

    /**
     * Overwrites the stored params, null allowed, and returns this for chaining.
     */
    @NonNull
    public ActionVehicleAccessSelectLane setNewAccessParams(@Nullable AccessParams newAccessParams) {
      this.arguments.put("new_access_params", newAccessParams);
      return this;
    }

    @NonNull
    public ActionVehicleAccessSelectLane setIsNewAccessWorker(boolean isNewAccessWorker) {
      this.arguments.put("is_new_access_worker", isNewAccessWorker);
      return this;
    }

    @SuppressWarnings("unchecked")
    @Override
    @NonNull
    public Bundle getArguments() {
      Bundle __result = new Bundle();
      if (arguments.containsKey("new_access_params")) {
        AccessParams newAccessParams = (AccessParams) arguments.get("new_access_params");
        // Chosen by AccessParams' declared type; a null value skips the type test and goes through
        // putParcelable, so a type that is neither Parcelable nor Serializable fails only when a
        // non-null value is packed.
        if (Parcelable.class.isAssignableFrom(AccessParams.class) || newAccessParams == null) {
          __result.putParcelable("new_access_params", (Parcelable) Parcelable.class.cast(newAccessParams));
        } else if (Serializable.class.isAssignableFrom(AccessParams.class)) {
          __result.putSerializable("new_access_params", (Serializable) Serializable.class.cast(newAccessParams));
        } else {
          throw new UnsupportedOperationException(AccessParams.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
        }
      }
      if (arguments.containsKey("is_new_access_worker")) {
        boolean isNewAccessWorker = (boolean) arguments.get("is_new_access_worker");
        __result.putBoolean("is_new_access_worker", isNewAccessWorker);
      }
      return __result;
    }

    @SuppressWarnings("unchecked")
    @Nullable
    public AccessParams getNewAccessParams() {
      return (AccessParams) arguments.get("new_access_params");
    }

    @SuppressWarnings("unchecked")
    public boolean getIsNewAccessWorker() {
      // Unboxing does not throw, since the flag is only ever stored from a primitive boolean.
      return (boolean) arguments.get("is_new_access_worker");
    }

    @Override
    public int getActionId() {
      return R.id.action_vehicle_access_select_lane;
    }

    @Override
    public boolean equals(Object object) {
      if (this == object) {
          return true;
      }
      if (object == null || getClass() != object.getClass()) {
          return false;
      }
      ActionVehicleAccessSelectLane that = (ActionVehicleAccessSelectLane) object;
      // A missing key and a key holding null compare as different.
      if (arguments.containsKey("new_access_params") != that.arguments.containsKey("new_access_params")) {
        return false;
      }
      if (getNewAccessParams() != null ? !getNewAccessParams().equals(that.getNewAccessParams()) : that.getNewAccessParams() != null) {
        return false;
      }
      if (arguments.containsKey("is_new_access_worker") != that.arguments.containsKey("is_new_access_worker")) {
        return false;
      }
      if (getIsNewAccessWorker() != that.getIsNewAccessWorker()) {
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
      // For null params and a false flag the steps give 31, then 961, then 29791 plus the action
      // id.
      result = 31 * result + (getNewAccessParams() != null ? getNewAccessParams().hashCode() : 0);
      result = 31 * result + (getIsNewAccessWorker() ? 1 : 0);
      result = 31 * result + getActionId();
      return result;
    }

    @Override
    public String toString() {
      // Built from the getters, so null params print as the text null.
      return "ActionVehicleAccessSelectLane(actionId=" + getActionId() + "){"
          + "newAccessParams=" + getNewAccessParams()
          + ", isNewAccessWorker=" + getIsNewAccessWorker()
          + "}";
    }
  }
}
