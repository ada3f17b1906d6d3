/*
 * Wraps the home_profile layout, a scrolling page with avatar and title images, a loading bar, an
 * ad panel with an included ad container, and thirteen text rows. inflate builds the tree, and
 * bind resolves 25 ids in a fixed order. It breaks out on the first id that is absent and reports
 * it by resource name. The root must be a ScrollView and is stored as both rootView and homeMe.
 * The ad include is found as a View and then handed to AdContainerNormalBinding.bind, which gets
 * only that included view.
 */
package com.bravatro.zhuzhuzhuangyuan.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.android.base.view.radius.RadiusConstraintLayout;
import com.android.base.view.radius.RadiusFrameLayout;
import com.android.base.view.radius.RadiusView;
import com.bravatro.zhuzhuzhuangyuan.R;

public final class HomeProfileBinding implements ViewBinding {
  @NonNull
  public final ScrollView rootView;

  /**
   * Holds a nested binding rather than a view, built from the view found under R.id.adInclude.
   */
  @NonNull
  public final AdContainerNormalBinding adInclude;

  /**
   * Typed ImageView, so the view under R.id.btnLogout must be an ImageView or a subclass, or bind
   * throws ClassCastException.
   */
  @NonNull
  public final ImageView btnLogout;

  /**
   * Points to the same object as rootView; no lookup is made for it.
   */
  @NonNull
  public final ScrollView homeMe;

  @NonNull
  public final ImageView ivAvatar;

  @NonNull
  public final ImageView ivAvatarBg;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final ImageView ivCopy;

  @NonNull
  public final ImageView ivTitle;

  @NonNull
  public final RadiusFrameLayout panelAd;

  /**
   * Typed ImageView; bind casts to this type, so the layout's view with this id must match it.
   */
  @NonNull
  public final ImageView panelHead;

  @NonNull
  public final RadiusConstraintLayout panelItems;

  @NonNull
  public final RadiusView panelTitle;

  @NonNull
  public final ProgressBar pbLoading;

  @NonNull
  public final TextView tvAbout;

  @NonNull
  public final TextView tvAgreement;

  @NonNull
  public final TextView tvCheckUpdate;

  @NonNull
  public final TextView tvClear;

  @NonNull
  public final TextView tvFillCode;

  @NonNull
  public final TextView tvGoInvite;

  @NonNull
  public final TextView tvHelper;

  @NonNull
  public final TextView tvInvite;

  @NonNull
  public final TextView tvLogout;

  @NonNull
  public final TextView tvNickName;

  @NonNull
  public final TextView tvPrivacy;

  @NonNull
  public final TextView tvQQGroup;

  @NonNull
  public final TextView tvVersion;

