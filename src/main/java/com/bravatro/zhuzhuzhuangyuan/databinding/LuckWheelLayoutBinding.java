/*
 * Holds typed references to the views of the luck-wheel screen, so callers do not have to look
 * them up repeatedly. Callers get an instance from one of the two inflate methods, which inflate
 * R.layout.luck_wheel_layout and pass its root to bind, or they call bind directly on a root that
 * is already inflated. bind looks up all ten child views by id and throws a NullPointerException
 * naming the first one it cannot find. A binding that is returned therefore never holds a null
 * field.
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

import com.bravatro.zhuzhuzhuangyuan.R;
import com.bravatro.zhuzhuzhuangyuan.game.view.WheelSurfView;

public final class LuckWheelLayoutBinding implements ViewBinding {
  /**
   * Outermost view of the layout. bind casts whatever root it is given to RelativeLayout, so a
   * root of any other type throws ClassCastException.
   */
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final RelativeLayout rlAnimateRoot;

  @NonNull
  public final RelativeLayout rlBtn;

  @NonNull
  public final TextView tvHint;

  @NonNull
  public final TextView tvLeftTimes;

  @NonNull
  public final ImageView tvPlayGame;

  @NonNull
  public final ImageView tvRules;

  @NonNull
  public final TextView tvTimeBegin;

  @NonNull
  public final ImageView tvTitle;

  @NonNull
  public final WheelSurfView wheelSurfView;

  public LuckWheelLayoutBinding(@NonNull RelativeLayout rootView, @NonNull ImageView ivClose,
      @NonNull RelativeLayout rlAnimateRoot, @NonNull RelativeLayout rlBtn,
      @NonNull TextView tvHint, @NonNull TextView tvLeftTimes, @NonNull ImageView tvPlayGame,
      @NonNull ImageView tvRules, @NonNull TextView tvTimeBegin, @NonNull ImageView tvTitle,
      @NonNull WheelSurfView wheelSurfView) {
    this.rootView = rootView;
    this.ivClose = ivClose;
    this.rlAnimateRoot = rlAnimateRoot;
    this.rlBtn = rlBtn;
    this.tvHint = tvHint;
    this.tvLeftTimes = tvLeftTimes;
    this.tvPlayGame = tvPlayGame;
    this.tvRules = tvRules;
    this.tvTimeBegin = tvTimeBegin;
    this.tvTitle = tvTitle;
    this.wheelSurfView = wheelSurfView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LuckWheelLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflating with a null parent means the root's own layout_* attributes are not resolved
    // against any container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LuckWheelLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is always inflated with attachToParent false and added afterwards. This keeps the
    // layout's own root as the value returned here, rather than the parent, and bind always
    // receives that root. If attachToParent is true while parent is null, parent.addView throws
    // NullPointerException.
    View root = inflater.inflate(R.layout.luck_wheel_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LuckWheelLayoutBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    // Each step stores its id in id before testing the result. The first null lookup jumps past
    // the return to the throw below. Later views are then never looked up, so each call reports
    // only one missing id.
    missingId: {
      id = R.id.iv_close;
      ImageView ivClose = rootView.findViewById(id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.rl_animate_root;
      RelativeLayout rlAnimateRoot = rootView.findViewById(id);
      if (rlAnimateRoot == null) {
        break missingId;
      }

      id = R.id.rl_btn;
      RelativeLayout rlBtn = rootView.findViewById(id);
      if (rlBtn == null) {
        break missingId;
      }

      id = R.id.tv_hint;
      TextView tvHint = rootView.findViewById(id);
      if (tvHint == null) {
        break missingId;
      }

      id = R.id.tv_left_times;
      TextView tvLeftTimes = rootView.findViewById(id);
      if (tvLeftTimes == null) {
        break missingId;
      }

      id = R.id.tv_play_game;
      ImageView tvPlayGame = rootView.findViewById(id);
      if (tvPlayGame == null) {
        break missingId;
      }

      id = R.id.tv_rules;
      ImageView tvRules = rootView.findViewById(id);
      if (tvRules == null) {
        break missingId;
      }

      id = R.id.tv_time_begin;
      TextView tvTimeBegin = rootView.findViewById(id);
      if (tvTimeBegin == null) {
        break missingId;
      }

      id = R.id.tv_title;
      ImageView tvTitle = rootView.findViewById(id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.wheelSurfView;
      WheelSurfView wheelSurfView = rootView.findViewById(id);
      if (wheelSurfView == null) {
        break missingId;
      }

      // Reached only when all ten lookups succeeded. The cast still assumes that the view passed
      // in is the RelativeLayout root.
      return new LuckWheelLayoutBinding((RelativeLayout) rootView, ivClose, rlAnimateRoot, rlBtn,
          tvHint, tvLeftTimes, tvPlayGame, tvRules, tvTimeBegin, tvTitle, wheelSurfView);
    }
    // getResourceName returns a package:type/entry name. For example, a missing tv_hint ends the
    // message with ":id/tv_hint". An id that is absent from the resources would raise
    // Resources.NotFoundException here instead.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
