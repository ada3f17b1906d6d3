/*
 * Wraps the fragment_recycler layout in typed fields for a refreshable list with an empty-state
 * image and text. Both inflate overloads build the view tree and pass it to bind. bind can also be
 * called on a tree inflated elsewhere; it finds each required child by id and throws on the first
 * one that is absent. The root must itself be a SmartRefreshLayout, and it is kept twice, as
 * rootView and as refreshLayout.
 */
package com.bravatro.zhuzhuzhuangyuan.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.bravatro.zhuzhuzhuangyuan.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public final class FragmentRecyclerBinding implements ViewBinding {
  @NonNull
  public final SmartRefreshLayout rootView;

  @NonNull
  public final ImageView ivEmpty;

  @NonNull
  public final SmartRefreshLayout refreshLayout;

  @NonNull
  public final RecyclerView rvItems;

  @NonNull
  public final TextView tvEmpty;

  public FragmentRecyclerBinding(@NonNull SmartRefreshLayout rootView, @NonNull ImageView ivEmpty,
      @NonNull SmartRefreshLayout refreshLayout, @NonNull RecyclerView rvItems,
      @NonNull TextView tvEmpty) {
    this.rootView = rootView;
    this.ivEmpty = ivEmpty;
    this.refreshLayout = refreshLayout;
    this.rvItems = rvItems;
    this.tvEmpty = tvEmpty;
  }

  @Override
  @NonNull
  public SmartRefreshLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentRecyclerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentRecyclerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes false so the inflater uses parent only to give root its LayoutParams. Attaching is
    // done below, so attachToParent true with a null parent throws a NullPointerException in
    // addView.
    View root = inflater.inflate(R.layout.fragment_recycler, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentRecyclerBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.ivEmpty;
      ImageView ivEmpty = rootView.findViewById(id);
      if (ivEmpty == null) {
        break missingId;
      }

      // This cast can't break out of the block. If the root is not a SmartRefreshLayout it throws
      // ClassCastException, even when ivEmpty was found.
      SmartRefreshLayout refreshLayout = (SmartRefreshLayout) rootView;

      id = R.id.rvItems;
      RecyclerView rvItems = rootView.findViewById(id);
      if (rvItems == null) {
        break missingId;
      }

      id = R.id.tvEmpty;
      TextView tvEmpty = rootView.findViewById(id);
      if (tvEmpty == null) {
        break missingId;
      }

      return new FragmentRecyclerBinding((SmartRefreshLayout) rootView, ivEmpty, refreshLayout,
          rvItems, tvEmpty);
    }
    // id still holds the lookup that failed. For example, if ivEmpty is found but rvItems is not,
    // id is R.id.rvItems and the message ends with a name such as package:id/rvItems.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
