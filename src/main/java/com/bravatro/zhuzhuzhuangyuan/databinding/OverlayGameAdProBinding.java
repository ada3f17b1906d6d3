/*
 * Binds the overlay inflated from R.layout.__overlay_game_ad_pro, whose root is a RelativeLayout,
 * into a holder of eleven final view references. inflate loads the layout and passes its root to
 * bind. bind looks up ten child ids in a fixed order, from container through top_container. The
 * first lookup that returns null stops the process and produces a NullPointerException naming that
 * id, so a returned binding has every field set.
 */
package com.bravatro.zhuzhuzhuangyuan.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.android.base.view.radius.RadiusRelativeLayout;
import com.bravatro.zhuzhuzhuangyuan.R;

public final class OverlayGameAdProBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout container;

  @NonNull
  public final TextView overlayClose;

  @NonNull
  public final TextView overlayLeftTimes;

  @NonNull
  public final ImageView overlaySubtitle;

  @NonNull
  public final TextView overlayTip;

  @NonNull
  public final TextView overlayTitle;

  @NonNull
  public final TextView overlayTitlePpb;

  @NonNull
  public final ImageView overlayTopIcon;

  @NonNull
  public final ImageView overlayTopLight;

  /**
   * Declared as RadiusRelativeLayout, so the view carrying top_container must be of that class.
   * findViewById's generic result is cast on assignment, and a mismatch throws ClassCastException
   * in bind.
   */
  @NonNull
  public final RadiusRelativeLayout topContainer;

  public OverlayGameAdProBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout container, @NonNull TextView overlayClose,
      @NonNull TextView overlayLeftTimes, @NonNull ImageView overlaySubtitle,
      @NonNull TextView overlayTip, @NonNull TextView overlayTitle,
      @NonNull TextView overlayTitlePpb, @NonNull ImageView overlayTopIcon,
      @NonNull ImageView overlayTopLight, @NonNull RadiusRelativeLayout topContainer) {
    this.rootView = rootView;
    this.container = container;
    this.overlayClose = overlayClose;
    this.overlayLeftTimes = overlayLeftTimes;
    this.overlaySubtitle = overlaySubtitle;
    this.overlayTip = overlayTip;
    this.overlayTitle = overlayTitle;
    this.overlayTitlePpb = overlayTitlePpb;
    this.overlayTopIcon = overlayTopIcon;
    this.overlayTopLight = overlayTopLight;
    this.topContainer = topContainer;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static OverlayGameAdProBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent and false, so the root's layout_* attributes are not applied against
    // any container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static OverlayGameAdProBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is added to the parent only after inflation, so bind always receives the layout's
    // own root rather than the parent. Calling with attachToParent true and parent null throws
    // NullPointerException.
    View root = inflater.inflate(R.layout.__overlay_game_ad_pro, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static OverlayGameAdProBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    // Ids are checked in the order container, overlay_close, overlay_left_times, overlay_subtitle,
    // overlay_tip, overlay_title, overlay_title_ppb, overlay_top_icon, overlay_top_light,
    // top_container. Only the earliest missing one is reported.
    missingId: {
      id = R.id.container;
      RelativeLayout container = rootView.findViewById(id);
      if (container == null) {
        break missingId;
      }

      id = R.id.overlay_close;
      TextView overlayClose = rootView.findViewById(id);
      if (overlayClose == null) {
        break missingId;
      }

      id = R.id.overlay_left_times;
      TextView overlayLeftTimes = rootView.findViewById(id);
      if (overlayLeftTimes == null) {
        break missingId;
      }

      id = R.id.overlay_subtitle;
      ImageView overlaySubtitle = rootView.findViewById(id);
      if (overlaySubtitle == null) {
        break missingId;
      }

      id = R.id.overlay_tip;
      TextView overlayTip = rootView.findViewById(id);
      if (overlayTip == null) {
        break missingId;
      }

      id = R.id.overlay_title;
      TextView overlayTitle = rootView.findViewById(id);
      if (overlayTitle == null) {
        break missingId;
      }

      id = R.id.overlay_title_ppb;
      TextView overlayTitlePpb = rootView.findViewById(id);
      if (overlayTitlePpb == null) {
        break missingId;
      }

      id = R.id.overlay_top_icon;
      ImageView overlayTopIcon = rootView.findViewById(id);
      if (overlayTopIcon == null) {
        break missingId;
      }

      id = R.id.overlay_top_light;
      ImageView overlayTopLight = rootView.findViewById(id);
      if (overlayTopLight == null) {
        break missingId;
      }

      id = R.id.top_container;
      RadiusRelativeLayout topContainer = rootView.findViewById(id);
      if (topContainer == null) {
        break missingId;
      }

      // Reached only when all ten lookups succeeded. The cast requires the view passed in to be a
      // RelativeLayout, or it throws ClassCastException.
      return new OverlayGameAdProBinding((RelativeLayout) rootView, container, overlayClose,
          overlayLeftTimes, overlaySubtitle, overlayTip, overlayTitle, overlayTitlePpb,
          overlayTopIcon, overlayTopLight, topContainer);
    }
    // Converts the id held at the break into its package:id/entry name. For example, a layout
    // lacking overlay_tip yields a message ending in ":id/overlay_tip". An id unknown to the
    // resources would throw Resources.NotFoundException instead.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
