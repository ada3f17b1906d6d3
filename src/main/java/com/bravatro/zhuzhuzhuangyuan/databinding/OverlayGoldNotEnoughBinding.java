/*
 * Gives typed, non-null access to the views of the overlay_gold_not_enough layout, with the
 * included ad container exposed as its own nested binding. Callers either call inflate, which
 * builds the view tree and passes it to bind, or call bind on a tree they already hold. bind
 * resolves every required id before the constructor runs. Every field is final and set once, so an
 * instance is a fixed view of one inflated tree.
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
import androidx.viewbinding.ViewBinding;

import com.bravatro.zhuzhuzhuangyuan.R;

public final class OverlayGoldNotEnoughBinding implements ViewBinding {
  @NonNull
  public final ScrollView rootView;

  @NonNull
  public final AdContainerLightBinding adInclude;

  @NonNull
  public final RelativeLayout adPanel;

  @NonNull
  public final Space helperSpace;

  @NonNull
  public final ImageView ivBlink;

  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final ImageView ivContent;

  @NonNull
  public final ImageView ivGetFree;

  @NonNull
  public final ImageView ivProduct;

  @NonNull
  public final ImageView ivTitle;

  @NonNull
  public final ImageView panel;

  @NonNull
  public final ScrollView root;

  @NonNull
  public final TextView tvDesc;

  public OverlayGoldNotEnoughBinding(@NonNull ScrollView rootView,
      @NonNull AdContainerLightBinding adInclude, @NonNull RelativeLayout adPanel,
      @NonNull Space helperSpace, @NonNull ImageView ivBlink, @NonNull ImageView ivClose,
      @NonNull ImageView ivContent, @NonNull ImageView ivGetFree, @NonNull ImageView ivProduct,
      @NonNull ImageView ivTitle, @NonNull ImageView panel, @NonNull ScrollView root,
      @NonNull TextView tvDesc) {
    // Stores references as given, without checks; the @NonNull promises hold because bind has
    // already rejected any missing view.
    this.rootView = rootView;
    this.adInclude = adInclude;
    this.adPanel = adPanel;
    this.helperSpace = helperSpace;
    this.ivBlink = ivBlink;
    this.ivClose = ivClose;
    this.ivContent = ivContent;
    this.ivGetFree = ivGetFree;
    this.ivProduct = ivProduct;
    this.ivTitle = ivTitle;
    this.panel = panel;
    this.root = root;
    this.tvDesc = tvDesc;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static OverlayGoldNotEnoughBinding inflate(@NonNull LayoutInflater inflater) {
    // Equivalent to a null parent with no attaching, so the new tree gets no layout params from a
    // parent and stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static OverlayGoldNotEnoughBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false, so inflate returns the layout's own root rather than the
    // parent; a non-null parent still supplies layout params. If attachToParent is true, parent
    // must be non-null or addView throws a NullPointerException.
    View root = inflater.inflate(R.layout.overlay_gold_not_enough, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static OverlayGoldNotEnoughBinding bind(@NonNull View rootView) {
    int id;
    // Each step sets id before its lookup, so a break leaves id naming the first missing view in
    // this order, for example R.id.ivClose even when later views are missing too.
    missingId: {
      id = R.id.adInclude;
      View adInclude = rootView.findViewById(id);
      if (adInclude == null) {
        break missingId;
      }
      AdContainerLightBinding binding_adInclude = AdContainerLightBinding.bind(adInclude);

      id = R.id.adPanel;
      RelativeLayout adPanel = rootView.findViewById(id);
      if (adPanel == null) {
        break missingId;
      }

      id = R.id.helperSpace;
      Space helperSpace = rootView.findViewById(id);
      if (helperSpace == null) {
        break missingId;
      }

      id = R.id.ivBlink;
      ImageView ivBlink = rootView.findViewById(id);
      if (ivBlink == null) {
        break missingId;
      }

      id = R.id.ivClose;
      ImageView ivClose = rootView.findViewById(id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.ivContent;
      ImageView ivContent = rootView.findViewById(id);
      if (ivContent == null) {
        break missingId;
      }

      id = R.id.ivGetFree;
      ImageView ivGetFree = rootView.findViewById(id);
      if (ivGetFree == null) {
        break missingId;
      }

      id = R.id.ivProduct;
      ImageView ivProduct = rootView.findViewById(id);
      if (ivProduct == null) {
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

      // Throws ClassCastException if the tree's root is not a ScrollView; because this runs after
      // the panel check, a missing panel is reported first.
      ScrollView root = (ScrollView) rootView;

      id = R.id.tvDesc;
      TextView tvDesc = rootView.findViewById(id);
      if (tvDesc == null) {
        break missingId;
      }

      return new OverlayGoldNotEnoughBinding((ScrollView) rootView, binding_adInclude, adPanel,
          helperSpace, ivBlink, ivClose, ivContent, ivGetFree, ivProduct, ivTitle, panel, root,
          tvDesc);
    }
    // getResourceName turns the integer id into its package:id/name form, so a missing ivClose
    // gives a message ending in id/ivClose.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
