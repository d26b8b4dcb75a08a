package com.beldetix.enacqr;

import androidx.annotation.NonNull;
import androidx.navigation.ActionOnlyNavDirections;
import androidx.navigation.NavDirections;

/**
 * Global actions of the navigation graph, reachable from every destination in it.
 */
public class NavGraphMainDirections {
  private NavGraphMainDirections() {
  }

  @NonNull
  public static NavDirections actionLogout() {
    return new ActionOnlyNavDirections(R.id.action_logout);
  }

  @NonNull
  public static NavDirections actionLogin() {
    return new ActionOnlyNavDirections(R.id.action_login);
  }
}
