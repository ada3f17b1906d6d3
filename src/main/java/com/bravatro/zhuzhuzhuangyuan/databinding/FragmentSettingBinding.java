/*
 * Wraps the fragment_setting layout: a logout button, a close icon, a panel view and nine text
 * views. inflate builds the tree, and bind resolves 12 ids in a fixed order. It stops at the first
 * id that is missing, so the error names the earliest absent view, not every one. The root must be
 * a ConstraintLayout; rootView and root are the same object.
 */
package com.bravatro.zhuzhuzhuangyuan.databinding;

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

import com.bravatro.zhuzhuzhuangyuan.R;

public final class FragmentSettingBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final Button btnLogout;

  @NonNull
  public final ImageView ivClose;

  /**
   * Typed as a plain View, so a view of any type under R.id.panel binds without a cast error.
   */
  @NonNull
  public final View panel;

  @NonNull
  public final ConstraintLayout root;

  @NonNull
  public final TextView tvAbout;

  @NonNull
  public final TextView tvAgreement;

  @NonNull
  public final TextView tvCheckVersion;

  @NonNull
  public final TextView tvClear;

  @NonNull
  public final TextView tvHelper;

  @NonNull
  public final TextView tvPrivacy;

  @NonNull
  public final TextView tvQQGroup;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final TextView tvVersion;

  /**
   * Stores the views it is given and checks nothing. Nine parameters share the TextView type, so
   * swapping two arguments would still compile and put rows in the wrong fields.
   */
  public FragmentSettingBinding(@NonNull ConstraintLayout rootView, @NonNull Button btnLogout,
      @NonNull ImageView ivClose, @NonNull View panel, @NonNull ConstraintLayout root,
      @NonNull TextView tvAbout, @NonNull TextView tvAgreement, @NonNull TextView tvCheckVersion,
      @NonNull TextView tvClear, @NonNull TextView tvHelper, @NonNull TextView tvPrivacy,
      @NonNull TextView tvQQGroup, @NonNull TextView tvTitle, @NonNull TextView tvVersion) {
    this.rootView = rootView;
    this.btnLogout = btnLogout;
    this.ivClose = ivClose;
    this.panel = panel;
    this.root = root;
    this.tvAbout = tvAbout;
    this.tvAgreement = tvAgreement;
    this.tvCheckVersion = tvCheckVersion;
    this.tvClear = tvClear;
    this.tvHelper = tvHelper;
    this.tvPrivacy = tvPrivacy;
    this.tvQQGroup = tvQQGroup;
    this.tvTitle = tvTitle;
    this.tvVersion = tvVersion;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSettingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToRoot false so root takes parent's LayoutParams; a true attachToParent
    // requires a non-null parent or addView throws.
    View root = inflater.inflate(R.layout.fragment_setting, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSettingBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      // Each lookup stores its id in id before it searches, which lets the shared error path
      // report that id. A view of the wrong type under a matching id throws ClassCastException
      // here rather than breaking out.
      id = R.id.btnLogout;
      Button btnLogout = rootView.findViewById(id);
      if (btnLogout == null) {
        break missingId;
      }

      id = R.id.ivClose;
      ImageView ivClose = rootView.findViewById(id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.panel;
      View panel = rootView.findViewById(id);
      if (panel == null) {
        break missingId;
      }

      // The root cast sits between lookups but can't break out. A root that is not a
      // ConstraintLayout throws ClassCastException whichever ids are present.
      ConstraintLayout root = (ConstraintLayout) rootView;

      id = R.id.tvAbout;
      TextView tvAbout = rootView.findViewById(id);
      if (tvAbout == null) {
        break missingId;
      }

      id = R.id.tvAgreement;
      TextView tvAgreement = rootView.findViewById(id);
      if (tvAgreement == null) {
        break missingId;
      }

      id = R.id.tvCheckVersion;
      TextView tvCheckVersion = rootView.findViewById(id);
      if (tvCheckVersion == null) {
        break missingId;
      }

      id = R.id.tvClear;
      TextView tvClear = rootView.findViewById(id);
      if (tvClear == null) {
        break missingId;
      }

      id = R.id.tvHelper;
      TextView tvHelper = rootView.findViewById(id);
      if (tvHelper == null) {
        break missingId;
      }

      id = R.id.tvPrivacy;
      TextView tvPrivacy = rootView.findViewById(id);
      if (tvPrivacy == null) {
        break missingId;
      }

      id = R.id.tvQQGroup;
      TextView tvQQGroup = rootView.findViewById(id);
      if (tvQQGroup == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = rootView.findViewById(id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.tvVersion;
      TextView tvVersion = rootView.findViewById(id);
      if (tvVersion == null) {
        break missingId;
      }

      // Every listed id has been found by this point, and the argument order must follow the
      // constructor's parameters.
      return new FragmentSettingBinding((ConstraintLayout) rootView, btnLogout, ivClose, panel,
          root, tvAbout, tvAgreement, tvCheckVersion, tvClear, tvHelper, tvPrivacy, tvQQGroup,
          tvTitle, tvVersion);
    }
    // For example, if btnLogout, ivClose, panel, tvAbout and tvAgreement are found but
    // tvCheckVersion is not, id still equals R.id.tvCheckVersion. The message then ends with a
    // name such as package:id/tvCheckVersion, and the later ids are never checked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
