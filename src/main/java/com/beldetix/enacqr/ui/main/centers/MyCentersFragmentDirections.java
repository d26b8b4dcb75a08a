/*
 * Supplies this screen's exits: an argument-free ActionOnlyNavDirections for
 * R.id.action_check_user_access_result, plus logout and login delegated to NavGraphMainDirections.
 * Each call returns a new NavDirections object.
 */
package com.beldetix.enacqr.ui.main.centers;

import androidx.annotation.NonNull;
import androidx.navigation.ActionOnlyNavDirections;
import androidx.navigation.NavDirections;

import com.beldetix.enacqr.NavGraphMainDirections;
import com.beldetix.enacqr.R;

public class MyCentersFragmentDirections {
  private MyCentersFragmentDirections() {
  }

  @NonNull
  public static NavDirections actionCheckUserAccessResult() {
    return new ActionOnlyNavDirections(R.id.action_check_user_access_result);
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
