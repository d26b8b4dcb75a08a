/*
 * Gives this screen just logout and login, both taken from NavGraphMainDirections, so no action id
 * or argument is defined here.
 */
package com.beldetix.enacqr.ui.main;

import androidx.annotation.NonNull;
import androidx.navigation.NavDirections;

import com.beldetix.enacqr.NavGraphMainDirections;

public class NewIssueFragmentDirections {
  private NewIssueFragmentDirections() {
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
