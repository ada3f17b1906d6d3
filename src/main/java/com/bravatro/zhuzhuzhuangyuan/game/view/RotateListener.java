/*
 * Spin callbacks: one before the spin, one for each animator update, and one at the end with the
 * position and description.
 */
package com.bravatro.zhuzhuzhuangyuan.game.view;

import android.animation.ValueAnimator;
import android.widget.ImageView;

public interface RotateListener {

    /**
     * 旋转开始前的处理
     */
    void rotateBefore(ImageView wheel);
    /**
     * 旋转时的度数处理
     */
    void rotating(ValueAnimator animation);

    /**
     * 旋转结束后的处理
     */
    void rotateEnd(int position, String des);
}
