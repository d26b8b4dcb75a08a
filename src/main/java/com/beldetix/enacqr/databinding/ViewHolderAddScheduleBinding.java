/*
 * Binds the add-schedule layout: a ConstraintLayout root holding one ImageButton with id btn_add.
 * bind finds that button or reports its id by name when absent, and the inflate overloads load the
 * layout and end in bind.
 */
package com.beldetix.enacqr.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.beldetix.enacqr.R;

public final class ViewHolderAddScheduleBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final ImageButton btnAdd;

    /**
     * Private; bind calls it only after btn_add is found, so btnAdd is never null.
     */
    private ViewHolderAddScheduleBinding(@NonNull ConstraintLayout rootView, @NonNull ImageButton btnAdd) {
        this.rootView = rootView;
        this.btnAdd = btnAdd;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ViewHolderAddScheduleBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ViewHolderAddScheduleBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // Attach stays false so bind receives this layout's root, and when attachToParent is true,
        // parent must not be null.
        View root = inflater.inflate(R.layout.view_holder_add_schedule, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ViewHolderAddScheduleBinding bind(@NonNull View rootView) {
        ImageButton btnAdd = ViewBindings.findChildViewById(rootView, R.id.btn_add);
        if (btnAdd == null) {
            String missingId = rootView.getResources().getResourceName(R.id.btn_add);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }

        // A root that is not a ConstraintLayout fails this cast with a ClassCastException.
        return new ViewHolderAddScheduleBinding((ConstraintLayout) rootView, btnAdd);
    }
}