  /**
   * Stores references only and makes no null or type checks. Nothing ties the arguments to one
   * tree unless they come from bind.
   */
  public HomeProfileBinding(@NonNull ScrollView rootView,
      @NonNull AdContainerNormalBinding adInclude, @NonNull ImageView btnLogout,
      @NonNull ScrollView homeMe, @NonNull ImageView ivAvatar, @NonNull ImageView ivAvatarBg,
      @NonNull ImageView ivBack, @NonNull ImageView ivCopy, @NonNull ImageView ivTitle,
      @NonNull RadiusFrameLayout panelAd, @NonNull ImageView panelHead,
      @NonNull RadiusConstraintLayout panelItems, @NonNull RadiusView panelTitle,
      @NonNull ProgressBar pbLoading, @NonNull TextView tvAbout, @NonNull TextView tvAgreement,
      @NonNull TextView tvCheckUpdate, @NonNull TextView tvClear, @NonNull TextView tvFillCode,
      @NonNull TextView tvGoInvite, @NonNull TextView tvHelper, @NonNull TextView tvInvite,
      @NonNull TextView tvLogout, @NonNull TextView tvNickName, @NonNull TextView tvPrivacy,
      @NonNull TextView tvQQGroup, @NonNull TextView tvVersion) {
    this.rootView = rootView;
    this.adInclude = adInclude;
    this.btnLogout = btnLogout;
    this.homeMe = homeMe;
    this.ivAvatar = ivAvatar;
    this.ivAvatarBg = ivAvatarBg;
    this.ivBack = ivBack;
    this.ivCopy = ivCopy;
    this.ivTitle = ivTitle;
    this.panelAd = panelAd;
    this.panelHead = panelHead;
    this.panelItems = panelItems;
    this.panelTitle = panelTitle;
    this.pbLoading = pbLoading;
    this.tvAbout = tvAbout;
    this.tvAgreement = tvAgreement;
    this.tvCheckUpdate = tvCheckUpdate;
    this.tvClear = tvClear;
    this.tvFillCode = tvFillCode;
    this.tvGoInvite = tvGoInvite;
    this.tvHelper = tvHelper;
    this.tvInvite = tvInvite;
    this.tvLogout = tvLogout;
    this.tvNickName = tvNickName;
    this.tvPrivacy = tvPrivacy;
    this.tvQQGroup = tvQQGroup;
    this.tvVersion = tvVersion;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static HomeProfileBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HomeProfileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes false so parent only supplies LayoutParams; the optional attach below needs a
    // non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.home_profile, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HomeProfileBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      // adInclude is checked first, so a layout missing both the ad include and later views
      // reports R.id.adInclude.
      id = R.id.adInclude;
      View adInclude = rootView.findViewById(id);
      if (adInclude == null) {
        break missingId;
      }
      // Runs before the remaining lookups, so if the nested bind throws, this method ends before
      // btnLogout is searched.
      AdContainerNormalBinding binding_adInclude = AdContainerNormalBinding.bind(adInclude);

      id = R.id.btnLogout;
      ImageView btnLogout = rootView.findViewById(id);
      if (btnLogout == null) {
        break missingId;
      }

      // Not a lookup, so it can't break out. A root that is not a ScrollView throws
      // ClassCastException even if every id exists.
      ScrollView homeMe = (ScrollView) rootView;

      id = R.id.ivAvatar;
      ImageView ivAvatar = rootView.findViewById(id);
      if (ivAvatar == null) {
        break missingId;
      }

      id = R.id.ivAvatarBg;
      ImageView ivAvatarBg = rootView.findViewById(id);
      if (ivAvatarBg == null) {
        break missingId;
      }

      id = R.id.ivBack;
      ImageView ivBack = rootView.findViewById(id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.ivCopy;
      ImageView ivCopy = rootView.findViewById(id);
      if (ivCopy == null) {
        break missingId;
      }

      id = R.id.ivTitle;
      ImageView ivTitle = rootView.findViewById(id);
      if (ivTitle == null) {
        break missingId;
      }

      id = R.id.panelAd;
      // findViewById is generic, so the declared type sets the cast. Another view type under
      // R.id.panelAd throws ClassCastException instead of the missing-view error.
      RadiusFrameLayout panelAd = rootView.findViewById(id);
      if (panelAd == null) {
        break missingId;
      }

      id = R.id.panelHead;
      ImageView panelHead = rootView.findViewById(id);
      if (panelHead == null) {
        break missingId;
      }

      id = R.id.panelItems;
      RadiusConstraintLayout panelItems = rootView.findViewById(id);
      if (panelItems == null) {
        break missingId;
      }

      id = R.id.panelTitle;
      // RadiusView, like the other radius types, is imported from com.android.base.view.radius;
      // the view's type in the layout must match it.
      RadiusView panelTitle = rootView.findViewById(id);
      if (panelTitle == null) {
        break missingId;
      }

      id = R.id.pbLoading;
      // A ProgressBar is expected; bind only finds it and leaves its visibility as the layout sets
      // it.
      ProgressBar pbLoading = rootView.findViewById(id);
      if (pbLoading == null) {
        break missingId;
      }

      id = R.id.tvAbout;
      TextView tvAbout = rootView.findViewById(id);
      if (tvAbout == null) {
        break missingId;
      }

      id = R.id.tvAgreement;
      TextView tvAgreement = rootView.findViewById(id);
      if (tvAgreement == null) {
        break missingId;
      }

      id = R.id.tvCheckUpdate;
      TextView tvCheckUpdate = rootView.findViewById(id);
      if (tvCheckUpdate == null) {
        break missingId;
      }

      id = R.id.tvClear;
      TextView tvClear = rootView.findViewById(id);
      if (tvClear == null) {
        break missingId;
      }

      id = R.id.tvFillCode;
      TextView tvFillCode = rootView.findViewById(id);
      if (tvFillCode == null) {
        break missingId;
      }

      id = R.id.tvGoInvite;
      TextView tvGoInvite = rootView.findViewById(id);
      if (tvGoInvite == null) {
        break missingId;
      }

      id = R.id.tvHelper;
      TextView tvHelper = rootView.findViewById(id);
      if (tvHelper == null) {
        break missingId;
      }

      id = R.id.tvInvite;
      TextView tvInvite = rootView.findViewById(id);
      if (tvInvite == null) {
        break missingId;
      }

      id = R.id.tvLogout;
      TextView tvLogout = rootView.findViewById(id);
      if (tvLogout == null) {
        break missingId;
      }

      id = R.id.tvNickName;
      TextView tvNickName = rootView.findViewById(id);
      if (tvNickName == null) {
        break missingId;
      }

      id = R.id.tvPrivacy;
      TextView tvPrivacy = rootView.findViewById(id);
      if (tvPrivacy == null) {
        break missingId;
      }

      id = R.id.tvQQGroup;
      TextView tvQQGroup = rootView.findViewById(id);
      if (tvQQGroup == null) {
        break missingId;
      }

      id = R.id.tvVersion;
      TextView tvVersion = rootView.findViewById(id);
      if (tvVersion == null) {
        break missingId;
      }

      // All 25 lookups have succeeded here. The argument order must match the constructor, since
      // many parameters are TextView and a swap would still compile.
      return new HomeProfileBinding((ScrollView) rootView, binding_adInclude, btnLogout, homeMe,
          ivAvatar, ivAvatarBg, ivBack, ivCopy, ivTitle, panelAd, panelHead, panelItems, panelTitle,
          pbLoading, tvAbout, tvAgreement, tvCheckUpdate, tvClear, tvFillCode, tvGoInvite, tvHelper,
          tvInvite, tvLogout, tvNickName, tvPrivacy, tvQQGroup, tvVersion);
    }
    // For example, if the first 20 ids through tvLogout are found but tvNickName is not, id still
    // holds R.id.tvNickName. The exception message then ends with a name such as
    // package:id/tvNickName, and tvPrivacy, tvQQGroup and tvVersion are never searched.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
