/*
 * Holds typed references to every required view of the overlay_production layout, including a
 * nested binding for the included ad container. Control runs from either inflate overload into
 * bind, which finds each view by id, and only then into the constructor. If any view is absent,
 * bind throws and no binding is created. The fields are final and are never reassigned, so the
 * object only mirrors the tree it was built from.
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

/**
 * Instances come only from bind or the constructor; nothing here keeps the tree alive beyond the
 * references held in the fields.
 */
public final class OverlayProductionBinding implements ViewBinding {
  @NonNull
  public final ScrollView rootView;

  @NonNull
  public final AdContainerLightBinding adInclude;

  @NonNull
  public final RelativeLayout adPanel;

  @NonNull
  public final View guideMask;

  @NonNull
  public final Space helperSpace;

  @NonNull
  public final ImageView ivBlink;

  @NonNull
  public final ImageView ivBuy;

  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final ImageView ivContent;

  @NonNull
  public final ImageView ivGold;

  @NonNull
  public final ImageView ivHand;

  @NonNull
  public final ImageView ivProduct;

  @NonNull
  public final ImageView ivProductCost;

  @NonNull
  public final ImageView ivProductFree;

  @NonNull
  public final ImageView ivTitle;

  @NonNull
  public final ImageView panel;

  @NonNull
  public final ScrollView root;

  @NonNull
  public final TextView tvCost;

  @NonNull
  public final TextView tvLave;

  public OverlayProductionBinding(@NonNull ScrollView rootView,
      @NonNull AdContainerLightBinding adInclude, @NonNull RelativeLayout adPanel,
      @NonNull View guideMask, @NonNull Space helperSpace, @NonNull ImageView ivBlink,
      @NonNull ImageView ivBuy, @NonNull ImageView ivClose, @NonNull ImageView ivContent,
      @NonNull ImageView ivGold, @NonNull ImageView ivHand, @NonNull ImageView ivProduct,
      @NonNull ImageView ivProductCost, @NonNull ImageView ivProductFree,
      @NonNull ImageView ivTitle, @NonNull ImageView panel, @NonNull ScrollView root,
      @NonNull TextView tvCost, @NonNull TextView tvLave) {
    // Plain assignment in parameter order; callers other than bind must pass views from the same
    // tree themselves, since nothing here checks them.
    this.rootView = rootView;
    this.adInclude = adInclude;
    this.adPanel = adPanel;
    this.guideMask = guideMask;
    this.helperSpace = helperSpace;
    this.ivBlink = ivBlink;
    this.ivBuy = ivBuy;
    this.ivClose = ivClose;
    this.ivContent = ivContent;
    this.ivGold = ivGold;
    this.ivHand = ivHand;
    this.ivProduct = ivProduct;
    this.ivProductCost = ivProductCost;
    this.ivProductFree = ivProductFree;
    this.ivTitle = ivTitle;
    this.panel = panel;
    this.root = root;
    this.tvCost = tvCost;
    this.tvLave = tvLave;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    // Returns the ScrollView that bind received, which is the object inflate added to the parent
    // when attaching was requested.
    return rootView;
  }

  @NonNull
  public static OverlayProductionBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent and no attaching, so the caller must place getRoot into a hierarchy
    // itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static OverlayProductionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating detached and then calling addView separately keeps the return value the layout
    // root, which bind needs; the parent is used only for layout params here.
    View root = inflater.inflate(R.layout.overlay_production, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static OverlayProductionBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in a fixed order and stop at the first null, so only one missing id is ever
    // reported even if several are absent.
    missingId: {
      id = R.id.adInclude;
      View adInclude = rootView.findViewById(id);
      if (adInclude == null) {
        break missingId;
      }
      // The nested binding is built before the remaining lookups; if a later view is missing, that
      // object is dropped along with the failed bind.
      AdContainerLightBinding binding_adInclude = AdContainerLightBinding.bind(adInclude);

      id = R.id.adPanel;
      RelativeLayout adPanel = rootView.findViewById(id);
      if (adPanel == null) {
        break missingId;
      }

      id = R.id.guideMask;
      View guideMask = rootView.findViewById(id);
      if (guideMask == null) {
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

      id = R.id.ivBuy;
      ImageView ivBuy = rootView.findViewById(id);
      if (ivBuy == null) {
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

      id = R.id.ivGold;
      ImageView ivGold = rootView.findViewById(id);
      if (ivGold == null) {
        break missingId;
      }

      id = R.id.ivHand;
      ImageView ivHand = rootView.findViewById(id);
      if (ivHand == null) {
        break missingId;
      }

      id = R.id.ivProduct;
      ImageView ivProduct = rootView.findViewById(id);
      if (ivProduct == null) {
        break missingId;
      }

      id = R.id.ivProductCost;
      ImageView ivProductCost = rootView.findViewById(id);
      if (ivProductCost == null) {
        break missingId;
      }

      id = R.id.ivProductFree;
      ImageView ivProductFree = rootView.findViewById(id);
      if (ivProductFree == null) {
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

      // Cast again at the constructor call; both casts act on the same rootView, so root and
      // rootView always hold one object.
      ScrollView root = (ScrollView) rootView;

      id = R.id.tvCost;
      TextView tvCost = rootView.findViewById(id);
      if (tvCost == null) {
        break missingId;
      }

      id = R.id.tvLave;
      TextView tvLave = rootView.findViewById(id);
      if (tvLave == null) {
        break missingId;
      }

      return new OverlayProductionBinding((ScrollView) rootView, binding_adInclude, adPanel,
          guideMask, helperSpace, ivBlink, ivBuy, ivClose, ivContent, ivGold, ivHand, ivProduct,
          ivProductCost, ivProductFree, ivTitle, panel, root, tvCost, tvLave);
    }
    // id still holds the value set just before the failed lookup, e.g. R.id.tvLave when only that
    // text view is absent, and the exception names it instead of a raw integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
