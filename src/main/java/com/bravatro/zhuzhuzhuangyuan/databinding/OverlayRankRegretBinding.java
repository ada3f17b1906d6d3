/*
 * Binds the views of the overlay_rank_regret layout to typed final fields, with the ad container
 * include wrapped in its own binding. inflate creates the tree without attaching it, optionally
 * adds it to a parent, then passes it to bind. bind checks each required id in turn and throws on
 * the first one it cannot find, so a returned binding always has every field filled.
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

public final class OverlayRankRegretBinding implements ViewBinding {
  @NonNull
  public final ScrollView rootView;

  @NonNull
  public final AdContainerLightBinding adInclude;

  @NonNull
  public final RelativeLayout adPanel;

  @NonNull
  public final Space helperSpace;

  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final ImageView ivConfirm;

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

  @NonNull
  public final TextView tvRank;

  public OverlayRankRegretBinding(@NonNull ScrollView rootView,
      @NonNull AdContainerLightBinding adInclude, @NonNull RelativeLayout adPanel,
      @NonNull Space helperSpace, @NonNull ImageView ivClose, @NonNull ImageView ivConfirm,
      @NonNull ImageView ivProduct, @NonNull ImageView ivTitle, @NonNull ImageView panel,
      @NonNull ScrollView root, @NonNull TextView tvDesc, @NonNull TextView tvRank) {
    // No validation happens here; bind is the path that guarantees each argument exists in the
    // tree.
    this.rootView = rootView;
    this.adInclude = adInclude;
    this.adPanel = adPanel;
    this.helperSpace = helperSpace;
    this.ivClose = ivClose;
    this.ivConfirm = ivConfirm;
    this.ivProduct = ivProduct;
    this.ivTitle = ivTitle;
    this.panel = panel;
    this.root = root;
    this.tvDesc = tvDesc;
    this.tvRank = tvRank;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static OverlayRankRegretBinding inflate(@NonNull LayoutInflater inflater) {
    // Short form for a standalone tree: no parent supplies layout params and nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static OverlayRankRegretBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The third argument is fixed at false so the returned view is the layout root; attaching is
    // done by hand below, and needs a non-null parent when requested.
    View root = inflater.inflate(R.layout.overlay_rank_regret, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static OverlayRankRegretBinding bind(@NonNull View rootView) {
    int id;
    // Leaving this labeled block early is the only way to reach the throw below; a full pass
    // returns from inside it.
    missingId: {
      id = R.id.adInclude;
      View adInclude = rootView.findViewById(id);
      if (adInclude == null) {
        break missingId;
      }
      // Whatever AdContainerLightBinding.bind does with the included view happens before adPanel
      // and later views are checked.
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

      id = R.id.ivClose;
      ImageView ivClose = rootView.findViewById(id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.ivConfirm;
      ImageView ivConfirm = rootView.findViewById(id);
      if (ivConfirm == null) {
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

      // A root that is not a ScrollView fails here with ClassCastException, after the panel lookup
      // but before the tvDesc lookup.
      ScrollView root = (ScrollView) rootView;

      id = R.id.tvDesc;
      TextView tvDesc = rootView.findViewById(id);
      if (tvDesc == null) {
        break missingId;
      }

      id = R.id.tvRank;
      TextView tvRank = rootView.findViewById(id);
      if (tvRank == null) {
        break missingId;
      }

      // rootView is passed twice after casting, once as the interface root and once as the root
      // field.
      return new OverlayRankRegretBinding((ScrollView) rootView, binding_adInclude, adPanel,
          helperSpace, ivClose, ivConfirm, ivProduct, ivTitle, panel, root, tvDesc, tvRank);
    }
    // Reports the first missing id in lookup order, e.g. R.id.ivConfirm when that view and tvRank
    // are both absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
