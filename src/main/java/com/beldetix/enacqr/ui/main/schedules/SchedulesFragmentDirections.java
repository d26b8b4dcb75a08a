/*
 * Supplies the navigation actions from the schedules list. Editing and creating a schedule are
 * argument-free actions identified only by their ids, so any schedule to edit must be passed some
 * other way. Logout and login come from NavGraphScheduleDirections.
 */
package com.beldetix.enacqr.ui.main.schedules;

import androidx.annotation.NonNull;
import androidx.navigation.ActionOnlyNavDirections;
import androidx.navigation.NavDirections;

import com.beldetix.enacqr.NavGraphScheduleDirections;
import com.beldetix.enacqr.R;

public class SchedulesFragmentDirections {
  private SchedulesFragmentDirections() {
  }

  @NonNull
  public static NavDirections actionEditSchedule() {
    return new ActionOnlyNavDirections(R.id.action_edit_schedule);
  }

  @NonNull
  public static NavDirections actionCreateSchedule() {
    return new ActionOnlyNavDirections(R.id.action_create_schedule);
  }

  @NonNull
  public static NavDirections actionLogout() {
    return NavGraphScheduleDirections.actionLogout();
  }

  @NonNull
  public static NavDirections actionLogin() {
    return NavGraphScheduleDirections.actionLogin();
  }
}
