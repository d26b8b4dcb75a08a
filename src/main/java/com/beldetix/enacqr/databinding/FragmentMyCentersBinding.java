package com.beldetix.enacqr.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.beldetix.enacqr.R;

/**
 * Typed holder for fragment_my_centers, with a ConstraintLayout root, the search field and the list.
 */
public final class FragmentMyCentersBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final EditText editSearchCenter;

  @NonNull
  public final RecyclerView recyclerView;

  private FragmentMyCentersBinding(@NonNull ConstraintLayout rootView, @NonNull EditText editSearchCenter, @NonNull RecyclerView recyclerView) {
    this.rootView = rootView;
    this.editSearchCenter = editSearchCenter;
    this.recyclerView = recyclerView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMyCentersBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMyCentersBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_my_centers, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMyCentersBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.edit_search_center;
      EditText editSearchCenter = ViewBindings.findChildViewById(rootView, id);
      if (editSearchCenter == null) {
        break missingId;
      }

      id = R.id.recyclerView;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      return new FragmentMyCentersBinding((ConstraintLayout) rootView, editSearchCenter, recyclerView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
