/*
 * Clips the frame layout and its children to a rounded outline of the default radius.
 */
package com.android.base.view.radius;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * A FrameLayout with rounded corners.
 */
public class RadiusFrameLayout extends FrameLayout {

    public RadiusFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        Radius.round(this, Radius.DEFAULT_DP);
    }
}
