/*
 * Scales the container up by 4% and back over 800 ms, after a 300 ms delay. The container must be
 * set first, and start does nothing while it is null.
 */
package com.bravatro.zhuzhuzhuangyuan.views.animate;

import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.view.View;
import android.view.ViewGroup;

/**
 * Draws the eye to a static image ad: its container pulses a few times.
 */
public class StaticImageAdHelper {
    private ViewGroup container;

    public void setContainer(ViewGroup container) {
        this.container = container;
    }

    public void start() {
        if (container == null) return;
        ObjectAnimator pulse = ObjectAnimator.ofPropertyValuesHolder(container,
                PropertyValuesHolder.ofFloat(View.SCALE_X, 1f, 1.04f, 1f),
                PropertyValuesHolder.ofFloat(View.SCALE_Y, 1f, 1.04f, 1f));
        pulse.setDuration(800);
        // A repeat count of 2 plays the pulse three times in all, about 2.4 s.
        pulse.setRepeatCount(2);
        pulse.setStartDelay(300);
        pulse.start();
    }
}
