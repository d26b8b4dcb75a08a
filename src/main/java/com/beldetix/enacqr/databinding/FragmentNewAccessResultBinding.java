/*
 * Binds the views of R.layout.fragment_new_access_result to typed fields. inflate builds the tree
 * and passes its root to bind, which looks up twenty-two views by id in a fixed order. Only when
 * every one is found does bind hand them, with the root cast to ScrollView, to the private
 * constructor. The first absent id stops the lookups and is reported by resource name in a
 * NullPointerException, so an instance never holds a null view. Several ids come in pairs, such as
 * label_name and label_name_value, and each id is bound to its own TextView.
 */
package com.beldetix.enacqr.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.beldetix.enacqr.R;

public final class FragmentNewAccessResultBinding implements ViewBinding {
  /**
   * Root returned by getRoot; every public field refers to a view that bind found beneath it.
   */
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final Button btnAccessVehicle;

  @NonNull
  public final CardView cardDocuments;

  /**
   * Typed as LinearLayout, unlike the CardView fields whose ids also start with card_. The view
   * with id card_documents_container must be a LinearLayout, or bind throws ClassCastException.
   */
  @NonNull
  public final LinearLayout cardDocumentsContainer;

  @NonNull
  public final CardView cardName;

  @NonNull
  public final CardView cardNif;

  @NonNull
  public final CardView cardVehicle;

  @NonNull
  public final CardView cardVehiclePlate;

  @NonNull
  public final ImageView imageAccessStatus;

  @NonNull
  public final TextView labelCenterTitle;

  @NonNull
  public final TextView labelCenterValue;

  @NonNull
  public final TextView labelDateValue;

  @NonNull
  public final TextView labelDocuments;

  @NonNull
  public final TextView labelName;

  @NonNull
  public final TextView labelNameValue;

  @NonNull
  public final TextView labelNif;

  @NonNull
  public final TextView labelNifValue;

  @NonNull
  public final TextView labelStatus;

  @NonNull
  public final TextView labelStatusDescription;

  @NonNull
  public final TextView labelVehicle;

  @NonNull
  public final TextView labelVehiclePlate;

  @NonNull
  public final TextView labelVehiclePlateValue;

  @NonNull
  public final TextView labelVehicleValue;

