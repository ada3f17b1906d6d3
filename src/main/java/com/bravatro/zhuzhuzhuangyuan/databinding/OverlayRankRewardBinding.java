/*
 * Exposes the views of the overlay_rank_reward layout as typed final fields, including two
 * ConstraintLayout guidelines and a nested binding for the included ad container. Either inflate
 * overload creates the tree and hands it to bind, which looks up each required id in a fixed order
 * before calling the constructor. A missing id aborts bind with a NullPointerException naming that
 * id, so no partly filled binding is ever returned. Fields are never reassigned, so the binding
 * stays tied to the one tree it was made from.
 */
package com.bravatro.zhuzhuzhuangyuan.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.Space;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;

import com.bravatro.zhuzhuzhuangyuan.R;

public final class OverlayRankRewardBinding implements ViewBinding {
  /**
   * The layout root; root holds the same object under a second name.
   */
  @NonNull
  public final ScrollView rootView;

  /**
   * Wraps the included ad container in its own binding so its inner views are reached through that
   * object.
   */
  @NonNull
  public final AdContainerLightBinding adInclude;

  @NonNull
  public final RelativeLayout adPanel;

  /**
   * Typed as the ConstraintLayout Guideline class, so the layout must place this id on a guideline
   * for the lookup to succeed.
   */
  @NonNull
  public final Guideline guideLeft;

  /**
   * Same rule as guideLeft: the view with this id must be a Guideline.
   */
  @NonNull
  public final Guideline guideRight;

  @NonNull
  public final Space helperSpace;

  @NonNull
  public final ImageView iconWrapperLeft;

  @NonNull
  public final ImageView iconWrapperMiddle;

  @NonNull
  public final ImageView iconWrapperRight;

  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final ImageView ivLeft;

  @NonNull
  public final ImageView ivReceive;

  @NonNull
  public final ImageView ivRight;

  @NonNull
  public final ImageView ivTitle;

  @NonNull
  public final ImageView panel;

  @NonNull
  public final ScrollView root;

  @NonNull
  public final TextView tvLeft;

  @NonNull
  public final TextView tvRank;

  @NonNull
  public final TextView tvRight;

  /**
   * Takes nineteen references and stores them unchanged; any caller besides bind must supply views
   * from one tree.
   */
  public OverlayRankRewardBinding(@NonNull ScrollView rootView,
      @NonNull AdContainerLightBinding adInclude, @NonNull RelativeLayout adPanel,
      @NonNull Guideline guideLeft, @NonNull Guideline guideRight, @NonNull Space helperSpace,
      @NonNull ImageView iconWrapperLeft, @NonNull ImageView iconWrapperMiddle,
      @NonNull ImageView iconWrapperRight, @NonNull ImageView ivClose, @NonNull ImageView ivLeft,
      @NonNull ImageView ivReceive, @NonNull ImageView ivRight, @NonNull ImageView ivTitle,
      @NonNull ImageView panel, @NonNull ScrollView root, @NonNull TextView tvLeft,
      @NonNull TextView tvRank, @NonNull TextView tvRight) {
    this.rootView = rootView;
    this.adInclude = adInclude;
    this.adPanel = adPanel;
    this.guideLeft = guideLeft;
    this.guideRight = guideRight;
    this.helperSpace = helperSpace;
    this.iconWrapperLeft = iconWrapperLeft;
    this.iconWrapperMiddle = iconWrapperMiddle;
    this.iconWrapperRight = iconWrapperRight;
    this.ivClose = ivClose;
    this.ivLeft = ivLeft;
    this.ivReceive = ivReceive;
    this.ivRight = ivRight;
    this.ivTitle = ivTitle;
    this.panel = panel;
    this.root = root;
    this.tvLeft = tvLeft;
    this.tvRank = tvRank;
    this.tvRight = tvRight;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    // Gives back the ScrollView that bind cast from its argument.
    return rootView;
  }

