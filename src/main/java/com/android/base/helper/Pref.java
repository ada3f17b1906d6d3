package com.android.base.helper;

import android.content.Context;
import android.content.SharedPreferences;

import com.android.base.application.BaseApp;

/**
 * 应用的 SharedPreferences（文件名：包名_preferences）。
 */
public class Pref {

    public static SharedPreferences sp() {
        BaseApp app = BaseApp.instance();
        return app.getSharedPreferences(app.getPackageName() + "_preferences", Context.MODE_PRIVATE);
    }

    public static String get(String key, String def) {
        return sp().getString(key, def);
    }

    public static boolean getBoolean(String key, boolean def) {
        return sp().getBoolean(key, def);
    }

    public static int getInt(String key, int def) {
        return sp().getInt(key, def);
    }

    public static SharedPreferences.Editor edit() {
        return sp().edit();
    }
}
