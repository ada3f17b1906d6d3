/*
 * Binds the overlay shown when feed is not enough. Its root is a ScrollView, and the binding is an
 * immutable holder of view references. inflate loads R.layout.overlay_feed_not_enough and passes
 * the root to bind. bind checks twelve ids in order, nests an AdContainerLightBinding built from
 * the included ad container view, and reuses the root as both rootView and root. The first id that
 * cannot be found stops the lookups and is named in a NullPointerException, so no field of a
 * returned binding is null.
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

public final class OverlayFeedNotEnoughBinding implements ViewBinding {
  @NonNull
  public final ScrollView rootView;

  /**
   * Binding of the included ad container, built by AdContainerLightBinding.bind from the view
   * found under adInclude.
   */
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

  /**
   * Same ScrollView instance as rootView. It is taken from the root by a cast, never by
   * findViewById.
   */
  @NonNull
  public final ScrollView root;

  @NonNull
  public final TextView tvCount;

  @NonNull
  public final TextView tvDesc;

  public OverlayFeedNotEnoughBinding(@NonNull ScrollView rootView,
      @NonNull AdContainerLightBinding adInclude, @NonNull RelativeLayout adPanel,
      @NonNull Space helperSpace, @NonNull ImageView ivBlink, @NonNull ImageView ivClose,
      @NonNull ImageView ivContent, @NonNull ImageView ivGetFree, @NonNull ImageView ivProduct,
      @NonNull ImageView ivTitle, @NonNull ImageView panel, @NonNull ScrollView root,
      @NonNull TextView tvCount, @NonNull TextView tvDesc) {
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
    this.tvCount = tvCount;
    this.tvDesc = tvDesc;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static OverlayFeedNotEnoughBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root's layout_* attributes are not resolved against a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static OverlayFeedNotEnoughBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is done here instead of by the inflater, so the view handed to bind is the layout
    // root even when attachToParent is true. That case requires a non-null parent, or addView
    // throws NullPointerException.
    View root = inflater.inflate(R.layout.overlay_feed_not_enough, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static OverlayFeedNotEnoughBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.adInclude;
      // Only presence is checked on this generic View. The nested binding on the next line gives
      // typed access to its children.
      View adInclude = rootView.findViewById(id);
      if (adInclude == null) {
        break missingId;
      }
      // Runs before adPanel and the later ids are checked, so an exception from the included
      // layout's binding takes precedence over any later missing id.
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

      // Not guarded by the null-check pattern. A root that is not a ScrollView throws
      // ClassCastException here, before tvCount and tvDesc are looked up.
      ScrollView root = (ScrollView) rootView;

      id = R.id.tvCount;
      TextView tvCount = rootView.findViewById(id);
      if (tvCount == null) {
        break missingId;
      }

      id = R.id.tvDesc;
      TextView tvDesc = rootView.findViewById(id);
      if (tvDesc == null) {
        break missingId;
      }

      // Reached only after all twelve lookups returned non-null. rootView and root are passed as
      // the same object.
      return new OverlayFeedNotEnoughBinding((ScrollView) rootView, binding_adInclude, adPanel,
          helperSpace, ivBlink, ivClose, ivContent, ivGetFree, ivProduct, ivTitle, panel, root,
          tvCount, tvDesc);
    }
    // If, for example, both ivGetFree and tvCount are absent, id still holds ivGetFree, because
    // lookups stop at the first null. The message then ends with ":id/ivGetFree".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