  @NonNull
  public static OverlayRankRewardBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent and no attaching, so the caller places the root into a hierarchy later.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static OverlayRankRewardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflated detached so the returned view is the layout root bind expects; attaching
    // happens by hand below.
    View root = inflater.inflate(R.layout.overlay_rank_reward, parent, false);
    if (attachToParent) {
      // Reached only when attachToParent is true; a null parent here throws a
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static OverlayRankRewardBinding bind(@NonNull View rootView) {
    int id;
    // Every lookup sets id before searching, so leaving this block keeps the id of the view that
    // failed.
    missingId: {
      id = R.id.adInclude;
      View adInclude = rootView.findViewById(id);
      if (adInclude == null) {
        break missingId;
      }
      // Built before the guideline and later lookups; if one of those fails, this nested binding
      // is discarded with the rest.
      AdContainerLightBinding binding_adInclude = AdContainerLightBinding.bind(adInclude);

      id = R.id.adPanel;
      RelativeLayout adPanel = rootView.findViewById(id);
      if (adPanel == null) {
        break missingId;
      }

      id = R.id.guideLeft;
      // Beyond the null test, each typed lookup here throws ClassCastException if a view of another class
      // holds the id.
      Guideline guideLeft = rootView.findViewById(id);
      if (guideLeft == null) {
        break missingId;
      }

      id = R.id.guideRight;
      Guideline guideRight = rootView.findViewById(id);
      if (guideRight == null) {
        break missingId;
      }

      id = R.id.helperSpace;
      Space helperSpace = rootView.findViewById(id);
      if (helperSpace == null) {
        break missingId;
      }

      id = R.id.iconWrapperLeft;
      ImageView iconWrapperLeft = rootView.findViewById(id);
      if (iconWrapperLeft == null) {
        break missingId;
      }

      id = R.id.iconWrapperMiddle;
      ImageView iconWrapperMiddle = rootView.findViewById(id);
      if (iconWrapperMiddle == null) {
        break missingId;
      }

      id = R.id.iconWrapperRight;
      ImageView iconWrapperRight = rootView.findViewById(id);
      if (iconWrapperRight == null) {
        break missingId;
      }

      id = R.id.ivClose;
      ImageView ivClose = rootView.findViewById(id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.ivLeft;
      ImageView ivLeft = rootView.findViewById(id);
      if (ivLeft == null) {
        break missingId;
      }

      id = R.id.ivReceive;
      ImageView ivReceive = rootView.findViewById(id);
      if (ivReceive == null) {
        break missingId;
      }

      id = R.id.ivRight;
      ImageView ivRight = rootView.findViewById(id);
      if (ivRight == null) {
        break missingId;
      }

      id = R.id.ivTitle;
      ImageView ivTitle = rootView.findViewById(id);
      if (ivTitle == null) {
        break missingId;
      }

      id = R.id.panel;
      ImageView panel = rootView.findViewById(id);
      if (panel == null) {
        break missingId;
      }

      // A non-ScrollView root fails here, after panel is found but before tvLeft is looked up.
      ScrollView root = (ScrollView) rootView;

      id = R.id.tvLeft;
      TextView tvLeft = rootView.findViewById(id);
      if (tvLeft == null) {
        break missingId;
      }

      id = R.id.tvRank;
      TextView tvRank = rootView.findViewById(id);
      if (tvRank == null) {
        break missingId;
      }

      id = R.id.tvRight;
      TextView tvRight = rootView.findViewById(id);
      if (tvRight == null) {
        break missingId;
      }

      // Reached only when all lookups succeed; rootView appears twice, cast the same way as root,
      // so both fields hold one object.
      return new OverlayRankRewardBinding((ScrollView) rootView, binding_adInclude, adPanel,
          guideLeft, guideRight, helperSpace, iconWrapperLeft, iconWrapperMiddle, iconWrapperRight,
          ivClose, ivLeft, ivReceive, ivRight, ivTitle, panel, root, tvLeft, tvRank, tvRight);
    }
    // getResourceName maps the kept id to its package:id/name form, e.g. a missing guideRight
    // yields a message ending in id/guideRight.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
