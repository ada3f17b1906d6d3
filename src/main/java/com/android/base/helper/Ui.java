package com.android.base.helper;

import android.content.res.Resources;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;

import com.android.base.application.BaseApp;

/**
 * 视图显示/隐藏与尺寸换算。
 */
public class Ui {

    public static <V extends View> V show(V view) {
        if (view != null) view.setVisibility(View.VISIBLE);
        return view;
    }

    public static void show(View... views) {
        for (View v : views) show(v);
    }

    public static void hide(View... views) {
        for (View v : views) if (v != null) v.setVisibility(View.GONE);
    }

    /** 以 dp 设置外边距（布局参数须为 MarginLayoutParams） */
    public static void setMarginsDp(View view, int left, int top, int right, int bottom) {
        if (view == null || !(view.getLayoutParams() instanceof ViewGroup.MarginLayoutParams)) return;
        ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) view.getLayoutParams();
        lp.setMargins(dp2px(left), dp2px(top), dp2px(right), dp2px(bottom));
        view.setLayoutParams(lp);
    }

    public static int dp2px(float dp) {
        return (int) (dp * metrics().density + 0.5f);
    }

    public static int px2dip(Resources resources, int px) {
        return (int) (px / resources.getDisplayMetrics().density + 0.5f);
    }

    public static int sp2px(float sp) {
        return (int) (TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, sp, metrics()) + 0.5f);
    }

    public static int getScreenWidth() {
        return metrics().widthPixels;
    }

    private static android.util.DisplayMetrics metrics() {
        return BaseApp.instance().getResources().getDisplayMetrics();
    }
}
