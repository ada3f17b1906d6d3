/*
 * Reads and writes the API host, the environment name and the review-mode flag through Pref on
 * every call, so a setter takes effect on the next read. The web host is a constant.
 */
package com.android.base.net;

import com.android.base.helper.Pref;

/**
 * 接口域名、运行环境和审核模式保存在 {@link Pref} 中，可在运行时修改；网页域名固定。
 */
public class Host {
    public static final String PRODUCTION = "production";
    private static final String KEY_API = "host_api", KEY_ENV = "host_env", KEY_CHECK = "host_check";

    /** 接口域名，以 '/' 结尾 */
    public static String api() {
        // Retrofit rejects a base URL without a trailing '/', so any value passed to setApi must
        // keep it. ApiServiceManager rebuilds when this value changes.
        return Pref.get(KEY_API, "https://api.app.example/");
    }

    public static void setApi(String url) {
        Pref.edit().putString(KEY_API, url).apply();
    }

    /** 网页域名，以 '/' 结尾 */
    public static String web() {
        return "https://www.app.example/";
    }

    public static String currentEnv() {
        // Falls back to PRODUCTION when nothing was stored.
        return Pref.get(KEY_ENV, PRODUCTION);
    }

    public static void setEnv(String env) {
        Pref.edit().putString(KEY_ENV, env).apply();
    }

    /** 审核模式 */
    public static boolean isCheck() {
        return Pref.getBoolean(KEY_CHECK, false);
    }

    public static void setCheck(boolean check) {
        Pref.edit().putBoolean(KEY_CHECK, check).apply();
    }
}
