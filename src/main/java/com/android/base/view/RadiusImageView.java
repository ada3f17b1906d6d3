/*
 * Clips the image view to a rounded outline of the default radius, set up in the constructor.
 */
package com.android.base.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.android.base.view.radius.Radius;

/**
 * An ImageView with rounded corners.
 */
public class RadiusImageView extends ImageView {

    public RadiusImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        Radius.round(this, Radius.DEFAULT_DP);
    }
}
