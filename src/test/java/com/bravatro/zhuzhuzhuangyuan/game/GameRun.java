package com.bravatro.zhuzhuzhuangyuan.game;

import android.app.Dialog;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bravatro.zhuzhuzhuangyuan.AppRun;
import com.bravatro.zhuzhuzhuangyuan.application.App;
import com.bravatro.zhuzhuzhuangyuan.game.fragment.HomeGame;
import com.bravatro.zhuzhuzhuangyuan.game.utils.ClickUtils;

import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.List;

import server.StubServer;

import static org.robolectric.Shadows.shadowOf;

/**
 * The game page of a signed-in account, with the page's side of the JS bridge: messages the page
 * sends, the answers it gets, the popup on top and its views.
 */
public class GameRun extends AppRun {
    public final StubServer.Account me;
    public HomeGame game;
    private int seq;

    public GameRun(boolean check) throws Exception {
        server.setCheck(check);
        me = server.register();
        App.user().setAccessKeyAndUserId(me.accessKey).remember();
        launch();
        game = waitFor(HomeGame.class);
    }

    /** The page sends {"func":func,"params":{params}} expecting an answer. */
    public void send(String func, String params) {
        game.vWeb.send("{\"func\":\"" + func + "\",\"params\":{" + params + "}}", "cb_" + ++seq);
        idle();
    }

    /** The answer to the page's last message if it was the last script run in the page, else null. */
    public String answer() {
        String js = js(), head = "_handleResponseFromNative(\"cb_" + seq + "\",\"";
        int at = js == null ? -1 : js.indexOf(head);
        return at < 0 ? null : js.substring(at + head.length(), js.length() - 2);
    }

    /** The page follows a link. */
    public boolean link(String url) {
        boolean handled = game.vWeb.getWebViewClient().shouldOverrideUrlLoading(game.vWeb, url);
        idle();
        return handled;
    }

    /** The last script run in the page. */
    public String js() {
        return shadowOf((android.webkit.WebView) game.vWeb.getView()).getLastEvaluatedJavascript();
    }

    /** The popup on top: the last shown that still shows. */
    public static Dialog dialog() {
        List<Dialog> shown = ShadowDialog.getShownDialogs();
        for (int i = shown.size() - 1; i >= 0; i--) if (shown.get(i).isShowing()) return shown.get(i);
        return null;
    }

    public static View view(int id) {
        return dialog().findViewById(id);
    }

    public static String text(int id) {
        return ((TextView) view(id)).getText().toString();
    }

    public static List<String> texts() {
        return texts(dialog().getWindow().getDecorView());
    }

    public static int icon(int id) {
        return shadowOf(((ImageView) view(id)).getDrawable()).getCreatedFromResId();
    }

    /** A tap a person makes after a pause (the overlays drop taps within 600 ms). */
    public static void tap(int id) {
        ClickUtils.lastClickTime = -1;
        view(id).performClick();
        idle();
    }

    public static void idle() {
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    /** Lets main-looper time pass (ad loads, videos, countdowns). */
    public static void pass(long ms) {
        shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }
}