  private FragmentNewAccessResultBinding(@NonNull ScrollView rootView,
      @NonNull Button btnAccessVehicle, @NonNull CardView cardDocuments,
      @NonNull LinearLayout cardDocumentsContainer, @NonNull CardView cardName,
      @NonNull CardView cardNif, @NonNull CardView cardVehicle, @NonNull CardView cardVehiclePlate,
      @NonNull ImageView imageAccessStatus, @NonNull TextView labelCenterTitle,
      @NonNull TextView labelCenterValue, @NonNull TextView labelDateValue,
      @NonNull TextView labelDocuments, @NonNull TextView labelName,
      @NonNull TextView labelNameValue, @NonNull TextView labelNif, @NonNull TextView labelNifValue,
      @NonNull TextView labelStatus, @NonNull TextView labelStatusDescription,
      @NonNull TextView labelVehicle, @NonNull TextView labelVehiclePlate,
      @NonNull TextView labelVehiclePlateValue, @NonNull TextView labelVehicleValue) {
    this.rootView = rootView;
    this.btnAccessVehicle = btnAccessVehicle;
    this.cardDocuments = cardDocuments;
    this.cardDocumentsContainer = cardDocumentsContainer;
    this.cardName = cardName;
    this.cardNif = cardNif;
    this.cardVehicle = cardVehicle;
    this.cardVehiclePlate = cardVehiclePlate;
    this.imageAccessStatus = imageAccessStatus;
    this.labelCenterTitle = labelCenterTitle;
    this.labelCenterValue = labelCenterValue;
    this.labelDateValue = labelDateValue;
    this.labelDocuments = labelDocuments;
    this.labelName = labelName;
    this.labelNameValue = labelNameValue;
    this.labelNif = labelNif;
    this.labelNifValue = labelNifValue;
    this.labelStatus = labelStatus;
    this.labelStatusDescription = labelStatusDescription;
    this.labelVehicle = labelVehicle;
    this.labelVehiclePlate = labelVehiclePlate;
    this.labelVehiclePlateValue = labelVehiclePlateValue;
    this.labelVehicleValue = labelVehicleValue;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentNewAccessResultBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent and false, so the root is left detached and gets no container-based
    // layout parameters; the caller adds getRoot() where it is needed.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentNewAccessResultBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach false makes inflate return the layout root, not the parent, and that
    // root is the view bind must receive. The parent, if given, only shapes the root's layout
    // parameters.
    View root = inflater.inflate(R.layout.fragment_new_access_result, parent, false);
    // Attaching is a separate step, so attachToParent true with a null parent throws
    // NullPointerException from addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentNewAccessResultBinding bind(@NonNull View rootView) {
    // Reassigned before each lookup, so once a lookup breaks out it still holds the id of the
    // missing view for the message below.
    int id;
    // Every lookup breaks out of this labeled block on null, and only a pass through all
    // twenty-two reaches the return. Order matters for the message: if card_name and label_status
    // are both absent, the break comes at card_name, earlier in the list, and label_status is
    // never checked.
    missingId: {
      id = R.id.btn_access_vehicle;
      // findChildViewById searches the views beneath rootView, not rootView itself, and returns
      // the declared type; a view with this id but of another class throws ClassCastException.
      Button btnAccessVehicle = ViewBindings.findChildViewById(rootView, id);
      if (btnAccessVehicle == null) {
        break missingId;
      }

      id = R.id.card_documents;
      CardView cardDocuments = ViewBindings.findChildViewById(rootView, id);
      if (cardDocuments == null) {
        break missingId;
      }

      id = R.id.card_documents_container;
      LinearLayout cardDocumentsContainer = ViewBindings.findChildViewById(rootView, id);
      if (cardDocumentsContainer == null) {
        break missingId;
      }

      id = R.id.card_name;
      CardView cardName = ViewBindings.findChildViewById(rootView, id);
      if (cardName == null) {
        break missingId;
      }

      id = R.id.card_nif;
      CardView cardNif = ViewBindings.findChildViewById(rootView, id);
      if (cardNif == null) {
        break missingId;
      }

      id = R.id.card_vehicle;
      CardView cardVehicle = ViewBindings.findChildViewById(rootView, id);
      if (cardVehicle == null) {
        break missingId;
      }

      id = R.id.card_vehicle_plate;
      CardView cardVehiclePlate = ViewBindings.findChildViewById(rootView, id);
      if (cardVehiclePlate == null) {
        break missingId;
      }

      id = R.id.image_access_status;
      ImageView imageAccessStatus = ViewBindings.findChildViewById(rootView, id);
      if (imageAccessStatus == null) {
        break missingId;
      }

      id = R.id.label_center_title;
      TextView labelCenterTitle = ViewBindings.findChildViewById(rootView, id);
      if (labelCenterTitle == null) {
        break missingId;
      }

      id = R.id.label_center_value;
      TextView labelCenterValue = ViewBindings.findChildViewById(rootView, id);
      if (labelCenterValue == null) {
        break missingId;
      }

      id = R.id.label_date_value;
      TextView labelDateValue = ViewBindings.findChildViewById(rootView, id);
      if (labelDateValue == null) {
        break missingId;
      }

      id = R.id.label_documents;
      TextView labelDocuments = ViewBindings.findChildViewById(rootView, id);
      if (labelDocuments == null) {
        break missingId;
      }

      id = R.id.label_name;
      TextView labelName = ViewBindings.findChildViewById(rootView, id);
      if (labelName == null) {
        break missingId;
      }

      id = R.id.label_name_value;
      TextView labelNameValue = ViewBindings.findChildViewById(rootView, id);
      if (labelNameValue == null) {
        break missingId;
      }

      id = R.id.label_nif;
      TextView labelNif = ViewBindings.findChildViewById(rootView, id);
      if (labelNif == null) {
        break missingId;
      }

      id = R.id.label_nif_value;
      TextView labelNifValue = ViewBindings.findChildViewById(rootView, id);
      if (labelNifValue == null) {
        break missingId;
      }

      id = R.id.label_status;
      TextView labelStatus = ViewBindings.findChildViewById(rootView, id);
      if (labelStatus == null) {
        break missingId;
      }

      id = R.id.label_status_description;
      TextView labelStatusDescription = ViewBindings.findChildViewById(rootView, id);
      if (labelStatusDescription == null) {
        break missingId;
      }

      id = R.id.label_vehicle;
      TextView labelVehicle = ViewBindings.findChildViewById(rootView, id);
      if (labelVehicle == null) {
        break missingId;
      }

      id = R.id.label_vehicle_plate;
      TextView labelVehiclePlate = ViewBindings.findChildViewById(rootView, id);
      if (labelVehiclePlate == null) {
        break missingId;
      }

      id = R.id.label_vehicle_plate_value;
      TextView labelVehiclePlateValue = ViewBindings.findChildViewById(rootView, id);
      if (labelVehiclePlateValue == null) {
        break missingId;
      }

      id = R.id.label_vehicle_value;
      TextView labelVehicleValue = ViewBindings.findChildViewById(rootView, id);
      if (labelVehicleValue == null) {
        break missingId;
      }

      // Assumes the layout's root element is a ScrollView; a root of another type passed to bind
      // throws ClassCastException here, after all lookups have succeeded.
      return new FragmentNewAccessResultBinding((ScrollView) rootView, btnAccessVehicle,
          cardDocuments, cardDocumentsContainer, cardName, cardNif, cardVehicle, cardVehiclePlate,
          imageAccessStatus, labelCenterTitle, labelCenterValue, labelDateValue, labelDocuments,
          labelName, labelNameValue, labelNif, labelNifValue, labelStatus, labelStatusDescription,
          labelVehicle, labelVehiclePlate, labelVehiclePlateValue, labelVehicleValue);
    }
    // Maps the id left by the break to its resource name, so the message names the view rather
    // than a raw number.
    String missingId = rootView.getResources().getResourceName(id);
    // The exception is unchecked, so callers of inflate and bind are not made to catch it; a
    // layout missing any of these ids fails at binding rather than leaving a field null.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
