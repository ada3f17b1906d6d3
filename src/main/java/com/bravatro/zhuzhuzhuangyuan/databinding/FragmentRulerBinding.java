/*
 * Wraps the fragment_ruler layout, whose only required child is the toolbar include, and that
 * include is wrapped in turn by ToolbarBinding. inflate builds the tree and calls bind. The root
 * must be a ConstraintLayout and is exposed both as rootView and as root.
 */
package com.bravatro.zhuzhuzhuangyuan.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.bravatro.zhuzhuzhuangyuan.R;

public final class FragmentRulerBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout root;

  @NonNull
  public final ToolbarBinding toolbar;

  public FragmentRulerBinding(@NonNull ConstraintLayout rootView, @NonNull ConstraintLayout root,
      @NonNull ToolbarBinding toolbar) {
    this.rootView = rootView;
    this.root = root;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentRulerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentRulerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching, so root gets LayoutParams from parent. A true attachToParent
    // therefore needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_ruler, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentRulerBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      ConstraintLayout root = (ConstraintLayout) rootView;

      id = R.id.toolbar;
      // The id belongs to an include, so it is found as a plain View, and ToolbarBinding.bind
      // below gets that included view rather than the whole fragment.
      View toolbar = rootView.findViewById(id);
      if (toolbar == null) {
        break missingId;
      }
      ToolbarBinding binding_toolbar = ToolbarBinding.bind(toolbar);

      return new FragmentRulerBinding((ConstraintLayout) rootView, root, binding_toolbar);
    }
    // Only R.id.toolbar can reach this point, because the root cast above throws rather than
    // breaking out.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
