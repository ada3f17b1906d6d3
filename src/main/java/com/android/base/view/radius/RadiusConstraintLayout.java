/*
 * Clips the constraint layout and its children to a rounded outline of the default radius when
 * constructed.
 */
package com.android.base.view.radius;

import android.content.Context;
import android.util.AttributeSet;

import androidx.constraintlayout.widget.ConstraintLayout;

/**
 * A ConstraintLayout with rounded corners.
 */
public class RadiusConstraintLayout extends ConstraintLayout {

    public RadiusConstraintLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        Radius.round(this, Radius.DEFAULT_DP);
    }
}
