/*
 * Robolectric tests of the home game page. Before each test the helper signs in, and after each
 * test it stops. Each test then launches the HomeGame fragment and drives its WebView, the JS
 * bridge messages and the stub server. The first test follows a normal start: the page URL, the
 * loading overlay, the ongoing notification, the version check, the return from the profile page
 * and the handling of downloads. The second test switches to the test environment with no network,
 * to cover the retry button, the delayed hiding of the overlay once the page finishes, and a
 * forced upgrade dialog.
 */
package com.bravatro.zhuzhuzhuangyuan;

import android.app.AlertDialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.webkit.WebView;

import com.android.base.net.Host;
import com.bravatro.zhuzhuzhuangyuan.game.fragment.HomeGame;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class HomeGameTest {
    /**
     * A fresh AppRun for each test, so server state and the signed-in user do not carry over
     * between tests.
     */
    private AppRun app;

    @Before
    public void signIn() throws Exception {
        app = new AppRun();
        app.signIn();
    }

    @After
    public void stop() {
        app.stop();
    }

    @Test
    public void gameLoadsTalksToThePageAndHandsOnDownloads() throws Exception {
        HomeGame game = app.launchGame();
        WebView web = (WebView) game.vWeb.getView();
        // The game page URL carries the signed-in user's access key as a query parameter.
        assertTrue(shadowOf(web).getLastLoadedUrl().startsWith("https://www.app.example/index.html?accessKey=" + app.me.accessKey));
        assertTrue(app.shows("加载中…"));
        // The loading overlay stays up until the page reports pageLoaded through the bridge.
        app.send("pageLoaded", "{}");
        assertFalse(app.shows("加载中…"));
        NotificationManager nm = (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
        // Notification id 12 must have the ongoing flag; it is tested with a bitmask because other
        // flags may be set too.
        assertTrue((shadowOf(nm).getNotification(12).flags & Notification.FLAG_ONGOING_EVENT) != 0);
        // The version check is made in the background after launch, so the test polls for it
        // instead of asserting at once.
        AppRun.until(() -> app.server.requests.contains("GET /shua-pigfarm/version/check {}"));

        // Opening the profile and closing it again makes the game send three calls to the page, in
        // order: webLeave, callH5UpdateHomeUI, webReload.
        app.send("goto_profile", "{}");
        app.top().close();
        assertEquals(Arrays.asList("webLeave", "callH5UpdateHomeUI", "webReload"), JsLog.sent());

        shadowOf(web).getDownloadListener().onDownloadStart("https://www.app.example/a.zip", "", "", "", 1);
        Intent view = shadowOf(app.activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals("https://www.app.example/a.zip", view.getDataString());
        shadowOf(web).getDownloadListener().onDownloadStart(app.server.url() + "pig.apk", "", "", "", 1);
        assertEquals("开始下载", ShadowToast.getTextOfLatestToast());
        AppRun.until(() -> app.server.requests.contains("GET /pig.apk {}"));
    }

    @Test
    public void testEnvOfflineRetryPageFinishedAndForcedUpgrade() throws Exception {
        // The test environment switches the page to the plain-http test host on port 8622.
        Host.setEnv("test");
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null active network means offline. The first retry, still offline, keeps the message;
        // the retry after Wi-Fi connects hides it and reloads the page exactly once.
        shadowOf(cm).setActiveNetworkInfo(null);
        // The server offers 9.0.0 as a forced update with the note shown later in the upgrade
        // dialog.
        app.server.setLatestVersion("9.0.0", true, app.server.url() + "new.apk", "修复问题");
        HomeGame game = app.launchGame();
        WebView web = (WebView) game.vWeb.getView();
        assertTrue(shadowOf(web).getLastLoadedUrl().startsWith("http://test.app.example:8622/game/web/index.html?"));
        assertTrue(app.shows("网络不可用，点击重试"));
        game.findView(R.id.network_none).performClick();
        assertTrue(app.shows("网络不可用，点击重试"));
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        game.findView(R.id.network_none).performClick();
        assertFalse(app.shows("网络不可用，点击重试"));
        assertEquals(1, shadowOf(web).getReloadInvocations());

        // The overlay is still up 4 s after the page finishes and gone by 5 s, so the hide is
        // delayed to a point between those two times.
        game.vWeb.getWebViewClient().onPageFinished(game.vWeb, "x");
        AppRun.pass(4000);
        assertTrue(app.shows("加载中…"));
        AppRun.pass(1000);
        assertFalse(app.shows("加载中…"));

        AppRun.until(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog);
        AlertDialog upgrade = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(upgrade.isShowing());
        assertEquals("修复问题", shadowOf(upgrade).getMessage().toString());
    }
}
