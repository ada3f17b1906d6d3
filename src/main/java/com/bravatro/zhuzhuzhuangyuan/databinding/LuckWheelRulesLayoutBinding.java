/*
 * Binds the luck-wheel rules layout into a holder of four final child-view references plus the
 * root. inflate loads R.layout.luck_wheel_rules_layout and hands its root to bind. bind resolves
 * close, iv_bg, rl_rules and rule_content in that order and stops at the first one that is
 * missing, throwing a NullPointerException that carries that id's resource name.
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

public final class LuckWheelRulesLayoutBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final ImageView close;

  @NonNull
  public final ImageView ivBg;

  @NonNull
  public final RelativeLayout rlRules;

  @NonNull
  public final TextView ruleContent;

  public LuckWheelRulesLayoutBinding(@NonNull RelativeLayout rootView, @NonNull ImageView close,
      @NonNull ImageView ivBg, @NonNull RelativeLayout rlRules, @NonNull TextView ruleContent) {
    this.rootView = rootView;
    this.close = close;
    this.ivBg = ivBg;
    this.rlRules = rlRules;
    this.ruleContent = ruleContent;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LuckWheelRulesLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses a null parent, so the root's layout_* attributes from the XML are not applied against
    // any container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LuckWheelRulesLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the root's layout params can be resolved. The view is added
    // after inflation, so bind gets the layout's own root and not the parent. A true
    // attachToParent with a null parent throws NullPointerException.
    View root = inflater.inflate(R.layout.luck_wheel_rules_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LuckWheelRulesLayoutBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    // Lookups run in a fixed order. If both iv_bg and rule_content are absent, only iv_bg is
    // reported, because the block is left at the first null.
    missingId: {
      id = R.id.close;
      ImageView close = rootView.findViewById(id);
      if (close == null) {
        break missingId;
      }

      id = R.id.iv_bg;
      ImageView ivBg = rootView.findViewById(id);
      if (ivBg == null) {
        break missingId;
      }

      id = R.id.rl_rules;
      RelativeLayout rlRules = rootView.findViewById(id);
      if (rlRules == null) {
        break missingId;
      }

      id = R.id.rule_content;
      TextView ruleContent = rootView.findViewById(id);
      if (ruleContent == null) {
        break missingId;
      }

      // rootView must be a RelativeLayout. Any other root type throws ClassCastException here,
      // after every lookup has succeeded.
      return new LuckWheelRulesLayoutBinding((RelativeLayout) rootView, close, ivBg, rlRules,
          ruleContent);
    }
    // The message ends with the package:id/entry name of the id held at the break, e.g.
    // ":id/rule_content" when only that view is missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
