/*
 * Binds a navigation bar layout whose root is itself a ZSNavigationBar. bind looks up two image
 * buttons, a logo image and a title text. It exposes the root twice, as rootView through getRoot
 * and as the public navigationBar field. inflate loads the layout and ends in bind like the other
 * bindings.
 */
package com.beldetix.enacqr.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.beldetix.enacqr.R;
import com.beldetix.zs.partials.ZSNavigationBar;

public final class NavigationBarBinding implements ViewBinding {
    @NonNull
    private final ZSNavigationBar rootView;

    @NonNull
    public final ImageButton btnNavBarLeft;

    @NonNull
    public final ImageButton btnNavBarRight;

    @NonNull
    public final ImageView logoNavBar;

    @NonNull
    public final ZSNavigationBar navigationBar;

    @NonNull
    public final TextView textNavBarTitle;

    private NavigationBarBinding(@NonNull ZSNavigationBar rootView, @NonNull ImageButton btnNavBarLeft,
            @NonNull ImageButton btnNavBarRight, @NonNull ImageView logoNavBar,
            @NonNull ZSNavigationBar navigationBar, @NonNull TextView textNavBarTitle) {
        this.rootView = rootView;
        this.btnNavBarLeft = btnNavBarLeft;
        this.btnNavBarRight = btnNavBarRight;
        this.logoNavBar = logoNavBar;
        this.navigationBar = navigationBar;
        this.textNavBarTitle = textNavBarTitle;
    }

    @Override
    @NonNull
    public ZSNavigationBar getRoot() {
        return rootView;
    }

    @NonNull
    public static NavigationBarBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static NavigationBarBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // Attach is always false, so bind sees the ZSNavigationBar root and not parent. A true
        // attachToParent then needs a non-null parent.
        View root = inflater.inflate(R.layout._navigation_bar, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static NavigationBarBinding bind(@NonNull View rootView) {
        // A missing view leaves the block with its id set.
        int id;
        missingId: {
            // Ids here are camelCase, unlike the snake_case ids of the other layouts. The order of
            // these checks decides which one is reported when several are absent.
            id = R.id.btnNavBarLeft;
            ImageButton btnNavBarLeft = ViewBindings.findChildViewById(rootView, id);
            if (btnNavBarLeft == null) {
                break missingId;
            }

            id = R.id.btnNavBarRight;
            ImageButton btnNavBarRight = ViewBindings.findChildViewById(rootView, id);
            if (btnNavBarRight == null) {
                break missingId;
            }

            id = R.id.logoNavBar;
            ImageView logoNavBar = ViewBindings.findChildViewById(rootView, id);
            if (logoNavBar == null) {
                break missingId;
            }

            // The root is the navigation bar, so no lookup is made and this view can never be the
            // missing one. A root of another type throws a ClassCastException here, before
            // textNavBarTitle is checked.
            ZSNavigationBar navigationBar = (ZSNavigationBar) rootView;

            id = R.id.textNavBarTitle;
            TextView textNavBarTitle = ViewBindings.findChildViewById(rootView, id);
            if (textNavBarTitle == null) {
                break missingId;
            }

            return new NavigationBarBinding((ZSNavigationBar) rootView, btnNavBarLeft, btnNavBarRight, logoNavBar,
                    navigationBar, textNavBarTitle);
        }
        // For example, with both logoNavBar and textNavBarTitle absent, the break happens at
        // logoNavBar, so the message names logoNavBar.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
