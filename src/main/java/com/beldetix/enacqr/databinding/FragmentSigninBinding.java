/*
 * Binds the sign-in layout. bind looks up a button and two text fields under a ConstraintLayout
 * root and throws if any is absent, and both inflate overloads end in bind after loading the
 * layout.
 */
package com.beldetix.enacqr.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.beldetix.enacqr.R;

public final class FragmentSigninBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final Button btnSignin;

    @NonNull
    public final EditText editNif;

    @NonNull
    public final EditText editPassword;

    /**
     * Only bind calls this, after every view has been found, so no field is ever null.
     */
    private FragmentSigninBinding(@NonNull ConstraintLayout rootView, @NonNull Button btnSignin,
            @NonNull EditText editNif, @NonNull EditText editPassword) {
        this.rootView = rootView;
        this.btnSignin = btnSignin;
        this.editNif = editNif;
        this.editPassword = editPassword;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentSigninBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentSigninBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // parent only shapes the root's layout parameters here, and attachToParent true with a
        // null parent throws in addView.
        View root = inflater.inflate(R.layout.fragment_signin, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentSigninBinding bind(@NonNull View rootView) {
        // A missing view leaves the block with its id set.
        int id;
        missingId: {
            // Lookups run btn_signin, edit_nif, edit_password. id is overwritten before each one,
            // so it names the current lookup whenever a break leaves the block.
            id = R.id.btn_signin;
            Button btnSignin = ViewBindings.findChildViewById(rootView, id);
            if (btnSignin == null) {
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

            return new FragmentSigninBinding((ConstraintLayout) rootView, btnSignin, editNif, editPassword);
        }
        // getResourceName turns the numeric id into its full resource name for the message. The
        // exception is a NullPointerException, so callers catching that type also catch a missing
        // view.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
