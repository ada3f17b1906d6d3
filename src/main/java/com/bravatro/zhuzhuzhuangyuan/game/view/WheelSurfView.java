package com.bravatro.zhuzhuzhuangyuan.game.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.DecelerateInterpolator;

import androidx.core.content.ContextCompat;

import java.util.ArrayList;
import java.util.List;

/**
 * A prize wheel of mTypeNum sectors with a fixed pointer at the top. Sector i (0-based, clockwise
 * from the top) shows colour mColors[i], text mDeses[i] (skipped when null) and icon mIcons[i]
 * (drawn as given; rotateBitmaps turns icon i to its sector's angle).
 * <p>
 * startRotate(position) spins several turns and stops with sector
 * {@code (n + 1 - position) mod n} under the pointer, n = mTypeNum. So positions 1..n count
 * anticlockwise from sector 0 (1 is sector 0, 2 is sector n-1, ...) and n + 1 wraps to sector 0:
 * OverlayLuckyWheel's {@code startRotate(6 - i + 1)} (7..2) lands on table entry i.
 */
public class WheelSurfView extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF rect = new RectF();
    private final Path pointer = new Path();
    private Builder config;
    private int textColor;
    private RotateListener rotateListener;
    private ValueAnimator animator;
    /** Current clockwise turn of the wheel in degrees, within [0, 360) between spins. */
    private float angle;

    public WheelSurfView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setConfig(Builder config) {
        this.config = config;
        textColor = ContextCompat.getColor(getContext(), config.mTextColor);
        invalidate();
    }

    public void setRotateListener(RotateListener rotateListener) {
        this.rotateListener = rotateListener;
    }

    /**
     * Spins about 4 s; the listener (read when each event fires) gets rotating on every frame and
     * rotateEnd(position, text of the landing sector) at the stop; rotateBefore is not called, as
     * the wheel is drawn, not an ImageView. A call while a spin runs is ignored.
     */
    public void startRotate(final int position) {
        if (config == null || (animator != null && animator.isRunning())) {
            return;
        }
        final int n = config.mTypeNum;
        final int sector = ((n + 1 - position) % n + n) % n;
        float target = 360f * 5 + (360f - sector * 360f / n) % 360f;
        animator = ValueAnimator.ofFloat(angle, target);
        animator.setDuration(4000);
        animator.setInterpolator(new DecelerateInterpolator());
        animator.addUpdateListener(a -> {
            angle = (float) a.getAnimatedValue();
            invalidate();
            if (rotateListener != null) {
                rotateListener.rotating(a);
            }
        });
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator a) {
                angle %= 360f;
                String[] deses = config.mDeses;
                if (rotateListener != null) {
                    rotateListener.rotateEnd(position, deses != null && sector < deses.length ? deses[sector] : null);
                }
            }
        });
        animator.start();
    }

    @Override
    protected void onDetachedFromWindow() {
        if (animator != null) {
            animator.removeAllListeners();
            animator.cancel();
        }
        super.onDetachedFromWindow();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (config == null || config.mTypeNum <= 0) {
            return;
        }
        int n = config.mTypeNum;
        float sweep = 360f / n;
        float cx = getWidth() / 2f, cy = getHeight() / 2f;
        float r = Math.min(getWidth() - getPaddingLeft() - getPaddingRight(), getHeight() - getPaddingTop() - getPaddingBottom()) / 2f;
        rect.set(cx - r, cy - r, cx + r, cy + r);
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setTextSize(config.mTextSize);
        canvas.save();
        canvas.rotate(angle, cx, cy);
        for (int i = 0; i < n; i++) {
            float mid = -90 + i * sweep;
            paint.setColor(config.mColors != null ? config.mColors[i % config.mColors.length] : Color.WHITE);
            canvas.drawArc(rect, mid - sweep / 2, sweep, true, paint);
            if (config.mDeses != null && i < config.mDeses.length && config.mDeses[i] != null) {
                canvas.save();
                canvas.rotate(i * sweep, cx, cy);
                paint.setColor(textColor);
                canvas.drawText(config.mDeses[i], cx, cy - r * 0.72f, paint);
                canvas.restore();
            }
            if (config.mIcons != null && i < config.mIcons.size() && config.mIcons.get(i) != null) {
                Bitmap b = config.mIcons.get(i);
                double rad = Math.toRadians(mid);
                float ix = cx + (float) (r * 0.42 * Math.cos(rad)), iy = cy + (float) (r * 0.42 * Math.sin(rad));
                float s = r * 0.34f / Math.max(b.getWidth(), b.getHeight());
                rect.set(ix - b.getWidth() * s / 2, iy - b.getHeight() * s / 2, ix + b.getWidth() * s / 2, iy + b.getHeight() * s / 2);
                canvas.drawBitmap(b, null, rect, paint);
                rect.set(cx - r, cy - r, cx + r, cy + r);
            }
        }
        canvas.restore();
        // The pointer: a red triangle at the top edge, pointing at the centre.
        pointer.reset();
        pointer.moveTo(cx - r * 0.08f, cy - r);
        pointer.lineTo(cx + r * 0.08f, cy - r);
        pointer.lineTo(cx, cy - r * 0.82f);
        pointer.close();
        paint.setColor(Color.parseColor("#FFE53935"));
        canvas.drawPath(pointer, paint);
    }

    /**
     * Returns copies of the icons, icon i turned by i * 360 / size degrees, the angle of sector i.
     */
    public static List<Bitmap> rotateBitmaps(List<Bitmap> icons) {
        List<Bitmap> out = new ArrayList<>();
        for (int i = 0; i < icons.size(); i++) {
            Bitmap b = icons.get(i);
            Matrix m = new Matrix();
            m.setRotate(i * 360f / icons.size());
            out.add(Bitmap.createBitmap(b, 0, 0, b.getWidth(), b.getHeight(), m, true));
        }
        return out;
    }

    /**
     * The wheel's look. mTextColor is a colour resource id; mTextSize is in px; mTypeNum is the
     * count of sectors. The wheel kind (setmType) has one form here, the drawn wheel.
     */
    public static class Builder {
        Integer[] mColors;
        String[] mDeses;
        List<Bitmap> mIcons;
        int mTypeNum;
        int mTextColor;
        float mTextSize;

        public Builder setmColors(Integer[] colors) {
            mColors = colors;
            return this;
        }

        public Builder setmDeses(String[] deses) {
            mDeses = deses;
            return this;
        }

        public Builder setmIcons(List<Bitmap> icons) {
            mIcons = icons;
            return this;
        }

        public Builder setmType(int type) {
            return this;
        }

        public Builder setmTypeNum(int typeNum) {
            mTypeNum = typeNum;
            return this;
        }

        public Builder setmTextColor(int colorRes) {
            mTextColor = colorRes;
            return this;
        }

        public Builder setmTextSize(float textSize) {
            mTextSize = textSize;
            return this;
        }

        public Builder build() {
            return this;
        }
    }
}
