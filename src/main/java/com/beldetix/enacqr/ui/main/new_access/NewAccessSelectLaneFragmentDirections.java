/*
 * Supplies the navigation actions reachable from the lane-selection screen as NavDirections for a
 * NavController. The confirm, result and must-set-schedule actions carry only an action id and no
 * arguments. Logout and login are forwarded to NavGraphMainDirections, so they resolve to that
 * graph's shared actions.
 */
package com.beldetix.enacqr.ui.main.new_access;

import androidx.annotation.NonNull;
import androidx.navigation.ActionOnlyNavDirections;
import androidx.navigation.NavDirections;

import com.beldetix.enacqr.NavGraphMainDirections;
import com.beldetix.enacqr.R;

public class NewAccessSelectLaneFragmentDirections {
  private NewAccessSelectLaneFragmentDirections() {
  }

  @NonNull
  public static NavDirections actionNewAccessConfirm() {
    return new ActionOnlyNavDirections(R.id.action_new_access_confirm);
  }

  @NonNull
  public static NavDirections actionNewAccessResult() {
    return new ActionOnlyNavDirections(R.id.action_new_access_result);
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
}
