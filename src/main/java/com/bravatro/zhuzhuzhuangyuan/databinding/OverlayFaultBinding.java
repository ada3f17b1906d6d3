/*
 * Binds the fault overlay, whose root is a ScrollView, into a holder of final view references.
 * inflate loads R.layout.overlay_fault and passes its root to bind. bind checks eleven ids in
 * order and wraps the included ad container by handing that container's view to
 * AdContainerLightBinding.bind. It aborts with a NullPointerException carrying the name of the
 * first missing id. The result holds the root twice, as rootView and as root, and both fields
 * refer to the same object.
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

public final class OverlayFaultBinding implements ViewBinding {
  @NonNull
  public final ScrollView rootView;

  /**
   * Holds the binding built from the included container view, not the view itself. Callers reach
   * the ad views through this nested binding.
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
  public final ImageView ivProduct;

  @NonNull
  public final ImageView ivRepair;

  @NonNull
  public final ImageView ivTitle;

  @NonNull
  public final ImageView panel;

  /**
   * Same object as rootView. bind fills it by casting the root, not by an id lookup.
   */
  @NonNull
  public final ScrollView root;

  @NonNull
  public final TextView tvDesc;

  public OverlayFaultBinding(@NonNull ScrollView rootView,
      @NonNull AdContainerLightBinding adInclude, @NonNull RelativeLayout adPanel,
      @NonNull Space helperSpace, @NonNull ImageView ivBlink, @NonNull ImageView ivClose,
      @NonNull ImageView ivContent, @NonNull ImageView ivProduct, @NonNull ImageView ivRepair,
      @NonNull ImageView ivTitle, @NonNull ImageView panel, @NonNull ScrollView root,
      @NonNull TextView tvDesc) {
    this.rootView = rootView;
    this.adInclude = adInclude;
    this.adPanel = adPanel;
    this.helperSpace = helperSpace;
    this.ivBlink = ivBlink;
    this.ivClose = ivClose;
    this.ivContent = ivContent;
    this.ivProduct = ivProduct;
    this.ivRepair = ivRepair;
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
  public static OverlayFaultBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static OverlayFaultBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching and adds the view by hand afterwards, so the value passed to bind
    // is always the ScrollView root. A true attachToParent with a null parent throws
    // NullPointerException.
    View root = inflater.inflate(R.layout.overlay_fault, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static OverlayFaultBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.adInclude;
      // Looked up as a plain View because only its presence is tested here. Typed access comes
      // from the nested binding built on the next line.
      View adInclude = rootView.findViewById(id);
      if (adInclude == null) {
        break missingId;
      }
      // Runs before the remaining lookups, so any exception thrown while binding the included
      // layout surfaces before later ids such as adPanel are checked.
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

      id = R.id.ivProduct;
      ImageView ivProduct = rootView.findViewById(id);
      if (ivProduct == null) {
        break missingId;
      }

      id = R.id.ivRepair;
      ImageView ivRepair = rootView.findViewById(id);
      if (ivRepair == null) {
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

      // This cast has no null check because the root itself is used. It throws ClassCastException
      // if the view passed in is not a ScrollView, and does so before tvDesc is looked up.
      ScrollView root = (ScrollView) rootView;

      id = R.id.tvDesc;
      TextView tvDesc = rootView.findViewById(id);
      if (tvDesc == null) {
        break missingId;
      }

      return new OverlayFaultBinding((ScrollView) rootView, binding_adInclude, adPanel, helperSpace,
          ivBlink, ivClose, ivContent, ivProduct, ivRepair, ivTitle, panel, root, tvDesc);
    }
    // Turns the id left by the break into a package:id/entry name. For example, a layout without
    // ivRepair yields a message ending in ":id/ivRepair".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
