package com.bravatro.zhuzhuzhuangyuan.game.utils;

import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.widget.TextView;

import androidx.annotation.ColorInt;

/**
 * Builds styled text for a TextView: append(text) starts a segment, the setters that follow style
 * it, create() sets the text. Setters called before the first append style the first segment.
 */
public class SpanUtils {
    private final TextView view;
    private final SpannableStringBuilder builder = new SpannableStringBuilder();
    private CharSequence text;
    private Integer color;
    private int fontSize = -1;
    private boolean fontSizeIsSp;

    private SpanUtils(TextView view) {
        this.view = view;
    }

    public static SpanUtils with(TextView view) {
        return new SpanUtils(view);
    }

    public SpanUtils append(CharSequence text) {
        flush();
        this.text = text;
        return this;
    }

    public SpanUtils setForegroundColor(@ColorInt int color) {
        this.color = color;
        return this;
    }

    /**
     * size in sp when isSp, else in px.
     */
    public SpanUtils setFontSize(int size, boolean isSp) {
        fontSize = size;
        fontSizeIsSp = isSp;
        return this;
    }

    public SpannableStringBuilder create() {
        flush();
        view.setText(builder);
        return builder;
    }

    private void flush() {
        if (text == null) {
            return;
        }
        int start = builder.length();
        builder.append(text);
        int end = builder.length();
        if (color != null) {
            builder.setSpan(new ForegroundColorSpan(color), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        if (fontSize >= 0) {
            builder.setSpan(new AbsoluteSizeSpan(fontSize, fontSizeIsSp), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        text = null;
        color = null;
        fontSize = -1;
    }
}
