/*
 * Binds a layout whose root is a single TextView with no children, so bind only null-checks and
 * casts the root. Both inflate overloads load the layout and end in bind.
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

public final class TextviewDocumentBinding implements ViewBinding {
    @NonNull
    private final TextView rootView;

    private TextviewDocumentBinding(@NonNull TextView rootView) {
        this.rootView = rootView;
    }

    @Override
    @NonNull
    public TextView getRoot() {
        return rootView;
    }

    @NonNull
    public static TextviewDocumentBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static TextviewDocumentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // Passing parent without attaching lets its layout parameters apply to the TextView, while
        // bind still gets the TextView itself.
        View root = inflater.inflate(R.layout.textview_document, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static TextviewDocumentBinding bind(@NonNull View rootView) {
        // The explicit check yields a NullPointerException naming rootView, since the NonNull
        // annotation is not enforced at run time.
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }

        // A root of any other type throws a ClassCastException.
        return new TextviewDocumentBinding((TextView) rootView);
    }
}
