/*
 * Collects typed references to the views of the fragment_invite_money layout, a ScrollView root
 * and its image and text children, so callers can reach them without their own id lookups. inflate
 * builds the tree from the layout resource and hands it to bind. bind walks a fixed list of ids
 * and stops at the first one it cannot find; otherwise it constructs the binding with all
 * references. The object holds nothing but final view references, so it is only as valid as the
 * view tree it was built from.
 */
package com.bravatro.zhuzhuzhuangyuan.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.bravatro.zhuzhuzhuangyuan.R;

/**
 * Binds the fragment_invite_money layout, whose root is a ScrollView. Construction only succeeds
 * through bind() when all 24 looked-up children resolve, so no field is null.
 */
public final class FragmentInviteMoneyBinding implements ViewBinding {
  /**
   * Same object as root when built by bind; getRoot returns this one.
   */
  @NonNull
  public final ScrollView rootView;

  @NonNull
  public final ImageView iv1;

  @NonNull
  public final ImageView iv2;

  @NonNull
  public final ImageView iv3;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final ImageView ivFillCode;

  @NonNull
  public final ImageView ivInvite;

  @NonNull
  public final ImageView ivTitle;

  @NonNull
  public final ImageView ivWithdraw;

  /**
   * panelInvite and panelProfit are typed as plain View, so only View methods are available on
   * them without a cast.
   */
  @NonNull
  public final View panelInvite;

  @NonNull
  public final View panelProfit;

  /**
   * bind fills this by casting the root, not by an id lookup, so it always equals rootView for a
   * binding built there.
   */
  @NonNull
  public final ScrollView root;

  @NonNull
  public final TextView tv3;

  @NonNull
  public final TextView tv4;

  @NonNull
  public final TextView tv5;

  @NonNull
  public final TextView tv6;

  @NonNull
  public final TextView tv7;

  @NonNull
  public final TextView tv8;

  @NonNull
  public final TextView tv9;

  @NonNull
  public final TextView tvDiffusionFriendsProfit;

  @NonNull
  public final TextView tvDirectFriendsProfit;

  @NonNull
  public final TextView tvFriendsCount;

  @NonNull
  public final TextView tvProfitDesc;

  @NonNull
  public final TextView tvTodayProfit;

  @NonNull
  public final TextView tvTotalProfit;

  @NonNull
  public final TextView tvYearProfit;

