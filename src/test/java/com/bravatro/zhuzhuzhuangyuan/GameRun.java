package com.bravatro.zhuzhuzhuangyuan;

import com.android.base.jsbridge.BridgeWebView;
import com.bravatro.zhuzhuzhuangyuan.application.App;
import com.bravatro.zhuzhuzhuangyuan.game.fragment.HomeGame;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

import server.StubServer;

import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

/**
 * Base of the game and bridge tests: the server stand-in with a signed-in account, the web views'
 * scripts logged (JsLog); launch() starts the app from the launcher to the game page.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = JsLog.class)
public abstract class GameRun {
    protected AppRun app;
    protected StubServer.Account me;
    protected HomeGame game;

    @Before
    public void signIn() throws Exception {
        JsLog.scripts.clear();
        app = new AppRun();
        me = app.server.register();
        App.user().setAccessKeyAndUserId(me.accessKey).remember();
    }

    @After
    public void stop() {
        app.stop();
    }

    protected HomeGame launch() throws Exception {
        return game = app.launch().waitFor(HomeGame.class);
    }

    /** The game page sends the message. */
    protected void send(String func, String params) {
        JsLog.send(game.vWeb, func, params);
    }

    protected boolean follow(String link) {
        return follow(game.vWeb, link);
    }

    /** The page of web navigates to the link; true when the app took it. */
    protected static boolean follow(BridgeWebView web, String link) {
        boolean taken = web.getWebViewClient().shouldOverrideUrlLoading(web, link);
        AppRun.until(() -> true);
        return taken;
    }

    protected static void idle(int seconds) {
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(seconds));
    }

    protected boolean shows(String text) {
        return AppRun.texts(app.activity.getWindow().getDecorView()).contains(text);
    }

    protected static boolean popupShows(String text) {
        return AppRun.texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains(text);
    }
}
