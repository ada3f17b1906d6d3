package com.bravatro.zhuzhuzhuangyuan.manager.helper.hit;

import android.util.Log;

/**
 * Analytics stand-in: the events are only written to the log; no analytics service is used.
 */
public class HHit {
    public static final String TAG = "HHit";

    public static void appPageView(String page) {
        Log.i(TAG, "pageView " + page);
    }

    public static void appClick(String page, String element) {
        Log.i(TAG, "click " + page + " / " + element);
    }

    public static void appClickNeedSend(String page, String element) {
        Log.i(TAG, "click(send) " + page + " / " + element);
    }

    public static void appPush(String action, String kind, String detail) {
        Log.i(TAG, "push " + action + " / " + kind + " / " + detail);
    }
}
