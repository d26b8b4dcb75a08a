/*
 * Supplies the confirm step's exits: two argument-free actions, R.id.action_new_access_result and
 * R.id.action_must_set_schedule, plus logout and login delegated to NavGraphMainDirections. Both
 * action ids are the same ones NewAccessScannerFragmentDirections returns for its matching
 * factories.
 */
package com.beldetix.enacqr.ui.main.new_access;

import androidx.annotation.NonNull;
import androidx.navigation.ActionOnlyNavDirections;
import androidx.navigation.NavDirections;

import com.beldetix.enacqr.NavGraphMainDirections;
import com.beldetix.enacqr.R;

public class NewAccessConfirmDirections {
  private NewAccessConfirmDirections() {
  }

  @NonNull
  public static NavDirections actionNewAccessResult() {
    return new ActionOnlyNavDirections(R.id.action_new_access_result);
  }

  @NonNull
  public static NavDirections actionMustSetSchedule() {
    return new ActionOnlyNavDirections(R.id.action_must_set_schedule);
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
