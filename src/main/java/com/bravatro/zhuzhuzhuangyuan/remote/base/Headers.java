/*
 * Builds the common header map for requests: the accessKey only when the user has one, the app's
 * versionName, a fixed os of android, and the stored oaid as deviceId.
 */
package com.bravatro.zhuzhuzhuangyuan.remote.base;

import com.android.base.helper.Pref;
import com.android.base.utils.Str;
import com.bravatro.zhuzhuzhuangyuan.application.App;
import com.bravatro.zhuzhuzhuangyuan.manager.helper.HUrlApp;

import java.util.HashMap;
import java.util.Map;

/**
 * 每个请求带的公共头：accessKey（服务端据此识别账号，没有时不发）、appVersion、os、deviceId。
 */
public class Headers {

    public static Map<String, Object> headers() {
        // A new map on each call, so a caller can add its own headers without touching any other
        // request.
        Map<String, Object> map = new HashMap<>();
        String accessKey = App.user().getAccessKey();
        if (!Str.empty(accessKey)) map.put("accessKey", accessKey);
        map.put("appVersion", HUrlApp.appVersion());
        map.put("os", "android");
        // Until an id has been stored this is an empty string, and the header is still sent.
        map.put("deviceId", Pref.get("oaid", ""));// 启动时 MiitHelper 存下的设备 id
        return map;
    }
}
