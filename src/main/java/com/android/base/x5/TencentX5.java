package com.android.base.x5;

import android.content.Context;

import com.tencent.smtt.sdk.QbSdk;

/**
 * Tencent X5 web view helpers.
 */
public class TencentX5 {

    /**
     * Clears the web views' caches (X5 and system); isClearCookie also drops the cookies.
     */
    public static void clearWebViewCache(Context context, boolean isClearCookie) {
        QbSdk.clearAllWebViewCache(context, isClearCookie);
    }
}