  public FragmentInviteMoneyBinding(@NonNull ScrollView rootView, @NonNull ImageView iv1,
      @NonNull ImageView iv2, @NonNull ImageView iv3, @NonNull ImageView ivBack,
      @NonNull ImageView ivFillCode, @NonNull ImageView ivInvite, @NonNull ImageView ivTitle,
      @NonNull ImageView ivWithdraw, @NonNull View panelInvite, @NonNull View panelProfit,
      @NonNull ScrollView root, @NonNull TextView tv3, @NonNull TextView tv4, @NonNull TextView tv5,
      @NonNull TextView tv6, @NonNull TextView tv7, @NonNull TextView tv8, @NonNull TextView tv9,
      @NonNull TextView tvDiffusionFriendsProfit, @NonNull TextView tvDirectFriendsProfit,
      @NonNull TextView tvFriendsCount, @NonNull TextView tvProfitDesc,
      @NonNull TextView tvTodayProfit, @NonNull TextView tvTotalProfit,
      @NonNull TextView tvYearProfit) {
    this.rootView = rootView;
    this.iv1 = iv1;
    this.iv2 = iv2;
    this.iv3 = iv3;
    this.ivBack = ivBack;
    this.ivFillCode = ivFillCode;
    this.ivInvite = ivInvite;
    this.ivTitle = ivTitle;
    this.ivWithdraw = ivWithdraw;
    this.panelInvite = panelInvite;
    this.panelProfit = panelProfit;
    this.root = root;
    this.tv3 = tv3;
    this.tv4 = tv4;
    this.tv5 = tv5;
    this.tv6 = tv6;
    this.tv7 = tv7;
    this.tv8 = tv8;
    this.tv9 = tv9;
    this.tvDiffusionFriendsProfit = tvDiffusionFriendsProfit;
    this.tvDirectFriendsProfit = tvDirectFriendsProfit;
    this.tvFriendsCount = tvFriendsCount;
    this.tvProfitDesc = tvProfitDesc;
    this.tvTodayProfit = tvTodayProfit;
    this.tvTotalProfit = tvTotalProfit;
    this.tvYearProfit = tvYearProfit;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentInviteMoneyBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent and no attach; the root then gets no layout params generated from a
    // container, so layout_ attributes on it are ignored.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentInviteMoneyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false in every case: the returned view must be the ScrollView root for
    // bind's casts to work, and with true the inflater would return the parent instead.
    View root = inflater.inflate(R.layout.fragment_invite_money, parent, false);
    // A true flag with a null parent makes this addView call throw NullPointerException; with a
    // real parent the root is appended as its last child.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentInviteMoneyBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported below.
    int id;
    // Lookups follow declaration order, so missing both ivBack and tvTotalProfit reports ivBack,
    // the earlier check.
    missingId: {
      id = R.id.iv1;
      // findViewById searches rootView and all its descendants, so a child nested at any depth
      // inside the ScrollView is found.
      ImageView iv1 = rootView.findViewById(id);
      if (iv1 == null) {
        break missingId;
      }

      id = R.id.iv2;
      ImageView iv2 = rootView.findViewById(id);
      if (iv2 == null) {
        break missingId;
      }

      id = R.id.iv3;
      ImageView iv3 = rootView.findViewById(id);
      if (iv3 == null) {
        break missingId;
      }

      id = R.id.ivBack;
      ImageView ivBack = rootView.findViewById(id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.ivFillCode;
      ImageView ivFillCode = rootView.findViewById(id);
      if (ivFillCode == null) {
        break missingId;
      }

      id = R.id.ivInvite;
      ImageView ivInvite = rootView.findViewById(id);
      if (ivInvite == null) {
        break missingId;
      }

      id = R.id.ivTitle;
      ImageView ivTitle = rootView.findViewById(id);
      if (ivTitle == null) {
        break missingId;
      }

      id = R.id.ivWithdraw;
      ImageView ivWithdraw = rootView.findViewById(id);
      if (ivWithdraw == null) {
        break missingId;
      }

      id = R.id.panelInvite;
      View panelInvite = rootView.findViewById(id);
      if (panelInvite == null) {
        break missingId;
      }

      id = R.id.panelProfit;
      View panelProfit = rootView.findViewById(id);
      if (panelProfit == null) {
        break missingId;
      }

      // The root doubles as the root field; this cast has no null check and throws
      // ClassCastException if the layout's root is not a ScrollView.
      ScrollView root = (ScrollView) rootView;

      id = R.id.tv3;
      TextView tv3 = rootView.findViewById(id);
      if (tv3 == null) {
        break missingId;
      }

      id = R.id.tv4;
      TextView tv4 = rootView.findViewById(id);
      if (tv4 == null) {
        break missingId;
      }

      id = R.id.tv5;
      TextView tv5 = rootView.findViewById(id);
      if (tv5 == null) {
        break missingId;
      }

      id = R.id.tv6;
      TextView tv6 = rootView.findViewById(id);
      if (tv6 == null) {
        break missingId;
      }

      id = R.id.tv7;
      TextView tv7 = rootView.findViewById(id);
      if (tv7 == null) {
        break missingId;
      }

      id = R.id.tv8;
      TextView tv8 = rootView.findViewById(id);
      if (tv8 == null) {
        break missingId;
      }

      id = R.id.tv9;
      TextView tv9 = rootView.findViewById(id);
      if (tv9 == null) {
        break missingId;
      }

      id = R.id.tvDiffusionFriendsProfit;
      TextView tvDiffusionFriendsProfit = rootView.findViewById(id);
      if (tvDiffusionFriendsProfit == null) {
        break missingId;
      }

      id = R.id.tvDirectFriendsProfit;
      TextView tvDirectFriendsProfit = rootView.findViewById(id);
      if (tvDirectFriendsProfit == null) {
        break missingId;
      }

      id = R.id.tvFriendsCount;
      TextView tvFriendsCount = rootView.findViewById(id);
      if (tvFriendsCount == null) {
        break missingId;
      }

      id = R.id.tvProfitDesc;
      TextView tvProfitDesc = rootView.findViewById(id);
      if (tvProfitDesc == null) {
        break missingId;
      }

      id = R.id.tvTodayProfit;
      TextView tvTodayProfit = rootView.findViewById(id);
      if (tvTodayProfit == null) {
        break missingId;
      }

      id = R.id.tvTotalProfit;
      TextView tvTotalProfit = rootView.findViewById(id);
      if (tvTotalProfit == null) {
        break missingId;
      }

      id = R.id.tvYearProfit;
      TextView tvYearProfit = rootView.findViewById(id);
      if (tvYearProfit == null) {
        break missingId;
      }

      // Reached only after every lookup above succeeded; rootView is cast again here and also
      // passed as root, so both fields hold the same object.
      return new FragmentInviteMoneyBinding((ScrollView) rootView, iv1, iv2, iv3, ivBack,
          ivFillCode, ivInvite, ivTitle, ivWithdraw, panelInvite, panelProfit, root, tv3, tv4, tv5,
          tv6, tv7, tv8, tv9, tvDiffusionFriendsProfit, tvDirectFriendsProfit, tvFriendsCount,
          tvProfitDesc, tvTodayProfit, tvTotalProfit, tvYearProfit);
    }
    // id holds the failed lookup. A missing tvFriendsCount, for example, gives "Missing required
    // view with ID: com.bravatro.zhuzhuzhuangyuan:id/tvFriendsCount".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
