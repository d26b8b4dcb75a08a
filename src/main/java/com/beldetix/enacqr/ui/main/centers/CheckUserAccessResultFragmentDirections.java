/*
 * Offers only logout and login directions, each returned by the matching NavGraphMainDirections
 * factory rather than built from an action id in this class.
 */
package com.beldetix.enacqr.ui.main.centers;

import androidx.annotation.NonNull;
import androidx.navigation.NavDirections;

import com.beldetix.enacqr.NavGraphMainDirections;

public class CheckUserAccessResultFragmentDirections {
  private CheckUserAccessResultFragmentDirections() {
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
