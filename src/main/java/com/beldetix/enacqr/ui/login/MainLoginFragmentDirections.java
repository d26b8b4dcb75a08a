/*
 * Supplies navigation directions for the main login screen. Sign-in and sign-up are argument-free
 * actions built from their own ids, while logout and login delegate to the login graph's shared
 * actions, so every screen uses the same ids for those.
 */
package com.beldetix.enacqr.ui.login;

import androidx.annotation.NonNull;
import androidx.navigation.ActionOnlyNavDirections;
import androidx.navigation.NavDirections;

import com.beldetix.enacqr.NavGraphLoginDirections;
import com.beldetix.enacqr.R;

public class MainLoginFragmentDirections {
  private MainLoginFragmentDirections() {
  }

  @NonNull
  public static NavDirections actionSignIn() {
    return new ActionOnlyNavDirections(R.id.action_sign_in);
  }

  @NonNull
  public static NavDirections actionSignUp() {
    return new ActionOnlyNavDirections(R.id.action_sign_up);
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
