package com.bravatro.zhuzhuzhuangyuan;

import android.app.Dialog;
import android.webkit.ValueCallback;
import android.webkit.WebView;

import com.android.base.jsbridge.BridgeWebView;
import com.bravatro.zhuzhuzhuangyuan.game.utils.ClickUtils;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowWebView;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

/**
 * Test helper (use with @Config(shadows = JsLog.class)): keeps every script a web view runs, so a
 * test reads what the app sent to the H5 page and what it answered to the page's messages; sends
 * page messages the way the page's bridge does.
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

    /** The page sends {func, params}; its callback id is the func name. Runs the main looper. */
    public static void send(BridgeWebView web, String func, String params) {
        web.send("{\"func\":\"" + func + "\",\"params\":" + params + "}", func);
        shadowOf(getMainLooper()).idle();
    }

    /** The app's last answer to the page's message func, or null. */
    public static String answer(String func) {
        String key = "_handleResponseFromNative(\"" + func + "\",\"";
        String found = null;
        for (String s : scripts) {
            int k = s.indexOf(key);
            if (k >= 0) found = s.substring(k + key.length(), s.lastIndexOf("\")"));
        }
        return found;
    }

    /** The funcs of the messages the app sent to the page, in order. */
    public static List<String> sent() {
        List<String> out = new ArrayList<>();
        for (String s : scripts) {
            Matcher m = FUNC.matcher(s);
            if (m.find()) out.add(m.group(1));
        }
        return out;
    }

    /** Taps the view of the latest popup. */
    public static void tap(int id) {
        ClickUtils.lastClickTime = -1; // a tap after a pause, not a double tap
        Dialog d = ShadowDialog.getLatestDialog();
        d.findViewById(id).performClick();
        shadowOf(getMainLooper()).idle();
    }
}
