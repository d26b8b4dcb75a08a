/*
 * Gives typed, direct access to the ten child views of a card layout, so callers don't have to
 * look each one up by id. Both inflate overloads create the view tree from the layout resource and
 * pass its root to bind. bind looks up every required child in a fixed order and builds the
 * binding only when all of them are found. Otherwise it throws, naming the first id that had no
 * view, so a returned binding never holds a null field.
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.beldetix.enacqr.R;

public final class ViewHolderCenterBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final ConstraintLayout btnCheckAccessVehicle;

  @NonNull
  public final ConstraintLayout btnCheckAccessWorker;

  @NonNull
  public final ImageButton btnQrVehicle;

  @NonNull
  public final ImageButton btnQrWorker;

  @NonNull
  public final ImageView imageCheckAccessVehicle;

  @NonNull
  public final ImageView imageCheckAccessWorker;

  @NonNull
  public final TextView labelCenter;

  @NonNull
  public final TextView labelCheckAccessVehicle;

  @NonNull
  public final TextView labelCheckAccessWorker;

  @NonNull
  public final TextView labelLane;

  /**
   * Private, so instances come only from bind, which has already checked every argument for null.
   */
  private ViewHolderCenterBinding(@NonNull CardView rootView,
      @NonNull ConstraintLayout btnCheckAccessVehicle,
      @NonNull ConstraintLayout btnCheckAccessWorker, @NonNull ImageButton btnQrVehicle,
      @NonNull ImageButton btnQrWorker, @NonNull ImageView imageCheckAccessVehicle,
      @NonNull ImageView imageCheckAccessWorker, @NonNull TextView labelCenter,
      @NonNull TextView labelCheckAccessVehicle, @NonNull TextView labelCheckAccessWorker,
      @NonNull TextView labelLane) {
    this.rootView = rootView;
    this.btnCheckAccessVehicle = btnCheckAccessVehicle;
    this.btnCheckAccessWorker = btnCheckAccessWorker;
    this.btnQrVehicle = btnQrVehicle;
    this.btnQrWorker = btnQrWorker;
    this.imageCheckAccessVehicle = imageCheckAccessVehicle;
    this.imageCheckAccessWorker = imageCheckAccessWorker;
    this.labelCenter = labelCenter;
    this.labelCheckAccessVehicle = labelCheckAccessVehicle;
    this.labelCheckAccessWorker = labelCheckAccessWorker;
    this.labelLane = labelLane;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  /**
   * The result is not attached to anything, so the caller must add getRoot() to a parent itself.
   */
  @NonNull
  public static ViewHolderCenterBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewHolderCenterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can give the root the parent's layout params.
    // Passing true here would make inflate return the parent instead, and bind would then search
    // and cast the wrong view.
    View root = inflater.inflate(R.layout.view_holder_center, parent, false);
    // When this is true, the parent must be non-null.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewHolderCenterBinding bind(@NonNull View rootView) {
    // Each lookup records its id first, so a missing view can be reported by name.
    int id;
    // A failed lookup breaks out of this labelled block with id still set to the failing id. The
    // return at the end of the block is reached only when all ten lookups succeed.
    missingId: {
      id = R.id.btn_check_access_vehicle;
      // Searches the descendants of rootView and yields null when none has this id.
      ConstraintLayout btnCheckAccessVehicle = ViewBindings.findChildViewById(rootView, id);
      if (btnCheckAccessVehicle == null) {
        break missingId;
      }

      id = R.id.btn_check_access_worker;
      ConstraintLayout btnCheckAccessWorker = ViewBindings.findChildViewById(rootView, id);
      if (btnCheckAccessWorker == null) {
        break missingId;
      }

      id = R.id.btn_qr_vehicle;
      ImageButton btnQrVehicle = ViewBindings.findChildViewById(rootView, id);
      if (btnQrVehicle == null) {
        break missingId;
      }

      id = R.id.btn_qr_worker;
      ImageButton btnQrWorker = ViewBindings.findChildViewById(rootView, id);
      if (btnQrWorker == null) {
        break missingId;
      }

      id = R.id.image_check_access_vehicle;
      ImageView imageCheckAccessVehicle = ViewBindings.findChildViewById(rootView, id);
      if (imageCheckAccessVehicle == null) {
        break missingId;
      }

      id = R.id.image_check_access_worker;
      ImageView imageCheckAccessWorker = ViewBindings.findChildViewById(rootView, id);
      if (imageCheckAccessWorker == null) {
        break missingId;
      }

      id = R.id.label_center;
      TextView labelCenter = ViewBindings.findChildViewById(rootView, id);
      if (labelCenter == null) {
        break missingId;
      }

      id = R.id.label_check_access_vehicle;
      TextView labelCheckAccessVehicle = ViewBindings.findChildViewById(rootView, id);
      if (labelCheckAccessVehicle == null) {
        break missingId;
      }

      id = R.id.label_check_access_worker;
      TextView labelCheckAccessWorker = ViewBindings.findChildViewById(rootView, id);
      if (labelCheckAccessWorker == null) {
        break missingId;
      }

      id = R.id.label_lane;
      TextView labelLane = ViewBindings.findChildViewById(rootView, id);
      if (labelLane == null) {
        break missingId;
      }

      // The root must be a CardView; any other root type fails here with a ClassCastException.
      return new ViewHolderCenterBinding((CardView) rootView, btnCheckAccessVehicle,
          btnCheckAccessWorker, btnQrVehicle, btnQrWorker, imageCheckAccessVehicle,
          imageCheckAccessWorker, labelCenter, labelCheckAccessVehicle, labelCheckAccessWorker,
          labelLane);
    }
    // Turns the numeric id into its full resource name, for example
    // "com.beldetix.enacqr:id/label_lane" if the lane label were absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
