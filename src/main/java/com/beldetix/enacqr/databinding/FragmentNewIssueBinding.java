/*
 * Binds the views of R.layout.fragment_new_issue. inflate builds the tree and passes its root to
 * bind, which finds four views by id in turn. bind builds the binding, with the root cast to
 * ConstraintLayout, only when all are present; otherwise the first id not found is named in a
 * NullPointerException.
 */
package com.beldetix.enacqr.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatSpinner;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.beldetix.enacqr.R;

public final class FragmentNewIssueBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button btnSend;

  @NonNull
  public final EditText editIssue;

  @NonNull
  public final AppCompatSpinner spinnerCenter;

  /**
   * Bound separately from spinnerCenter and typed as LinearLayout; the view with id view_spinner
   * must be a LinearLayout, or bind throws ClassCastException.
   */
  @NonNull
  public final LinearLayout viewSpinner;

  private FragmentNewIssueBinding(@NonNull ConstraintLayout rootView, @NonNull Button btnSend,
      @NonNull EditText editIssue, @NonNull AppCompatSpinner spinnerCenter,
      @NonNull LinearLayout viewSpinner) {
    this.rootView = rootView;
    this.btnSend = btnSend;
    this.editIssue = editIssue;
    this.spinnerCenter = spinnerCenter;
    this.viewSpinner = viewSpinner;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentNewIssueBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentNewIssueBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is always false, so the layout root, not the parent, reaches bind; when
    // attachToParent is true the parent must be non-null for addView.
    View root = inflater.inflate(R.layout.fragment_new_issue, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentNewIssueBinding bind(@NonNull View rootView) {
    int id;
    // Lookups go btn_send, edit_issue, spinner_center, view_spinner; the first null breaks out
    // with id holding that view's id.
    missingId: {
      id = R.id.btn_send;
      Button btnSend = ViewBindings.findChildViewById(rootView, id);
      if (btnSend == null) {
        break missingId;
      }

      id = R.id.edit_issue;
      EditText editIssue = ViewBindings.findChildViewById(rootView, id);
      if (editIssue == null) {
        break missingId;
      }

      id = R.id.spinner_center;
      AppCompatSpinner spinnerCenter = ViewBindings.findChildViewById(rootView, id);
      if (spinnerCenter == null) {
        break missingId;
      }

      id = R.id.view_spinner;
      LinearLayout viewSpinner = ViewBindings.findChildViewById(rootView, id);
      if (viewSpinner == null) {
        break missingId;
      }

      // Requires a ConstraintLayout root; any other root type throws ClassCastException here.
      return new FragmentNewIssueBinding((ConstraintLayout) rootView, btnSend, editIssue,
          spinnerCenter, viewSpinner);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // The exception is unchecked, so a layout lacking one of these ids fails at binding instead of
    // leaving a field null.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
