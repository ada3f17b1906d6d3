package com.bravatro.zhuzhuzhuangyuan.manager.helper;

import android.content.Context;
import android.content.pm.PackageManager;

import com.android.base.application.BaseApp;
import com.android.base.net.Host;
import com.bravatro.zhuzhuzhuangyuan.application.App;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Builds H5 page URLs carrying the default query: accessKey, userId, appVersion, os and env.
 */
public class HUrlApp {

    /**
     * The url with the default query appended ('?' or '&' as the url needs).
     */
    public static String withDefault(String url) {
        return withDefaultHUrl(url).toUrl();
    }

    /**
     * A page of the web host, e.g. "agreement.html", with the default query. The result always
     * holds a '?', so callers may append "&key=value".
     */
    public static String withDefaultForShort(String page) {
        return withDefault(Host.web() + page);
    }

    public static HUrl withDefaultHUrl(String url) {
        return new HUrl(url)
                .put("accessKey", App.user().getAccessKey())
                .put("userId", App.userId())
                .put("appVersion", appVersion())
                .put("os", "android")
                .put("env", Host.currentEnv());
    }

    /** versionName of the app (also the "appVersion" request header). */
    public static String appVersion() {
        try {
            Context c = BaseApp.instance();
            return c.getPackageManager().getPackageInfo(c.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    /**
     * A url plus query parameters, kept in insertion order; null values are sent empty.
     */
    public static class HUrl {
        private final String url;
        private final Map<String, Object> params = new LinkedHashMap<>();

        public HUrl(String url) {
            this.url = url;
        }

        public HUrl put(String key, Object value) {
            params.put(key, value);
            return this;
        }

        public String toUrl() {
            StringBuilder sb = new StringBuilder(url);
            char sep = url.contains("?") ? '&' : '?';
            for (Map.Entry<String, Object> e : params.entrySet()) {
                sb.append(sep).append(enc(e.getKey())).append('=').append(enc(e.getValue() == null ? "" : String.valueOf(e.getValue())));
                sep = '&';
            }
            return sb.toString();
        }

        private static String enc(String s) {
            try {
                return URLEncoder.encode(s, "UTF-8");
            } catch (UnsupportedEncodingException e) {
                throw new IllegalStateException(e);
            }
        }
    }
}
