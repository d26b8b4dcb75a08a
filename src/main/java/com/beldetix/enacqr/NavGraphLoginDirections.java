package com.beldetix.enacqr;

import androidx.annotation.NonNull;
import androidx.navigation.NavDirections;

/**
 * The graph-wide login and logout actions, the same ones NavGraphMainDirections gives.
 */
public class NavGraphLoginDirections {
  private NavGraphLoginDirections() {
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
