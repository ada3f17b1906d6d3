/*
 * Shows a static rules screen. onInit sets the toolbar title and makes the back button close the
 * fragment, and the other overrides give the base fragment its layout, view binding and root view
 * id.
 */
package com.bravatro.zhuzhuzhuangyuan.game.fragment;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.android.base.controller.ViewBindingFragment;
import com.bravatro.zhuzhuzhuangyuan.R;
import com.bravatro.zhuzhuzhuangyuan.databinding.FragmentRulerBinding;

public class FragmentRuler extends ViewBindingFragment<FragmentRulerBinding> {

    /**
     * Takes no arguments; each call returns a new instance.
     */
    public static FragmentRuler navigation() {
        return new FragmentRuler();
    }

    @Override
    public void onInit() {
        binding.toolbar.tvTitle.setText("规则介绍");
        binding.toolbar.ivBack.setOnClickListener(v -> close());
    }

    @Override
    public int layoutId() {
        return R.layout.fragment_ruler;
    }

    @NonNull
    @Override
    public FragmentRulerBinding getBinding(@NonNull LayoutInflater inflater, @Nullable ViewGroup container) {
        return FragmentRulerBinding.inflate(inflater, container, false);
    }

    @Override
    public int viewId() {
        return R.id.root;
    }
}
