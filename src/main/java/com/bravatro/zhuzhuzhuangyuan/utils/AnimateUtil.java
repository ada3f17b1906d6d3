package com.bravatro.zhuzhuzhuangyuan.utils;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.view.View;
import android.view.animation.OvershootInterpolator;

import com.bravatro.zhuzhuzhuangyuan.manager.AnimateManager;

/**
 * goldOverlayLight and clearAnimator are those of AnimateManager.
 */
public class AnimateUtil {

    public static Animator goldOverlayLight(View light) {
        return AnimateManager.goldOverlayLight(light);
    }

    public static void clearAnimator(Animator animator) {
        AnimateManager.clearAnimator(animator);
    }

    /**
     * A popup pops in: it grows from half size and fades in, with a small overshoot.
     */
    public static void dialogShow(View view) {
        ObjectAnimator a = ObjectAnimator.ofPropertyValuesHolder(view,
                PropertyValuesHolder.ofFloat(View.SCALE_X, 0.5f, 1f),
                PropertyValuesHolder.ofFloat(View.SCALE_Y, 0.5f, 1f),
                PropertyValuesHolder.ofFloat(View.ALPHA, 0f, 1f));
        a.setDuration(300);
        a.setInterpolator(new OvershootInterpolator());
        a.start();
    }
}
