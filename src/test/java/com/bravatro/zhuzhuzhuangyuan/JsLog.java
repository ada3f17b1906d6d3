package com.bravatro.zhuzhuzhuangyuan;

import android.webkit.ValueCallback;
import android.webkit.WebView;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowWebView;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * The web view shadow of every test (robolectric.properties): keeps every script a web view runs, so
 * a test reads what the app sent to the H5 pages and what it answered to their messages.
 */
@Implements(WebView.class)
public class JsLog extends ShadowWebView {
    public static final List<String> scripts = new ArrayList<>();
    private static final Pattern FUNC = Pattern.compile("_handleMessageFromNative\\(\"\\{\\\\\"func\\\\\":\\\\\"([^\\\\]+)");

    @Implementation
    protected void evaluateJavascript(String script, ValueCallback<String> callback) {
        scripts.add(script);
        super.evaluateJavascript(script, callback);
    }

    /** The app's last answer to the page's message of this callback id, or null. */
    public static String answer(String callbackId) {
        String key = "_handleResponseFromNative(\"" + callbackId + "\",\"";
        String found = null;
        for (String s : scripts) {
            int k = s.indexOf(key);
            if (k >= 0) found = s.substring(k + key.length(), s.lastIndexOf("\")"));
        }
        return found;
    }

    /** The funcs of the messages the app sent to the pages, in order. */
    public static List<String> sent() {
        List<String> out = new ArrayList<>();
        for (String s : scripts) {
            Matcher m = FUNC.matcher(s);
            if (m.find()) out.add(m.group(1));
        }
        return out;
    }

    /** The last script run in a page. */
    public static String lastScript() {
        return scripts.isEmpty() ? null : scripts.get(scripts.size() - 1);
    }
}
