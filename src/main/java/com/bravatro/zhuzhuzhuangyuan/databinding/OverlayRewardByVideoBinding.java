/*
 * Binds the views of R.layout.overlay_reward_by_video. inflate creates the tree, and bind walks
 * the required ids in a fixed order, returning a holder of direct references or throwing on the
 * first id that is absent. The nested ad container is bound through AdContainerLightBinding. The
 * root ScrollView is exposed both as rootView and as root.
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

/**
 * Holds the views of R.layout.overlay_reward_by_video, an alias of overlay_reward, so it has the
 * same fields and checks as OverlayRewardBinding. After bind returns, every field is non-null.
 */
public final class OverlayRewardByVideoBinding implements ViewBinding {
  /**
   * Returned by getRoot; this is the view a caller places into a window or parent container.
   */
  @NonNull
  public final ScrollView rootView;

  @NonNull
  public final AdContainerLightBinding adInclude;

  @NonNull
  public final RelativeLayout adPanel;

  @NonNull
  public final Guideline guideLeft;

  @NonNull
  public final Guideline guideRight;

  @NonNull
  public final Space helperSpace;

  @NonNull
  public final ImageView iconWrapperMiddle;

  @NonNull
  public final ImageView ivBlinkLeft;

  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final ImageView ivLeft;

  @NonNull
  public final ImageView ivReceive;

  @NonNull
  public final ImageView ivTitle;

  @NonNull
  public final ImageView panel;

  /**
   * Refers to the same ScrollView as rootView, since bind fills it by casting the root rather than
   * by an id lookup.
   */
  @NonNull
  public final ScrollView root;

  @NonNull
  public final TextView tvLeft;

  @NonNull
  public final TextView tvRank;

  /**
   * Copies each argument into its field without validation; bind is the path that first checks
   * every view exists.
   */
  public OverlayRewardByVideoBinding(@NonNull ScrollView rootView,
      @NonNull AdContainerLightBinding adInclude, @NonNull RelativeLayout adPanel,
      @NonNull Guideline guideLeft, @NonNull Guideline guideRight, @NonNull Space helperSpace,
      @NonNull ImageView iconWrapperMiddle, @NonNull ImageView ivBlinkLeft,
      @NonNull ImageView ivClose, @NonNull ImageView ivLeft, @NonNull ImageView ivReceive,
      @NonNull ImageView ivTitle, @NonNull ImageView panel, @NonNull ScrollView root,
      @NonNull TextView tvLeft, @NonNull TextView tvRank) {
    this.rootView = rootView;
    this.adInclude = adInclude;
    this.adPanel = adPanel;
    this.guideLeft = guideLeft;
    this.guideRight = guideRight;
    this.helperSpace = helperSpace;
    this.iconWrapperMiddle = iconWrapperMiddle;
    this.ivBlinkLeft = ivBlinkLeft;
    this.ivClose = ivClose;
    this.ivLeft = ivLeft;
    this.ivReceive = ivReceive;
    this.ivTitle = ivTitle;
    this.panel = panel;
    this.root = root;
    this.tvLeft = tvLeft;
    this.tvRank = tvRank;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static OverlayRewardByVideoBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attaching, so the returned root carries no layout params
    // from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static OverlayRewardByVideoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The false flag lets parent only supply layout params during inflation; attaching happens
    // separately below. Passing attachToParent true with a null parent makes addView throw a
    // NullPointerException.
    View root = inflater.inflate(R.layout.overlay_reward_by_video, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static OverlayRewardByVideoBinding bind(@NonNull View rootView) {
    // Updated before every lookup, so after a failed check it still holds the id that was not
    // found.
    int id;
    // A break from this labelled block jumps past the return to the error code after it; the
    // constructor runs only when every lookup succeeds.
    missingId: {
      id = R.id.adInclude;
      View adInclude = rootView.findViewById(id);
      if (adInclude == null) {
        break missingId;
      }
      // The ad container's inner views are bound at this point, before any later id is tried, so
      // an absent adInclude is the first error reported.
      AdContainerLightBinding binding_adInclude = AdContainerLightBinding.bind(adInclude);

      id = R.id.adPanel;
      RelativeLayout adPanel = rootView.findViewById(id);
      if (adPanel == null) {
        break missingId;
      }

      id = R.id.guideLeft;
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

      id = R.id.iconWrapperMiddle;
      ImageView iconWrapperMiddle = rootView.findViewById(id);
      if (iconWrapperMiddle == null) {
        break missingId;
      }

      id = R.id.ivBlinkLeft;
      ImageView ivBlinkLeft = rootView.findViewById(id);
      if (ivBlinkLeft == null) {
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

      // An unchecked cast: a root of another type fails here with a ClassCastException, not with
      // the missing-id exception.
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

      // Passes the root twice, once as rootView and once as root, so both fields hold the same
      // ScrollView.
      return new OverlayRewardByVideoBinding((ScrollView) rootView, binding_adInclude, adPanel,
          guideLeft, guideRight, helperSpace, iconWrapperMiddle, ivBlinkLeft, ivClose, ivLeft,
          ivReceive, ivTitle, panel, root, tvLeft, tvRank);
    }
    // Converts the failing id to its resource name, such as package:id/tvRank when tvRank was
    // absent, and puts it in the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
