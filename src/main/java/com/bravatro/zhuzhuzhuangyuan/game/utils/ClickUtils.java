/*
 * Debounces clicks with one shared timestamp: a click within 600 ms of the previous click counts
 * as fast.
 */
package com.bravatro.zhuzhuzhuangyuan.game.utils;

public class ClickUtils {
    public static final Long MIN_CLICK_DELAY_TIME = 600L;
    public static long lastClickTime = -1L;

    public static boolean isFastClick() {
        boolean isFast = false;
        long curClickTime = System.currentTimeMillis();
        // The first call only records the time and never reports fast.
        if (lastClickTime == -1) {
            lastClickTime = curClickTime;
        } else {
            if (curClickTime - lastClickTime <= MIN_CLICK_DELAY_TIME) {
                isFast = true;
            }
            // The timestamp updates even on fast clicks, so tapping every 500 ms keeps reporting
            // fast.
            lastClickTime = curClickTime;
        }
        return isFast;
    }
}
