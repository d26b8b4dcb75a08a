package com.beldetix.enacqr.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.beldetix.enacqr.R;

/**
 * Typed holder for fragment_main, with a ConstraintLayout root and the seven menu buttons.
 */
public final class FragmentMainBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button btnCenters;

  @NonNull
  public final Button btnMyProfile;

  @NonNull
  public final Button btnMyQr;

  @NonNull
  public final Button btnNewAccessPerson;

  @NonNull
  public final Button btnNewAccessVehicle;

  @NonNull
  public final Button btnNewIssue;

  @NonNull
  public final Button btnSchedules;

  private FragmentMainBinding(@NonNull ConstraintLayout rootView, @NonNull Button btnCenters, @NonNull Button btnMyProfile, @NonNull Button btnMyQr, @NonNull Button btnNewAccessPerson, @NonNull Button btnNewAccessVehicle, @NonNull Button btnNewIssue, @NonNull Button btnSchedules) {
    this.rootView = rootView;
    this.btnCenters = btnCenters;
    this.btnMyProfile = btnMyProfile;
    this.btnMyQr = btnMyQr;
    this.btnNewAccessPerson = btnNewAccessPerson;
    this.btnNewAccessVehicle = btnNewAccessVehicle;
    this.btnNewIssue = btnNewIssue;
    this.btnSchedules = btnSchedules;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMainBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_main, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMainBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.btn_centers;
      Button btnCenters = ViewBindings.findChildViewById(rootView, id);
      if (btnCenters == null) {
        break missingId;
      }

      id = R.id.btn_my_profile;
      Button btnMyProfile = ViewBindings.findChildViewById(rootView, id);
      if (btnMyProfile == null) {
        break missingId;
      }

      id = R.id.btn_my_qr;
      Button btnMyQr = ViewBindings.findChildViewById(rootView, id);
      if (btnMyQr == null) {
        break missingId;
      }

      id = R.id.btn_new_access_person;
      Button btnNewAccessPerson = ViewBindings.findChildViewById(rootView, id);
      if (btnNewAccessPerson == null) {
        break missingId;
      }

      id = R.id.btn_new_access_vehicle;
      Button btnNewAccessVehicle = ViewBindings.findChildViewById(rootView, id);
      if (btnNewAccessVehicle == null) {
        break missingId;
      }

      id = R.id.btn_new_issue;
      Button btnNewIssue = ViewBindings.findChildViewById(rootView, id);
      if (btnNewIssue == null) {
        break missingId;
      }

      id = R.id.btn_schedules;
      Button btnSchedules = ViewBindings.findChildViewById(rootView, id);
      if (btnSchedules == null) {
        break missingId;
      }

      return new FragmentMainBinding((ConstraintLayout) rootView, btnCenters, btnMyProfile, btnMyQr, btnNewAccessPerson, btnNewAccessVehicle, btnNewIssue, btnSchedules);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
