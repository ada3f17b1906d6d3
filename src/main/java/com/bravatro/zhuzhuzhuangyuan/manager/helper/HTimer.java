package com.bravatro.zhuzhuzhuangyuan.manager.helper;

import android.os.CountDownTimer;

public class HTimer {

    /**
     * Cancels the timer; null is skipped.
     */
    public static void releaseTimer(CountDownTimer timer) {
        if (timer != null) {
            timer.cancel();
        }
    }
}
