/*
 * Clips the text view, background included, to the default-radius rounded outline.
 */
package com.android.base.view.radius;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * A TextView with rounded corners.
 */
public class RadiusTextView extends TextView {

    public RadiusTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        Radius.round(this, Radius.DEFAULT_DP);
    }
}
