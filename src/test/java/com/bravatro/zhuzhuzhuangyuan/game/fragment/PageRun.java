package com.bravatro.zhuzhuzhuangyuan.game.fragment;

import android.content.ClipboardManager;
import android.content.Context;
import android.view.View;

import com.android.base.net.Host;
import com.bravatro.zhuzhuzhuangyuan.AppRun;
import com.bravatro.zhuzhuzhuangyuan.R;
import com.bravatro.zhuzhuzhuangyuan.application.App;
import com.bravatro.zhuzhuzhuangyuan.game.utils.ClickUtils;
import com.bravatro.zhuzhuzhuangyuan.support_tech.browser.BrowserManor;
import com.bumptech.glide.Glide;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.robolectric.RuntimeEnvironment;

import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.List;

import server.StubServer;

import static org.junit.Assert.assertEquals;

/**
 * Helpers for the page tests: the app launched with a session against the server stand-in, the
 * game page's bridge messages, taps and what the top page shows.
 */
public abstract class PageRun {
    AppRun app;
    StubServer.Account me;
    HttpServer files;

    @After
    public void tearDown() {
        app.stop();
        if (files != null) files.stop(0);
        Glide.tearDown(); // a singleton bound to this test's application and folders
    }

    /** Launches with a stored session (a WeChat code when wx) and returns the game page. */
    HomeGame start(boolean check, boolean wx) throws Exception {
        app = new AppRun();
        app.server.setCheck(check);
        me = app.server.register();
        App.logout();
        App.user().setAccessKeyAndUserId(me.accessKey).setWxCode(wx ? "wx-code" : null).remember();
        return app.launch().waitFor(HomeGame.class);
    }

    /** A file server on 127.0.0.1 for the avatar and the APK: /pig.png and /pig.apk, else 404. */
    String files() throws Exception {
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

    <F> F send(HomeGame game, String func, Class<F> page) {
        game.vWeb.send("{\"func\":\"" + func + "\",\"params\":{}}", "cb1");
        return app.waitFor(page);
    }

    HomeProfile profile(HomeGame game) {
        HomeProfile p = send(game, "goto_profile", HomeProfile.class);
        AppRun.until(() -> view(R.id.pbLoading).getVisibility() == View.GONE);
        return p;
    }

    View view(int id) {
        return app.top().getView().findViewById(id);
    }

    /** A tap as a person makes it, well apart from the last one (ClickUtils drops taps within 600 ms). */
    void tap(int id) {
        ClickUtils.lastClickTime = -1;
        view(id).performClick();
        AppRun.until(() -> true);
    }

    List<String> texts() {
        return AppRun.texts(app.top().getView());
    }

    static String clip() {
        ClipboardManager cm = (ClipboardManager) RuntimeEnvironment.getApplication().getSystemService(Context.CLIPBOARD_SERVICE);
        return cm.hasPrimaryClip() ? cm.getPrimaryClip().getItemAt(0).getText().toString() : null;
    }

    String pageUrl(String page) {
        return Host.web() + page + "?accessKey=" + me.accessKey + "&userId=" + me.userId + "&appVersion=1.0.0&os=android&env=production";
    }

    /** The page is the browser page of the class given, loaded on the url. */
    void assertBrowser(Class<? extends BrowserManor> cls, String url) {
        BrowserManor b = app.waitFor(cls);
        assertEquals(cls, b.getClass());
        assertEquals(url, b.vWeb.getUrl());
        assertEquals(cls == BrowserManor.class, view(R.id.tv_title) != null);
    }

    void back() {
        app.activity.onBackPressed();
        AppRun.until(() -> true);
    }
}
