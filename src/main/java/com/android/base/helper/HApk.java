package com.android.base.helper;

import android.content.pm.PackageManager;

import com.android.base.application.BaseApp;

public class HApk {

    /** 是否安装了微信（Android 11 起清单需在 &lt;queries&gt; 中声明该包名） */
    public static boolean isInstalledWx() {
        try {
            BaseApp.instance().getPackageManager().getPackageInfo("com.tencent.mm", 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }
}
