package com.bravatro.zhuzhuzhuangyuan;

import android.app.Activity;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.base.controller.BaseFragment;
import com.android.base.jsbridge.BridgeWebView;
import com.android.base.net.Host;
import com.bravatro.zhuzhuzhuangyuan.application.App;
import com.bravatro.zhuzhuzhuangyuan.controller.MainActivity;
import com.bravatro.zhuzhuzhuangyuan.game.fragment.HomeGame;
import com.bravatro.zhuzhuzhuangyuan.game.fragment.HomeProfile;
import com.bravatro.zhuzhuzhuangyuan.game.utils.ClickUtils;
import com.bravatro.zhuzhuzhuangyuan.wxapi.WXEntryActivity;
import com.bumptech.glide.Glide;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.constant.RefreshState;
import com.sun.net.httpserver.HttpServer;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import server.StubServer;

import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

/**
 * The app as a person starts and uses it, the one harness of the tests: the server stand-in on this
 * machine, the hosts pointed at it, a signed-in session, the launcher activity from the manifest's
 * launcher intent and the main looper run until a page shows; the pages' side of the JS bridge (the
 * scripts the app runs in a page are kept by JsLog, the web view shadow of every test); taps, texts
 * and popups as a person sees them.
 */
public class AppRun {
    public final StubServer server;
    public ActivityController<? extends Activity> controller;
    public MainActivity activity;
    /** The account of signIn() and the game page of launchGame(). */
    public StubServer.Account me;
    public HomeGame game;
    private int messages; // the pages' messages so far: the callback id of each
    private HttpServer files;

    public AppRun() throws Exception {
        // Statics outlive a test in Robolectric's sandbox: each run starts with no session, no
        // WeChat handlers, no scripts and no tap left from an earlier one.
        App.logout();
        WXEntryActivity.removeAll();
        ClickUtils.lastClickTime = -1;
        JsLog.scripts.clear();
        server = StubServer.start();
        Host.setApi(server.url());
    }

    /** A new account on the server, its session stored as a login leaves it. */
    public StubServer.Account signIn() {
        me = server.register();
        App.user().setAccessKeyAndUserId(me.accessKey).remember();
        return me;
    }

    public AppRun launch() throws Exception {
        return launch(new Intent());
    }

