/*
 * Binds the views of R.layout.fragment_new_access_select_lane. inflate builds the tree and passes
 * its root to bind, which finds three views by id. Only if all exist does bind cast the root to
 * ConstraintLayout and build the binding; otherwise it throws a NullPointerException naming the
 * first missing id.
 */
package com.beldetix.enacqr.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.beldetix.enacqr.R;

public final class FragmentNewAccessSelectLaneBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button btnContinue;

  @NonNull
  public final TextView labelTitle;

  @NonNull
  public final RadioGroup radioGroup;

  private FragmentNewAccessSelectLaneBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button btnContinue, @NonNull TextView labelTitle, @NonNull RadioGroup radioGroup) {
    this.rootView = rootView;
    this.btnContinue = btnContinue;
    this.labelTitle = labelTitle;
    this.radioGroup = radioGroup;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentNewAccessSelectLaneBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentNewAccessSelectLaneBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is always false, so bind receives the layout root while the parent only supplies
    // layout parameters; a true attachToParent needs a non-null parent for addView.
    View root = inflater.inflate(R.layout.fragment_new_access_select_lane, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentNewAccessSelectLaneBinding bind(@NonNull View rootView) {
    int id;
    // Views are checked in the order btn_continue, label_title, radio_group; the first null breaks
    // out with id set to that view's id.
    missingId: {
      id = R.id.btn_continue;
      Button btnContinue = ViewBindings.findChildViewById(rootView, id);
      if (btnContinue == null) {
        break missingId;
      }

      id = R.id.label_title;
      TextView labelTitle = ViewBindings.findChildViewById(rootView, id);
      if (labelTitle == null) {
        break missingId;
      }

      id = R.id.radio_group;
      RadioGroup radioGroup = ViewBindings.findChildViewById(rootView, id);
      if (radioGroup == null) {
        break missingId;
      }

      // Fails with ClassCastException if the layout root is not a ConstraintLayout.
      return new FragmentNewAccessSelectLaneBinding((ConstraintLayout) rootView, btnContinue,
          labelTitle, radioGroup);
    }
    // Converts the id left by the break into its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
