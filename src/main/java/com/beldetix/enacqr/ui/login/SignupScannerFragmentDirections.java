/*
 * Provides this screen's navigation directions, which are only the login graph's shared logout and
 * login actions, reached by delegation.
 */
package com.beldetix.enacqr.ui.login;

import androidx.annotation.NonNull;
import androidx.navigation.NavDirections;

import com.beldetix.enacqr.NavGraphLoginDirections;

public class SignupScannerFragmentDirections {
  private SignupScannerFragmentDirections() {
  }

  @NonNull
  public static NavDirections actionLogout() {
    return NavGraphLoginDirections.actionLogout();
  }

  @NonNull
  public static NavDirections actionLogin() {
    return NavGraphLoginDirections.actionLogin();
  }
}