    /** Launches with these extras on the launcher intent (as a push that opens the app). */
    public AppRun launch(Intent extras) throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        intent.putExtras(extras);
        Class<? extends Activity> launcher = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        controller = Robolectric.buildActivity(launcher, intent).setup();
        activity = (MainActivity) controller.get();
        return this;
    }

    /** Launches from the launcher to the game page. */
    public HomeGame launchGame() throws Exception {
        return game = launch().waitFor(HomeGame.class);
    }

    /** The game page opens the profile; runs until the profile has loaded. */
    public void profile() {
        send("goto_profile", "{}");
        waitFor(HomeProfile.class);
        until(() -> view(R.id.pbLoading).getVisibility() == View.GONE);
    }

    public BaseFragment top() {
        return activity.navigator().top();
    }

    /** Runs the main looper until the top page is of the given class. */
    public <F> F waitFor(Class<F> page) {
        until(() -> page.isInstance(top()));
        return page.cast(top());
    }

    /** Runs the main looper (and lets the network threads answer) until the condition holds. */
    public static void until(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10_000;
        while (true) {
            idle();
            if (condition.getAsBoolean()) return;
            if (System.currentTimeMillis() > end) throw new AssertionError("timed out waiting");
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** Runs what is due on the main looper. */
    public static void idle() {
        shadowOf(getMainLooper()).idle();
    }

    /** Lets main-looper time pass (ad loads, videos, countdowns). */
    public static void pass(long ms) {
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    /** The game page sends the message. */
    public void send(String func, String params) {
        send(game.vWeb, func, params);
    }

    /** The page of web sends {"func":func,"params":params} with a callback id, as its bridge does; the main looper runs. */
    public void send(BridgeWebView web, String func, String params) {
        web.send("{\"func\":\"" + func + "\",\"params\":" + params + "}", "cb_" + ++messages);
        idle();
    }

    /** The app's answer to the last message a page sent, or null while there is none. */
    public String answer() {
        return JsLog.answer("cb_" + messages);
    }

    /** The game page follows the link; true when the app took it. */
    public boolean follow(String link) {
        return follow(game.vWeb, link);
    }

    /** The page of web navigates to the link; true when the app took it. */
    public boolean follow(BridgeWebView web, String link) {
        boolean taken = web.getWebViewClient().shouldOverrideUrlLoading(web, link);
        idle();
        return taken;
    }

    /** How many requests the server got whose log line ("METHOD /path {params}") contains the part. */
    public long asked(String part) {
        return server.requests.stream().filter(r -> r.contains(part)).count();
    }

    /** The popup on top: the last shown that still shows, or null. */
    public static Dialog popup() {
        List<Dialog> shown = ShadowDialog.getShownDialogs();
        for (int i = shown.size() - 1; i >= 0; i--) if (shown.get(i).isShowing()) return shown.get(i);
        return null;
    }

    /** What a person sees on top: the popup if one shows, else the top page. */
    public View onTop() {
        Dialog popup = popup();
        return popup != null ? popup.getWindow().getDecorView() : top().requireView();
    }

    public View view(int id) {
        return onTop().findViewById(id);
    }

    public String text(int id) {
        return ((TextView) view(id)).getText().toString();
    }

    /** The drawable resource of the image view. */
    public int icon(int id) {
        return shadowOf(((ImageView) view(id)).getDrawable()).getCreatedFromResId();
    }

    public List<String> texts() {
        return texts(onTop());
    }

    /** The window of the pages (not a popup over them) shows the text. */
    public boolean shows(String text) {
        return texts(activity.getWindow().getDecorView()).contains(text);
    }

    public void tap(int id) {
        tap(view(id));
    }

    /** A tap a person makes after a pause (ClickUtils drops taps within 600 ms of the last), then the main looper runs. */
    public static void tap(View view) {
        ClickUtils.lastClickTime = -1;
        view.performClick();
        idle();
    }

    public void back() {
        activity.onBackPressed();
        idle();
    }

    /** A long finger drag down the list (to its top, then pull to refresh), then the answer. */
    public static void pullDown(SmartRefreshLayout layout) {
        pull(layout, 1500);
    }

    /** A long finger drag up the list (to its end, then load more), then the answer. */
    public static void pullUp(SmartRefreshLayout layout) {
        pull(layout, -1500);
    }

    private static void pull(SmartRefreshLayout layout, int dy) {
        long t = SystemClock.uptimeMillis();
        float x = layout.getWidth() / 2f, y = dy > 0 ? 10 : layout.getHeight() - 10;
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        for (int i = 1; i <= 40; i++) {
            pass(16);
            layout.dispatchTouchEvent(MotionEvent.obtain(t, SystemClock.uptimeMillis(), MotionEvent.ACTION_MOVE, x, y + dy * i / 40f, 0));
        }
        layout.dispatchTouchEvent(MotionEvent.obtain(t, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, x, y + dy, 0));
        // time passes (the list's animations) until the answer is in
        long end = System.currentTimeMillis() + 10_000;
        while (layout.getState() != RefreshState.None) {
            if (System.currentTimeMillis() > end) throw new AssertionError("timed out waiting");
            pass(50);
            try {
                Thread.sleep(5);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** The text on the clipboard, or null. */
    public static String clip() {
        ClipboardManager cm = (ClipboardManager) RuntimeEnvironment.getApplication().getSystemService(Context.CLIPBOARD_SERVICE);
        return cm.hasPrimaryClip() ? cm.getPrimaryClip().getItemAt(0).getText().toString() : null;
    }

    /** A file server on 127.0.0.1 for the avatar and the APK: /pig.png and /pig.apk, else 404; its url. */
    public String files() throws Exception {
        files = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        files.createContext("/", ex -> {
            String path = ex.getRequestURI().getPath();
            byte[] b = path.equals("/pig.png") ? Files.readAllBytes(Paths.get("src/main/res/mipmap-xxhdpi/pig.png"))
                    : path.equals("/pig.apk") ? "APK-BYTES".getBytes() : null;
            ex.sendResponseHeaders(b == null ? 404 : 200, b == null ? -1 : b.length);
            if (b != null) try (OutputStream o = ex.getResponseBody()) { o.write(b); }
            ex.close();
        });
        files.start();
        return "http://127.0.0.1:" + files.getAddress().getPort() + "/";
    }

    /** The texts a person sees under the view. */
    public static List<String> texts(View view) {
        List<String> out = new ArrayList<>();
        collect(view, out);
        return out;
    }

    private static void collect(View view, List<String> out) {
        if (!view.isShown()) return;
        if (view instanceof TextView && ((TextView) view).getText().length() > 0)
            out.add(((TextView) view).getText().toString());
        if (view instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
                collect(((ViewGroup) view).getChildAt(i), out);
    }

    public void stop() {
        if (controller != null && !activity.isDestroyed()) controller.pause().stop().destroy();
        server.stop();
        if (files != null) files.stop(0);
        Glide.tearDown(); // a singleton bound to this test's application and folders
    }
}
