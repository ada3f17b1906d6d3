package com.android.base.view.radius;

import android.content.res.Resources;
import android.graphics.Outline;
import android.view.View;
import android.view.ViewOutlineProvider;

/**
 * Rounds a view's corners by clipping it to a rounded outline.
 */
public final class Radius {

    /** Corner radius of the radius views. */
    public static final float DEFAULT_DP = 8;

    public static void round(View view, float dp) {
        final float r = dp * Resources.getSystem().getDisplayMetrics().density;
        view.setOutlineProvider(new ViewOutlineProvider() {
            @Override
            public void getOutline(View v, Outline outline) {
                outline.setRoundRect(0, 0, v.getWidth(), v.getHeight(), r);
            }
        });
        view.setClipToOutline(true);
    }
}
