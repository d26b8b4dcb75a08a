/*
 * Builds the navigation requests leaving the scanner screen. Result, confirm and must-set-schedule
 * are argument-free actions, logout and login come from NavGraphMainDirections, and
 * ActionNewAccessSelectLane carries AccessParams and a worker flag. That class refuses null params
 * in both its constructor and its setter, so the params it packs into the Bundle are always
 * present.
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

public class NewAccessScannerFragmentDirections {
  private NewAccessScannerFragmentDirections() {
  }

  @NonNull
  public static NavDirections actionNewAccessResult() {
    return new ActionOnlyNavDirections(R.id.action_new_access_result);
  }

  @NonNull
  public static NavDirections actionNewAccessConfirm() {
    return new ActionOnlyNavDirections(R.id.action_new_access_confirm);
  }

  /**
   * Both values are always stored; the params must not be null, as the lane screen requires them.
   */
  @NonNull
  public static ActionNewAccessSelectLane actionNewAccessSelectLane(
      @NonNull AccessParams newAccessParams, boolean isNewAccessWorker) {
    return new ActionNewAccessSelectLane(newAccessParams, isNewAccessWorker);
  }

  @NonNull
  public static NavDirections actionMustSetSchedule() {
    return new ActionOnlyNavDirections(R.id.action_must_set_schedule);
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
  public static class ActionNewAccessSelectLane implements NavDirections {
    /**
     * Written only by the constructor and the two setters, which never remove a key, so both keys
     * exist from construction on and the later containsKey checks pass.
     */
    private final HashMap arguments = new HashMap();

    private ActionNewAccessSelectLane(@NonNull AccessParams newAccessParams,
        boolean isNewAccessWorker) {
      // @NonNull is only an annotation; this check rejects null at run time, failing when the
      // action is created rather than later when the Bundle is read.
      if (newAccessParams == null) {
        throw new IllegalArgumentException("Argument \"new_access_params\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("new_access_params", newAccessParams);
      this.arguments.put("is_new_access_worker", isNewAccessWorker);
    }

    @NonNull
    public ActionNewAccessSelectLane setNewAccessParams(@NonNull AccessParams newAccessParams) {
      // The throw comes before the put, so a rejected call leaves the earlier params in place and
      // no path can store null.
      if (newAccessParams == null) {
        throw new IllegalArgumentException("Argument \"new_access_params\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("new_access_params", newAccessParams);
      return this;
    }

    @NonNull
    public ActionNewAccessSelectLane setIsNewAccessWorker(boolean isNewAccessWorker) {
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
        // The params are never null here, so the branch depends only on whether AccessParams is
        // declared Parcelable or Serializable, and neither makes getArguments throw.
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
      // Returns a non-null value in practice, since both writers reject null.
      return (AccessParams) arguments.get("new_access_params");
    }

    @SuppressWarnings("unchecked")
    public boolean getIsNewAccessWorker() {
      // Unboxing does not meet null, because the flag is only stored from a primitive boolean.
      return (boolean) arguments.get("is_new_access_worker");
    }

    @Override
    public int getActionId() {
      return R.id.action_new_access_select_lane;
    }

    @Override
    public boolean equals(Object object) {
      if (this == object) {
          return true;
      }
      if (object == null || getClass() != object.getClass()) {
          return false;
      }
      ActionNewAccessSelectLane that = (ActionNewAccessSelectLane) object;
      if (arguments.containsKey("new_access_params") != that.arguments.containsKey("new_access_params")) {
        return false;
      }
      // Params equality is delegated to AccessParams.equals, so two actions match only as far as
      // that method says their params do.
      if (getNewAccessParams() != null ? !getNewAccessParams().equals(that.getNewAccessParams()) : that.getNewAccessParams() != null) {
        return false;
      }
      if (arguments.containsKey("is_new_access_worker") != that.arguments.containsKey("is_new_access_worker")) {
        return false;
      }
      if (getIsNewAccessWorker() != that.getIsNewAccessWorker()) {
        return false;
      }
      // The action id is a constant for this class, so this check cannot fail after the class
      // match above.
      if (getActionId() != that.getActionId()) {
        return false;
      }
      return true;
    }

    @Override
    public int hashCode() {
      int result = 1;
      // With params hash h and a true flag the result is 29822 plus 961 times h plus the action
      // id, in wrapping int arithmetic.
      result = 31 * result + (getNewAccessParams() != null ? getNewAccessParams().hashCode() : 0);
      result = 31 * result + (getIsNewAccessWorker() ? 1 : 0);
      result = 31 * result + getActionId();
      return result;
    }

    @Override
    public String toString() {
      return "ActionNewAccessSelectLane(actionId=" + getActionId() + "){"
          + "newAccessParams=" + getNewAccessParams()
          + ", isNewAccessWorker=" + getIsNewAccessWorker()
          + "}";
    }
  }
}
