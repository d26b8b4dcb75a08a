package com.beldetix.enacqr.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.beldetix.enacqr.R;

/**
 * Typed holder for dialog_qr, with a LinearLayout root: the centre, lane and vehicle lines over the QR image.
 */
public final class DialogQrBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView imageQr;

  @NonNull
  public final TextView labelCenter;

  @NonNull
  public final TextView labelLane;

  @NonNull
  public final TextView labelVehicle;

  private DialogQrBinding(@NonNull LinearLayout rootView, @NonNull ImageView imageQr, @NonNull TextView labelCenter, @NonNull TextView labelLane, @NonNull TextView labelVehicle) {
    this.rootView = rootView;
    this.imageQr = imageQr;
    this.labelCenter = labelCenter;
    this.labelLane = labelLane;
    this.labelVehicle = labelVehicle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogQrBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogQrBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_qr, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogQrBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.image_qr;
      ImageView imageQr = ViewBindings.findChildViewById(rootView, id);
      if (imageQr == null) {
        break missingId;
      }

      id = R.id.label_center;
      TextView labelCenter = ViewBindings.findChildViewById(rootView, id);
      if (labelCenter == null) {
        break missingId;
      }

      id = R.id.label_lane;
      TextView labelLane = ViewBindings.findChildViewById(rootView, id);
      if (labelLane == null) {
        break missingId;
      }

      id = R.id.label_vehicle;
      TextView labelVehicle = ViewBindings.findChildViewById(rootView, id);
      if (labelVehicle == null) {
        break missingId;
      }

      return new DialogQrBinding((LinearLayout) rootView, imageQr, labelCenter, labelLane, labelVehicle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
