package com.bravatro.zhuzhuzhuangyuan.game;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.bravatro.zhuzhuzhuangyuan.game.utils.ClickUtils;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.constant.RefreshState;

import java.util.function.BooleanSupplier;

import static org.robolectric.shadows.ShadowLooper.idleMainLooper;

/** A person's gestures on the pages: taps apart in time, finger drags on a list, time passing. */
class Pages {

    /** A tap well after the previous one (ClickUtils drops taps closer than 600 ms). */
    static void tap(View v) {
        ClickUtils.lastClickTime = -1;
        v.performClick();
    }

    /** Lets time pass on the main looper (animations) until the condition holds. */
    static void settle(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10_000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) throw new AssertionError("timed out waiting");
            idleMainLooper(50, java.util.concurrent.TimeUnit.MILLISECONDS);
            try {
                Thread.sleep(5);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** A long finger drag down the list (to its top, then pull to refresh), then the answer. */
    static void pullDown(SmartRefreshLayout layout) {
        pull(layout, 1500);
    }

    /** A long finger drag up the list (to its end, then load more), then the answer. */
    static void pullUp(SmartRefreshLayout layout) {
        pull(layout, -1500);
    }

    private static void pull(SmartRefreshLayout layout, int dy) {
        long t = SystemClock.uptimeMillis();
        float x = layout.getWidth() / 2f, y = dy > 0 ? 10 : layout.getHeight() - 10;
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        for (int i = 1; i <= 40; i++) {
            idleMainLooper(16, java.util.concurrent.TimeUnit.MILLISECONDS);
            layout.dispatchTouchEvent(MotionEvent.obtain(t, SystemClock.uptimeMillis(), MotionEvent.ACTION_MOVE, x, y + dy * i / 40f, 0));
        }
        layout.dispatchTouchEvent(MotionEvent.obtain(t, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, x, y + dy, 0));
        settle(() -> layout.getState() == RefreshState.None);
    }
}
