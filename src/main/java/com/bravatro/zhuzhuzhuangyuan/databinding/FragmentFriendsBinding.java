/*
 * Provides typed access to the views of the fragment_friends layout: the root ConstraintLayout
 * plus ten children, including a TabLayout and a ViewPager2. Callers get an instance from one of
 * the inflate overloads, which create the tree and delegate to bind, or from bind on a tree they
 * inflated themselves. bind either returns a binding with every reference filled or throws a
 * NullPointerException naming the first id it failed to find.
 */
package com.bravatro.zhuzhuzhuangyuan.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager2.widget.ViewPager2;

import com.android.base.view.radius.RadiusRelativeLayout;
import com.bravatro.zhuzhuzhuangyuan.R;
import com.lin.dream.tab.TabLayout;

/**
 * The root appears twice, as rootView and as root; bind passes the same ConstraintLayout for both.
 */
public final class FragmentFriendsBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ImageView header;

  @NonNull
  public final View helperLine;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final ImageView ivTitle;

  @NonNull
  public final RadiusRelativeLayout panelContent;

  @NonNull
  public final RadiusRelativeLayout rlSubj;

  @NonNull
  public final ConstraintLayout root;

  @NonNull
  public final TabLayout tabLayout;

  @NonNull
  public final TextView tv1;

  @NonNull
  public final TextView tv2;

  @NonNull
  public final ViewPager2 viewPager;

  public FragmentFriendsBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView header,
      @NonNull View helperLine, @NonNull ImageView ivBack, @NonNull ImageView ivTitle,
      @NonNull RadiusRelativeLayout panelContent, @NonNull RadiusRelativeLayout rlSubj,
      @NonNull ConstraintLayout root, @NonNull TabLayout tabLayout, @NonNull TextView tv1,
      @NonNull TextView tv2, @NonNull ViewPager2 viewPager) {
    this.rootView = rootView;
    this.header = header;
    this.helperLine = helperLine;
    this.ivBack = ivBack;
    this.ivTitle = ivTitle;
    this.panelContent = panelContent;
    this.rlSubj = rlSubj;
    this.root = root;
    this.tabLayout = tabLayout;
    this.tv1 = tv1;
    this.tv2 = tv2;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentFriendsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentFriendsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The third argument stays false regardless of attachToParent, so inflate returns the inflated
    // root rather than the parent, while a non-null parent still supplies layout params for it.
    View root = inflater.inflate(R.layout.fragment_friends, parent, false);
    if (attachToParent) {
      // Attaching is done here, after inflation; with attachToParent true and parent null this
      // call throws NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentFriendsBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported below.
    int id;
    // Lookups run in field order, so if helperLine and viewPager are both absent the error names
    // helperLine, the earlier one.
    missingId: {
      id = R.id.header;
      ImageView header = rootView.findViewById(id);
      if (header == null) {
        break missingId;
      }

      id = R.id.helperLine;
      View helperLine = rootView.findViewById(id);
      if (helperLine == null) {
        break missingId;
      }

      id = R.id.ivBack;
      ImageView ivBack = rootView.findViewById(id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.ivTitle;
      ImageView ivTitle = rootView.findViewById(id);
      if (ivTitle == null) {
        break missingId;
      }

      id = R.id.panelContent;
      RadiusRelativeLayout panelContent = rootView.findViewById(id);
      if (panelContent == null) {
        break missingId;
      }

      id = R.id.rlSubj;
      RadiusRelativeLayout rlSubj = rootView.findViewById(id);
      if (rlSubj == null) {
        break missingId;
      }

      // root is the passed view itself, so no null check is needed; a rootView that is not a
      // ConstraintLayout fails with ClassCastException.
      ConstraintLayout root = (ConstraintLayout) rootView;

      id = R.id.tabLayout;
      TabLayout tabLayout = rootView.findViewById(id);
      if (tabLayout == null) {
        break missingId;
      }

      id = R.id.tv1;
      TextView tv1 = rootView.findViewById(id);
      if (tv1 == null) {
        break missingId;
      }

      id = R.id.tv2;
      TextView tv2 = rootView.findViewById(id);
      if (tv2 == null) {
        break missingId;
      }

      id = R.id.viewPager;
      ViewPager2 viewPager = rootView.findViewById(id);
      if (viewPager == null) {
        break missingId;
      }

      return new FragmentFriendsBinding((ConstraintLayout) rootView, header, helperLine, ivBack,
          ivTitle, panelContent, rlSubj, root, tabLayout, tv1, tv2, viewPager);
    }
    // getResourceName is only reached on failure, after a break has left id set to the absent
    // view's id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
