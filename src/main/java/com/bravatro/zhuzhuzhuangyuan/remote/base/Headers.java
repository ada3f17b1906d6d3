package com.bravatro.zhuzhuzhuangyuan.remote.base;

import android.content.Context;
import android.provider.Settings;

import com.android.base.application.BaseApp;
import com.android.base.helper.Pref;
import com.android.base.utils.Str;
import com.bravatro.zhuzhuzhuangyuan.application.App;

import java.util.HashMap;
import java.util.Map;

/**
 * 每个请求带的公共头：accessKey（服务端据此识别账号，没有时不发）、appVersion、os、deviceId。
 */
public class Headers {

    public static Map<String, Object> headers() {
        Map<String, Object> map = new HashMap<>();
        String accessKey = App.user().getAccessKey();
        if (!Str.empty(accessKey)) map.put("accessKey", accessKey);
        map.put("appVersion", appVersion());
        map.put("os", "android");
        map.put("deviceId", deviceId());
        return map;
    }

    private static String appVersion() {
        Context c = BaseApp.instance();
        try {
            String name = c.getPackageManager().getPackageInfo(c.getPackageName(), 0).versionName;
            if (!Str.empty(name)) return name;
        } catch (Exception ignored) {
        }
        return "1.0.0";
    }

    /** MiitHelper 存下的 OAID，没有时用 ANDROID_ID */
    private static String deviceId() {
        String id = Pref.get("oaid", "");
        if (Str.empty(id))
            id = Settings.Secure.getString(BaseApp.instance().getContentResolver(), Settings.Secure.ANDROID_ID);
        return id == null ? "" : id;
    }
}
