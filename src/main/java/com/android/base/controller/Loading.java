package com.android.base.controller;

import android.app.Activity;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

/**
 * A blocking progress spinner over the page's activity: begin() shows it, end() removes it.
 */
public class Loading {

    private final BaseFragment fragment;
    private View view;

    Loading(BaseFragment fragment) {
        this.fragment = fragment;
    }

    public void begin() {
        Activity activity = fragment.getActivity();
        if (view != null || activity == null) return;
        FrameLayout frame = new FrameLayout(activity);
        frame.setClickable(true);
        frame.setBackgroundColor(0x33000000);
        frame.addView(new ProgressBar(activity), new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        ((ViewGroup) activity.findViewById(android.R.id.content)).addView(frame,
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        view = frame;
    }

    public void end() {
        if (view != null && view.getParent() != null) ((ViewGroup) view.getParent()).removeView(view);
        view = null;
    }

    public boolean isShowing() {
        return view != null;
    }
}
