package com.android.base.helper;

import androidx.annotation.StringRes;

import com.android.base.application.BaseApp;

/**
 * 在应用 Context 上显示短 Toast；可在任意线程调用，空文本不显示。
 */
public class Toast {

    public static void show(String msg) {
        if (msg == null || msg.isEmpty()) return;
        ThreadUtils.runOnUiThread(() -> android.widget.Toast.makeText(BaseApp.instance(), msg, android.widget.Toast.LENGTH_SHORT).show());
    }

    public static void show(@StringRes int res) {
        show(BaseApp.instance().getString(res));
    }
}
