package com.android.base.view;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

/**
 * Content of a {@link ViewBindingOverlay}: inflates (without attaching) and keeps its binding.
 */
public interface ViewBindable<B extends ViewBinding> {
    B getBinding(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent);
}
