/*
 * Binds the schedule form layout to typed fields. inflate loads the layout and hands its root to
 * bind, which looks up six child views by id and packs them, with the root, into an immutable
 * holder. A caller either uses one of the two inflate overloads or passes an already inflated root
 * straight to bind, so both paths run the same checks. An absent child makes bind throw instead of
 * returning a partly filled object.
 */
package com.beldetix.enacqr.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatSpinner;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.beldetix.enacqr.R;

public final class FragmentScheduleFormBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final Button btnSave;

    @NonNull
    public final EditText editDescription;

    @NonNull
    public final TextView labelEndDate;

    @NonNull
    public final TextView labelStartDate;

    @NonNull
    public final AppCompatSpinner spinnerCenter;

    @NonNull
    public final LinearLayout viewSpinner;

    /**
     * Private, so bind is the only way to build one, and bind passes only views it has found
     * non-null.
     */
    private FragmentScheduleFormBinding(@NonNull ConstraintLayout rootView, @NonNull Button btnSave,
            @NonNull EditText editDescription, @NonNull TextView labelEndDate, @NonNull TextView labelStartDate,
            @NonNull AppCompatSpinner spinnerCenter, @NonNull LinearLayout viewSpinner) {
        this.rootView = rootView;
        this.btnSave = btnSave;
        this.editDescription = editDescription;
        this.labelEndDate = labelEndDate;
        this.labelStartDate = labelStartDate;
        this.spinnerCenter = spinnerCenter;
        this.viewSpinner = viewSpinner;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * Inflates with no parent and no attach, so the root's layout parameters are not built against
     * any parent and the caller must place the root itself.
     */
    @NonNull
    public static FragmentScheduleFormBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentScheduleFormBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // The parent is handed to the inflater only so the root's layout parameters are built for
        // it. Attaching is done by hand below, so bind receives the layout root and not the
        // parent. With attachToParent true, parent must be non-null or addView throws.
        View root = inflater.inflate(R.layout.fragment_schedule_form, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentScheduleFormBinding bind(@NonNull View rootView) {
        // A missing view leaves the block with its id set.
        int id;
        missingId: {
            id = R.id.btn_save;
            Button btnSave = ViewBindings.findChildViewById(rootView, id);
            if (btnSave == null) {
                break missingId;
            }

            id = R.id.edit_description;
            EditText editDescription = ViewBindings.findChildViewById(rootView, id);
            if (editDescription == null) {
                break missingId;
            }

            id = R.id.label_end_date;
            TextView labelEndDate = ViewBindings.findChildViewById(rootView, id);
            if (labelEndDate == null) {
                break missingId;
            }

            id = R.id.label_start_date;
            TextView labelStartDate = ViewBindings.findChildViewById(rootView, id);
            if (labelStartDate == null) {
                break missingId;
            }

            id = R.id.spinner_center;
            AppCompatSpinner spinnerCenter = ViewBindings.findChildViewById(rootView, id);
            if (spinnerCenter == null) {
                break missingId;
            }

            id = R.id.view_spinner;
            LinearLayout viewSpinner = ViewBindings.findChildViewById(rootView, id);
            if (viewSpinner == null) {
                break missingId;
            }

            // The cast assumes the layout's root is a ConstraintLayout, so any other root type
            // fails here with a ClassCastException.
            return new FragmentScheduleFormBinding((ConstraintLayout) rootView, btnSave, editDescription, labelEndDate,
                    labelStartDate, spinnerCenter, viewSpinner);
        }
        // Reached only through a break, when id holds the first view missing in lookup order. For
        // example, if both edit_description and view_spinner were absent, the message names
        // edit_description, since its check comes first.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
