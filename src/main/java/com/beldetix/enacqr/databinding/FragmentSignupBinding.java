/*
 * Binds the sign-up layout, the largest form here, with fourteen child views under a
 * ConstraintLayout root: a button, two material checkboxes, eight text fields and three labels.
 * inflate loads the layout and passes the root to bind. bind looks each child up in turn, stops at
 * the first absent one and reports it, and otherwise builds an immutable holder whose public final
 * fields give direct access to every view. Callers may also skip inflate and hand bind a root they
 * inflated themselves.
 */
package com.beldetix.enacqr.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.checkbox.MaterialCheckBox;
import com.beldetix.enacqr.R;

public final class FragmentSignupBinding implements ViewBinding {
    /**
     * Kept private; getRoot exposes it with its concrete ConstraintLayout type.
     */
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final Button btnScan;

    /**
     * checkNo and checkYes are two separate MaterialCheckBox views, and nothing here links their
     * checked states.
     */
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
    public final TextView labelNifHelp;

    @NonNull
    public final TextView labelVehicle;

    /**
     * Private and called only from bind, with every view already checked for null. The argument
     * order must match the field order, since several parameters share the EditText type and a
     * swap would still compile.
     */
    private FragmentSignupBinding(@NonNull ConstraintLayout rootView, @NonNull Button btnScan,
            @NonNull MaterialCheckBox checkNo, @NonNull MaterialCheckBox checkYes, @NonNull EditText editEmail,
            @NonNull EditText editName, @NonNull EditText editNif, @NonNull EditText editPassword,
            @NonNull EditText editPassword2, @NonNull EditText editSurname, @NonNull EditText editVehicle,
            @NonNull EditText editVehicleDescription, @NonNull TextView labelIsInternal,
            @NonNull TextView labelNifHelp, @NonNull TextView labelVehicle) {
        this.rootView = rootView;
        this.btnScan = btnScan;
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
        this.labelNifHelp = labelNifHelp;
        this.labelVehicle = labelVehicle;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * Inflates with no parent and no attach, so the caller must add the root to a hierarchy
     * itself.
     */
    @NonNull
    public static FragmentSignupBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentSignupBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // Passing false keeps the return value the layout root rather than parent, which bind
        // needs. Attaching afterwards requires parent to be non-null.
        View root = inflater.inflate(R.layout.fragment_signup, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Works on any root, not only one produced by inflate. It makes no layout call and only reads
     * the hierarchy and resources.
     */
    @NonNull
    public static FragmentSignupBinding bind(@NonNull View rootView) {
        // A missing view leaves the block with its id set.
        int id;
        missingId: {
            // The fourteen lookups follow the alphabetical order of their ids, btn_scan first and
            // label_vehicle last. That order decides which id is reported when several are absent.
            id = R.id.btn_scan;
            Button btnScan = ViewBindings.findChildViewById(rootView, id);
            if (btnScan == null) {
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

            // edit_password2 is a distinct id from edit_password, and both must exist.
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

            id = R.id.label_nif_help;
            TextView labelNifHelp = ViewBindings.findChildViewById(rootView, id);
            if (labelNifHelp == null) {
                break missingId;
            }

            id = R.id.label_vehicle;
            TextView labelVehicle = ViewBindings.findChildViewById(rootView, id);
            if (labelVehicle == null) {
                break missingId;
            }

            // The root cast fails with a ClassCastException when the root is not a
            // ConstraintLayout, even after all fourteen children were found.
            return new FragmentSignupBinding((ConstraintLayout) rootView, btnScan, checkNo, checkYes, editEmail,
                    editName, editNif, editPassword, editPassword2, editSurname, editVehicle, editVehicleDescription,
                    labelIsInternal, labelNifHelp, labelVehicle);
        }
        // Worked case: a root missing check_yes and edit_surname breaks out at check_yes, the
        // third lookup. Only check_yes is named, and the later lookups never run.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
