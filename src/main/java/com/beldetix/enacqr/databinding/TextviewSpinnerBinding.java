/*
 * Binds a layout made of one TextView. inflate loads it and optionally adds it to a parent, and
 * bind wraps the root after a null check and a cast to TextView, with no child lookups.
 */
package com.beldetix.enacqr.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.beldetix.enacqr.R;

public final class TextviewSpinnerBinding implements ViewBinding {
    @NonNull
    private final TextView rootView;

    private TextviewSpinnerBinding(@NonNull TextView rootView) {
        this.rootView = rootView;
    }

    @Override
    @NonNull
    public TextView getRoot() {
        return rootView;
    }

    @NonNull
    public static TextviewSpinnerBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static TextviewSpinnerBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // attachToParent true with a null parent throws in addView, after the layout has already
        // been inflated.
        View root = inflater.inflate(R.layout.textview_spinner, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static TextviewSpinnerBinding bind(@NonNull View rootView) {
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }

        // The cast requires the layout root to be a TextView or a subclass of it.
        return new TextviewSpinnerBinding((TextView) rootView);
    }
}
