/*
 * Wraps the fragment_fillcode layout in an object holding typed references to its root
 * ConstraintLayout and eight children. Both inflate overloads build the view tree and pass it to
 * bind. bind resolves each child by id and either returns a fully populated binding or throws a
 * NullPointerException naming the first id it could not find.
 */
package com.bravatro.zhuzhuzhuangyuan.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.android.base.view.radius.RadiusView;
import com.bravatro.zhuzhuzhuangyuan.R;

/**
 * rootView and fillCode always refer to the same object when built through bind, which passes the
 * root for both.
 */
public final class FragmentFillcodeBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ImageView btnConfirm;

  @NonNull
  public final EditText editFillCode;

  @NonNull
  public final View editLine;

  @NonNull
  public final ConstraintLayout fillCode;

  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final ImageView ivFillCode;

  @NonNull
  public final ImageView ivTitle;

  @NonNull
  public final RadiusView panel;

  @NonNull
  public final RadiusView panelTitle;

  public FragmentFillcodeBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView btnConfirm,
      @NonNull EditText editFillCode, @NonNull View editLine, @NonNull ConstraintLayout fillCode,
      @NonNull ImageView ivClose, @NonNull ImageView ivFillCode, @NonNull ImageView ivTitle,
      @NonNull RadiusView panel, @NonNull RadiusView panelTitle) {
    this.rootView = rootView;
    this.btnConfirm = btnConfirm;
    this.editFillCode = editFillCode;
    this.editLine = editLine;
    this.fillCode = fillCode;
    this.ivClose = ivClose;
    this.ivFillCode = ivFillCode;
    this.ivTitle = ivTitle;
    this.panel = panel;
    this.panelTitle = panelTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentFillcodeBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent means the root's layout_ attributes from the layout file are not turned into
    // layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentFillcodeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, so the call returns the layout's own root instead of the
    // parent; the parent, if any, only supplies layout params.
    View root = inflater.inflate(R.layout.fragment_fillcode, parent, false);
    // Passing true with a null parent throws a NullPointerException from addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentFillcodeBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported below.
    int id;
    // Any break skips the return and leaves id on the failed lookup; with both ivClose and panel
    // missing, ivClose is named because it is checked first.
    missingId: {
      id = R.id.btnConfirm;
      ImageView btnConfirm = rootView.findViewById(id);
      if (btnConfirm == null) {
        break missingId;
      }

      id = R.id.editFillCode;
      EditText editFillCode = rootView.findViewById(id);
      if (editFillCode == null) {
        break missingId;
      }

      id = R.id.editLine;
      View editLine = rootView.findViewById(id);
      if (editLine == null) {
        break missingId;
      }

      // The root is taken as fillCode without a lookup or null check; a root of another type
      // throws ClassCastException here.
      ConstraintLayout fillCode = (ConstraintLayout) rootView;

      id = R.id.ivClose;
      ImageView ivClose = rootView.findViewById(id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.ivFillCode;
      ImageView ivFillCode = rootView.findViewById(id);
      if (ivFillCode == null) {
        break missingId;
      }

      id = R.id.ivTitle;
      ImageView ivTitle = rootView.findViewById(id);
      if (ivTitle == null) {
        break missingId;
      }

      id = R.id.panel;
      RadiusView panel = rootView.findViewById(id);
      if (panel == null) {
        break missingId;
      }

      id = R.id.panelTitle;
      RadiusView panelTitle = rootView.findViewById(id);
      if (panelTitle == null) {
        break missingId;
      }

      return new FragmentFillcodeBinding((ConstraintLayout) rootView, btnConfirm, editFillCode,
          editLine, fillCode, ivClose, ivFillCode, ivTitle, panel, panelTitle);
    }
    // For example, a missing ivClose produces "Missing required view with ID:
    // com.bravatro.zhuzhuzhuangyuan:id/ivClose".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
