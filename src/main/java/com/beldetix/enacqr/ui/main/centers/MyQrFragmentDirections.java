/*
 * Exposes only logout and login for this screen, both passed straight through from
 * NavGraphMainDirections with no arguments or local action ids.
 */
package com.beldetix.enacqr.ui.main.centers;

import androidx.annotation.NonNull;
import androidx.navigation.NavDirections;

import com.beldetix.enacqr.NavGraphMainDirections;

public class MyQrFragmentDirections {
  private MyQrFragmentDirections() {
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
