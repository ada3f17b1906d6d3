/*
 * Clips the plain view to a rounded outline of the default radius.
 */
package com.android.base.view.radius;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/**
 * A View with rounded corners.
 */
public class RadiusView extends View {

    public RadiusView(Context context, AttributeSet attrs) {
        super(context, attrs);
        Radius.round(this, Radius.DEFAULT_DP);
    }
}
