/*
 * Binds the views of R.layout.fragment_new_access_confirm. inflate builds the tree and passes its
 * root to bind, which looks up five views by id in turn and builds the binding, with the root cast
 * to ConstraintLayout, only when all exist. The first id not found ends the lookups and is
 * reported by name in a NullPointerException.
 */
package com.beldetix.enacqr.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.checkbox.MaterialCheckBox;
import com.beldetix.enacqr.R;

public final class FragmentNewAccessConfirmBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button btnAccept;

  @NonNull
  public final MaterialCheckBox checkConfirm;

  @NonNull
  public final ImageView imageAlert;

  @NonNull
  public final TextView labelMessage;

  @NonNull
  public final TextView labelTitle;

  private FragmentNewAccessConfirmBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button btnAccept, @NonNull MaterialCheckBox checkConfirm,
      @NonNull ImageView imageAlert, @NonNull TextView labelMessage, @NonNull TextView labelTitle) {
    this.rootView = rootView;
    this.btnAccept = btnAccept;
    this.checkConfirm = checkConfirm;
    this.imageAlert = imageAlert;
    this.labelMessage = labelMessage;
    this.labelTitle = labelTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentNewAccessConfirmBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentNewAccessConfirmBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is always false, so the returned View is the layout root that bind expects, and the
    // parent only supplies layout parameters. Attaching is done by addView, which needs a non-null
    // parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_new_access_confirm, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentNewAccessConfirmBinding bind(@NonNull View rootView) {
    int id;
    // A null at any step breaks here with id still set to that step's id. With several views
    // missing, only the first in this order, from btn_accept through label_title, is named.
    missingId: {
      id = R.id.btn_accept;
      Button btnAccept = ViewBindings.findChildViewById(rootView, id);
      if (btnAccept == null) {
        break missingId;
      }

      id = R.id.check_confirm;
      MaterialCheckBox checkConfirm = ViewBindings.findChildViewById(rootView, id);
      if (checkConfirm == null) {
        break missingId;
      }

      id = R.id.image_alert;
      ImageView imageAlert = ViewBindings.findChildViewById(rootView, id);
      if (imageAlert == null) {
        break missingId;
      }

      id = R.id.label_message;
      TextView labelMessage = ViewBindings.findChildViewById(rootView, id);
      if (labelMessage == null) {
        break missingId;
      }

      id = R.id.label_title;
      TextView labelTitle = ViewBindings.findChildViewById(rootView, id);
      if (labelTitle == null) {
        break missingId;
      }

      // Requires the layout root to be a ConstraintLayout; another root type throws
      // ClassCastException here.
      return new FragmentNewAccessConfirmBinding((ConstraintLayout) rootView, btnAccept,
          checkConfirm, imageAlert, labelMessage, labelTitle);
    }
    // Turns the id left by the break into its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
