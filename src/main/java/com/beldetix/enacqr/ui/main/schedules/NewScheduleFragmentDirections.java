/*
 * Exposes only logout and login for the new-schedule screen, both delegated to
 * NavGraphScheduleDirections so they reuse that graph's shared actions.
 */
package com.beldetix.enacqr.ui.main.schedules;

import androidx.annotation.NonNull;
import androidx.navigation.NavDirections;

import com.beldetix.enacqr.NavGraphScheduleDirections;

public class NewScheduleFragmentDirections {
  private NewScheduleFragmentDirections() {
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
