/*
 * Holds typed references to the fragment_profit_detail layout's views: a ConstraintLayout root and
 * thirteen children, among them a SmartRefreshLayout and a RecyclerView. inflate creates the tree
 * from the layout resource and calls bind. bind checks each id in a fixed order and either builds
 * the binding or throws a NullPointerException naming the first absent id. Callers with an already
 * inflated tree can call bind themselves, and the same rules apply.
 */
package com.bravatro.zhuzhuzhuangyuan.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.android.base.view.radius.RadiusView;
import com.bravatro.zhuzhuzhuangyuan.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

/**
 * The root ConstraintLayout is held twice, in rootView and in root, both set from the one view
 * passed to bind.
 */
public final class FragmentProfitDetailBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ImageView header;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final ImageView ivEmpty;

  @NonNull
  public final ImageView ivTitle;

  @NonNull
  public final LinearLayout llSubject;

  @NonNull
  public final RadiusView panelTitle;

  @NonNull
  public final SmartRefreshLayout refreshLayout;

  @NonNull
  public final ConstraintLayout root;

  @NonNull
  public final RecyclerView rvItems;

  @NonNull
  public final TextView tv1;

  @NonNull
  public final TextView tv2;

  @NonNull
  public final TextView tv3;

  @NonNull
  public final TextView tv4;

  @NonNull
  public final TextView tvEmpty;

  /**
   * Takes fifteen view references and stores them unchecked; only bind guarantees none of them is
   * null.
   */
  public FragmentProfitDetailBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView header,
      @NonNull ImageView ivBack, @NonNull ImageView ivEmpty, @NonNull ImageView ivTitle,
      @NonNull LinearLayout llSubject, @NonNull RadiusView panelTitle,
      @NonNull SmartRefreshLayout refreshLayout, @NonNull ConstraintLayout root,
      @NonNull RecyclerView rvItems, @NonNull TextView tv1, @NonNull TextView tv2,
      @NonNull TextView tv3, @NonNull TextView tv4, @NonNull TextView tvEmpty) {
    this.rootView = rootView;
    this.header = header;
    this.ivBack = ivBack;
    this.ivEmpty = ivEmpty;
    this.ivTitle = ivTitle;
    this.llSubject = llSubject;
    this.panelTitle = panelTitle;
    this.refreshLayout = refreshLayout;
    this.root = root;
    this.rvItems = rvItems;
    this.tv1 = tv1;
    this.tv2 = tv2;
    this.tv3 = tv3;
    this.tv4 = tv4;
    this.tvEmpty = tvEmpty;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentProfitDetailBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attach, so the root has no layout params derived from a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentProfitDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the inflater returns the layout root, which bind casts to
    // ConstraintLayout; passing true would return the parent and break that cast.
    View root = inflater.inflate(R.layout.fragment_profit_detail, parent, false);
    if (attachToParent) {
      // With attachToParent true, parent must not be null or this call throws
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentProfitDetailBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported below.
    int id;
    // A break leaves id on the failed lookup; missing both ivEmpty and tvEmpty, the error names
    // ivEmpty, which is checked earlier.
    missingId: {
      id = R.id.header;
      ImageView header = rootView.findViewById(id);
      if (header == null) {
        break missingId;
      }

      id = R.id.ivBack;
      ImageView ivBack = rootView.findViewById(id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.ivEmpty;
      ImageView ivEmpty = rootView.findViewById(id);
      if (ivEmpty == null) {
        break missingId;
      }

      id = R.id.ivTitle;
      ImageView ivTitle = rootView.findViewById(id);
      if (ivTitle == null) {
        break missingId;
      }

      id = R.id.llSubject;
      LinearLayout llSubject = rootView.findViewById(id);
      if (llSubject == null) {
        break missingId;
      }

      id = R.id.panelTitle;
      RadiusView panelTitle = rootView.findViewById(id);
      if (panelTitle == null) {
        break missingId;
      }

      id = R.id.refreshLayout;
      SmartRefreshLayout refreshLayout = rootView.findViewById(id);
      if (refreshLayout == null) {
        break missingId;
      }

      // Not a lookup: root is rootView itself, needing no null check, and a non-ConstraintLayout
      // root throws ClassCastException here.
      ConstraintLayout root = (ConstraintLayout) rootView;

      id = R.id.rvItems;
      RecyclerView rvItems = rootView.findViewById(id);
      if (rvItems == null) {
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

      id = R.id.tvEmpty;
      TextView tvEmpty = rootView.findViewById(id);
      if (tvEmpty == null) {
        break missingId;
      }

      return new FragmentProfitDetailBinding((ConstraintLayout) rootView, header, ivBack, ivEmpty,
          ivTitle, llSubject, panelTitle, refreshLayout, root, rvItems, tv1, tv2, tv3, tv4,
          tvEmpty);
    }
    // Only the failure path resolves a resource name, turning the int id into a readable form such
    // as com.bravatro.zhuzhuzhuangyuan:id/tvEmpty.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
