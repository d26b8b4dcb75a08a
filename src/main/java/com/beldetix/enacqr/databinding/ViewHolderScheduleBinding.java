/*
 * Binds the eleven child views of a card layout to final fields and keeps the card itself as the
 * root. inflate creates the tree from the schedule layout resource, then always passes it to bind.
 * bind checks each id in turn and returns a binding only if every view exists; the first missing
 * one ends the lookup with a NullPointerException that names its resource.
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
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.beldetix.enacqr.R;

public final class ViewHolderScheduleBinding implements ViewBinding {
  /**
   * Exposed only through getRoot, which returns it with the concrete CardView type.
   */
  @NonNull
  private final CardView rootView;

  @NonNull
  public final ImageButton btnDelete;

  @NonNull
  public final ImageButton btnEdit;

  @NonNull
  public final ImageView imageClockGetIn;

  @NonNull
  public final ImageView imageClockGetOut;

  @NonNull
  public final ImageView imageGetIn;

  @NonNull
  public final ImageView imageGetOut;

  @NonNull
  public final TextView labelDateGetIn;

  @NonNull
  public final TextView labelDateGetOut;

  @NonNull
  public final TextView labelGetIn;

  @NonNull
  public final TextView labelGetOut;

  @NonNull
  public final TextView labelName;

  /**
   * Only bind calls this, after confirming that none of the eleven views is null.
   */
  private ViewHolderScheduleBinding(@NonNull CardView rootView, @NonNull ImageButton btnDelete,
      @NonNull ImageButton btnEdit, @NonNull ImageView imageClockGetIn,
      @NonNull ImageView imageClockGetOut, @NonNull ImageView imageGetIn,
      @NonNull ImageView imageGetOut, @NonNull TextView labelDateGetIn,
      @NonNull TextView labelDateGetOut, @NonNull TextView labelGetIn, @NonNull TextView labelGetOut,
      @NonNull TextView labelName) {
    this.rootView = rootView;
    this.btnDelete = btnDelete;
    this.btnEdit = btnEdit;
    this.imageClockGetIn = imageClockGetIn;
    this.imageClockGetOut = imageClockGetOut;
    this.imageGetIn = imageGetIn;
    this.imageGetOut = imageGetOut;
    this.labelDateGetIn = labelDateGetIn;
    this.labelDateGetOut = labelDateGetOut;
    this.labelGetIn = labelGetIn;
    this.labelGetOut = labelGetOut;
    this.labelName = labelName;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  /**
   * Creates a tree with no parent, so layout params are not taken from any container.
   */
  @NonNull
  public static ViewHolderScheduleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewHolderScheduleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is left to the code below. With attachToRoot true, inflate would return the
    // parent, and bind would then look for the children under it and cast it to CardView.
    View root = inflater.inflate(R.layout.view_holder_schedule, parent, false);
    // A true flag with a null parent fails here.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewHolderScheduleBinding bind(@NonNull View rootView) {
    // Each lookup records its id first, so a missing view can be reported by name.
    int id;
    // Every null lookup jumps past the return to the throw below, carrying the id that could not
    // be found.
    missingId: {
      id = R.id.btn_delete;
      // The lookup covers all descendants of the root, not only its direct children.
      ImageButton btnDelete = ViewBindings.findChildViewById(rootView, id);
      if (btnDelete == null) {
        break missingId;
      }

      id = R.id.btn_edit;
      ImageButton btnEdit = ViewBindings.findChildViewById(rootView, id);
      if (btnEdit == null) {
        break missingId;
      }

      id = R.id.image_clock_get_in;
      ImageView imageClockGetIn = ViewBindings.findChildViewById(rootView, id);
      if (imageClockGetIn == null) {
        break missingId;
      }

      id = R.id.image_clock_get_out;
      ImageView imageClockGetOut = ViewBindings.findChildViewById(rootView, id);
      if (imageClockGetOut == null) {
        break missingId;
      }

      id = R.id.image_get_in;
      ImageView imageGetIn = ViewBindings.findChildViewById(rootView, id);
      if (imageGetIn == null) {
        break missingId;
      }

      id = R.id.image_get_out;
      ImageView imageGetOut = ViewBindings.findChildViewById(rootView, id);
      if (imageGetOut == null) {
        break missingId;
      }

      id = R.id.label_date_get_in;
      TextView labelDateGetIn = ViewBindings.findChildViewById(rootView, id);
      if (labelDateGetIn == null) {
        break missingId;
      }

      id = R.id.label_date_get_out;
      TextView labelDateGetOut = ViewBindings.findChildViewById(rootView, id);
      if (labelDateGetOut == null) {
        break missingId;
      }

      id = R.id.label_get_in;
      TextView labelGetIn = ViewBindings.findChildViewById(rootView, id);
      if (labelGetIn == null) {
        break missingId;
      }

      id = R.id.label_get_out;
      TextView labelGetOut = ViewBindings.findChildViewById(rootView, id);
      if (labelGetOut == null) {
        break missingId;
      }

      id = R.id.label_name;
      TextView labelName = ViewBindings.findChildViewById(rootView, id);
      if (labelName == null) {
        break missingId;
      }

      // Reached only when every lookup succeeded. It fails with a ClassCastException if the
      // layout's root is not a CardView.
      return new ViewHolderScheduleBinding((CardView) rootView, btnDelete, btnEdit, imageClockGetIn,
          imageClockGetOut, imageGetIn, imageGetOut, labelDateGetIn, labelDateGetOut, labelGetIn,
          labelGetOut, labelName);
    }
    // Resources.getResourceName gives a name of the form "package:type/entry", such as
    // "com.beldetix.enacqr:id/btn_edit" for a missing edit button.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
