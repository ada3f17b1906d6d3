/*
 * Overlay variant that takes its content view from a ViewBindable instead of a layout id. It
 * re-declares the chained setters with its own return type, so a chain can include
 * setOnResumeCall. Showing, dismissal and disposal are all Overlay's.
 */
package com.android.base.view;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.android.base.utils.Call;

/**
 * An {@link Overlay} whose content comes from a {@link ViewBindable}.
 */
public class ViewBindingOverlay extends Overlay {

    private ViewBindable<?> bindable;

    public static ViewBindingOverlay on(ViewBindable<?> bindable) {
        ViewBindingOverlay overlay = new ViewBindingOverlay();
        overlay.bindable = bindable;
        return overlay;
    }

    @Override
    protected View inflate(LayoutInflater inflater, ViewGroup parent) {
        // The binding is built again on every show, with the dim frame as parent; Overlay then
        // adds the root to that frame.
        return bindable.getBinding(inflater, parent).getRoot();
    }

    @Override
    public ViewBindingOverlay setCancelable(boolean cancelable) {
        super.setCancelable(cancelable);
        return this;
    }

    @Override
    public ViewBindingOverlay onShowCall(ShowCall call) {
        super.onShowCall(call);
        return this;
    }

    /**
     * Runs each time the host activity resumes (after a pause) while the popup shows.
     */
    public ViewBindingOverlay setOnResumeCall(Call call) {
        // Only hostObserver runs it, so a popup on an activity that is not a LifecycleOwner never
        // calls it.
        resumeCall = call;
        return this;
    }

    @Override
    public ViewBindingOverlay onDismissCall(Call call) {
        super.onDismissCall(call);
        return this;
    }

    @Override
    public ViewBindingOverlay show(Activity activity) {
        super.show(activity);
        return this;
    }
}
