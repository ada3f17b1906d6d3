package com.android.base.controller;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

/**
 * A page whose view comes from a view binding; binding is set before onInit.
 */
public abstract class ViewBindingFragment<B extends ViewBinding> extends BaseFragment {

    protected B binding;

    @NonNull
    public abstract B getBinding(@NonNull LayoutInflater inflater, @Nullable ViewGroup container);

    /**
     * Not used for inflation: the binding inflates the layout.
     */
    @Override
    public int layoutId() {
        return 0;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = getBinding(inflater, container);
        return binding.getRoot();
    }
}
