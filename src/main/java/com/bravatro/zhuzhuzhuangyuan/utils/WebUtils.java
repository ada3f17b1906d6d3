/*
 * Hands a url to whichever app handles ACTION_VIEW, starting it from the application context,
 * which needs FLAG_ACTIVITY_NEW_TASK because no activity task exists there.
 */
package com.bravatro.zhuzhuzhuangyuan.utils;

import android.content.Intent;
import android.net.Uri;

import com.android.base.application.BaseApp;

public class WebUtils {

    /**
     * Opens the url in the external browser.
     */
    public static void openUrl(String url) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url)).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        BaseApp.instance().startActivity(intent);
    }
}
