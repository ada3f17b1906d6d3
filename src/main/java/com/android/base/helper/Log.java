package com.android.base.helper;

/**
 * 单参数日志，tag 固定。
 */
public class Log {
    public static final String TAG = "base";

    public static void e(String msg) {
        android.util.Log.e(TAG, String.valueOf(msg));
    }
}
