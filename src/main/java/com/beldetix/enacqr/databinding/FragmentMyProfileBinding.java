/*
 * Binds the views of R.layout.fragment_my_profile to typed fields. Either inflate overload builds
 * the view tree and hands its root to bind. bind looks up fourteen views by id and passes them,
 * with the root cast to ScrollView, to the private constructor. Since bind is the only caller of
 * that constructor, every public field of an instance refers to a view found beneath the root.
 * When an id is absent, bind stops at the first missing one and throws a NullPointerException
 * naming it, so it never returns a partly filled binding.
 */
package com.beldetix.enacqr.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.checkbox.MaterialCheckBox;
import com.beldetix.enacqr.R;

public final class FragmentMyProfileBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final Button btnLogout;

  @NonNull
  public final Button btnSave;

  @NonNull
  public final MaterialCheckBox checkNo;

  @NonNull
  public final MaterialCheckBox checkYes;

  @NonNull
  public final EditText editEmail;

  @NonNull
  public final EditText editName;

  @NonNull
  public final EditText editNif;

  @NonNull
  public final EditText editPassword;

  @NonNull
  public final EditText editPassword2;

  @NonNull
  public final EditText editSurname;

  @NonNull
  public final EditText editVehicle;

  @NonNull
  public final EditText editVehicleDescription;

  @NonNull
  public final TextView labelIsInternal;

  @NonNull
  public final TextView labelVehicle;

  /**
   * Only stores references and runs no lookups or null checks. The non-null promise of the fields
   * rests on bind, its one caller, having checked each view first.
   */
  private FragmentMyProfileBinding(@NonNull ScrollView rootView, @NonNull Button btnLogout,
      @NonNull Button btnSave, @NonNull MaterialCheckBox checkNo,
      @NonNull MaterialCheckBox checkYes, @NonNull EditText editEmail, @NonNull EditText editName,
      @NonNull EditText editNif, @NonNull EditText editPassword, @NonNull EditText editPassword2,
      @NonNull EditText editSurname, @NonNull EditText editVehicle,
      @NonNull EditText editVehicleDescription, @NonNull TextView labelIsInternal,
      @NonNull TextView labelVehicle) {
    this.rootView = rootView;
    this.btnLogout = btnLogout;
    this.btnSave = btnSave;
    this.checkNo = checkNo;
    this.checkYes = checkYes;
    this.editEmail = editEmail;
    this.editName = editName;
    this.editNif = editNif;
    this.editPassword = editPassword;
    this.editPassword2 = editPassword2;
    this.editSurname = editSurname;
    this.editVehicle = editVehicle;
    this.editVehicleDescription = editVehicleDescription;
    this.labelIsInternal = labelIsInternal;
    this.labelVehicle = labelVehicle;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMyProfileBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root is not attached and its own layout attributes have no
    // container to become layout parameters for; the caller adds getRoot() to a container itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMyProfileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent lets the root's layout attributes become layout parameters for that
    // container. Attach is always false, so inflate returns the layout root itself, the view bind
    // needs, rather than the parent.
    View root = inflater.inflate(R.layout.fragment_my_profile, parent, false);
    // Attaching is a separate step after inflation; a true attachToParent with a null parent makes
    // addView throw NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMyProfileBinding bind(@NonNull View rootView) {
    int id;
    // Any null lookup breaks out of this labeled block with id still set to the view just searched
    // for, so reaching the return means all fourteen views exist. Lookups run in a fixed order: if
    // btn_save and edit_email are both absent, the break happens at btn_save and only that id is
    // reported.
    missingId: {
      id = R.id.btn_logout;
      // findChildViewById searches beneath rootView, not rootView itself, and returns the type the
      // variable declares; a view found under this id but of another class throws
      // ClassCastException.
      Button btnLogout = ViewBindings.findChildViewById(rootView, id);
      if (btnLogout == null) {
        break missingId;
      }

      id = R.id.btn_save;
      Button btnSave = ViewBindings.findChildViewById(rootView, id);
      if (btnSave == null) {
        break missingId;
      }

      id = R.id.check_no;
      MaterialCheckBox checkNo = ViewBindings.findChildViewById(rootView, id);
      if (checkNo == null) {
        break missingId;
      }

      id = R.id.check_yes;
      MaterialCheckBox checkYes = ViewBindings.findChildViewById(rootView, id);
      if (checkYes == null) {
        break missingId;
      }

      id = R.id.edit_email;
      EditText editEmail = ViewBindings.findChildViewById(rootView, id);
      if (editEmail == null) {
        break missingId;
      }

      id = R.id.edit_name;
      EditText editName = ViewBindings.findChildViewById(rootView, id);
      if (editName == null) {
        break missingId;
      }

      id = R.id.edit_nif;
      EditText editNif = ViewBindings.findChildViewById(rootView, id);
      if (editNif == null) {
        break missingId;
      }

      id = R.id.edit_password;
      EditText editPassword = ViewBindings.findChildViewById(rootView, id);
      if (editPassword == null) {
        break missingId;
      }

      id = R.id.edit_password2;
      EditText editPassword2 = ViewBindings.findChildViewById(rootView, id);
      if (editPassword2 == null) {
        break missingId;
      }

      id = R.id.edit_surname;
      EditText editSurname = ViewBindings.findChildViewById(rootView, id);
      if (editSurname == null) {
        break missingId;
      }

      id = R.id.edit_vehicle;
      EditText editVehicle = ViewBindings.findChildViewById(rootView, id);
      if (editVehicle == null) {
        break missingId;
      }

      id = R.id.edit_vehicle_description;
      EditText editVehicleDescription = ViewBindings.findChildViewById(rootView, id);
      if (editVehicleDescription == null) {
        break missingId;
      }

      id = R.id.label_is_internal;
      TextView labelIsInternal = ViewBindings.findChildViewById(rootView, id);
      if (labelIsInternal == null) {
        break missingId;
      }

      id = R.id.label_vehicle;
      TextView labelVehicle = ViewBindings.findChildViewById(rootView, id);
      if (labelVehicle == null) {
        break missingId;
      }

      // Assumes the layout root is a ScrollView; a view of another type passed to bind fails here
      // with ClassCastException even though every child lookup succeeded.
      return new FragmentMyProfileBinding((ScrollView) rootView, btnLogout, btnSave, checkNo,
          checkYes, editEmail, editName, editNif, editPassword, editPassword2, editSurname,
          editVehicle, editVehicleDescription, labelIsInternal, labelVehicle);
    }
    // Converts the numeric id into its resource name, for example
    // "com.beldetix.enacqr:id/btn_save", so the message is readable.
    String missingId = rootView.getResources().getResourceName(id);
    // The exception is unchecked, so callers need no try block; a layout lacking one of these ids
    // fails at binding instead of leaving a field null.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
