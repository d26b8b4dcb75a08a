/*
 * Supplies the navigation actions from the schedule-setting screen: one argument-free action to
 * the result screen, plus logout and login taken from NavGraphMainDirections.
 */
package com.beldetix.enacqr.ui.main.new_access;

import androidx.annotation.NonNull;
import androidx.navigation.ActionOnlyNavDirections;
import androidx.navigation.NavDirections;

import com.beldetix.enacqr.NavGraphMainDirections;
import com.beldetix.enacqr.R;

public class NewAccessSetScheduleFragmentDirections {
  private NewAccessSetScheduleFragmentDirections() {
  }

  @NonNull
  public static NavDirections actionNewAccessResult() {
    return new ActionOnlyNavDirections(R.id.action_new_access_result);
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
