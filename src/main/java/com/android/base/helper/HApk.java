package com.android.base.helper;

import android.content.pm.PackageManager;

import com.android.base.application.BaseApp;

public class HApk {
    public static final String WX = "com.tencent.mm";

    /** 是否安装了微信（Android 11 起清单需在 &lt;queries&gt; 中声明该包名） */
    public static boolean isInstalledWx() {
        return isInstalled(WX);
    }

    public static boolean isInstalled(String pkg) {
        try {
            BaseApp.instance().getPackageManager().getPackageInfo(pkg, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }
}
