package com.bravatro.zhuzhuzhuangyuan.manager;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.animation.ValueAnimator;
import android.view.View;
import android.view.animation.LinearInterpolator;

/**
 * The overlays' looping animations. They run until clearAnimator is called.
 */
public class AnimateManager {

    /**
     * The guide hand taps forward and back (12dp down-right), endlessly.
     */
    public static Animator guideHand(View hand) {
        float dx = 12 * hand.getResources().getDisplayMetrics().density;
        ObjectAnimator a = ObjectAnimator.ofPropertyValuesHolder(hand,
                PropertyValuesHolder.ofFloat(View.TRANSLATION_X, 0f, dx),
                PropertyValuesHolder.ofFloat(View.TRANSLATION_Y, 0f, dx));
        a.setDuration(600);
        a.setRepeatCount(ValueAnimator.INFINITE);
        a.setRepeatMode(ValueAnimator.REVERSE);
        a.start();
        return a;
    }

    /**
     * The light rays behind a reward turn slowly, endlessly.
     */
    public static Animator goldOverlayLight(View light) {
        ObjectAnimator a = ObjectAnimator.ofFloat(light, View.ROTATION, 0f, 360f);
        a.setDuration(6000);
        a.setInterpolator(new LinearInterpolator());
        a.setRepeatCount(ValueAnimator.INFINITE);
        a.start();
        return a;
    }

    /**
     * Stops the animator; null is skipped.
     */
    public static void clearAnimator(Animator animator) {
        if (animator != null) {
            animator.removeAllListeners();
            animator.cancel();
        }
    }
}
