package com.bravatro.zhuzhuzhuangyuan;

import android.app.AlertDialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.webkit.WebView;

import com.android.base.net.Host;
import com.bravatro.zhuzhuzhuangyuan.application.App;
import com.bravatro.zhuzhuzhuangyuan.game.fragment.HomeGame;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.Arrays;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = JsLog.class)
public class HomeGameTest {
    private AppRun app;
    private String key;

    @Before
    public void setUp() throws Exception {
        JsLog.scripts.clear();
        app = new AppRun();
        key = app.server.register().accessKey;
        App.user().setAccessKeyAndUserId(key).remember();
    }

    @After
    public void tearDown() {
        app.stop();
    }

    private boolean shows(String text) {
        return AppRun.texts(app.activity.getWindow().getDecorView()).contains(text);
    }

    @Test
    public void gameLoadsTalksToThePageAndHandsOnDownloads() throws Exception {
        HomeGame game = app.launch().waitFor(HomeGame.class);
        WebView web = (WebView) game.vWeb.getView();
        assertTrue(shadowOf(web).getLastLoadedUrl().startsWith("https://www.app.example/index.html?accessKey=" + key));
        assertTrue(shows("加载中…"));
        JsLog.send(game.vWeb, "pageLoaded", "{}");
        assertFalse(shows("加载中…"));
        NotificationManager nm = (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
        Notification resident = shadowOf(nm).getNotification(12);
        assertTrue((resident.flags & Notification.FLAG_ONGOING_EVENT) != 0);
        AppRun.until(() -> app.server.requests.contains("GET /shua-pigfarm/version/check {}"));

        JsLog.send(game.vWeb, "goto_profile", "{}");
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
        Host.setEnv("test");
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(null);
        app.server.setLatestVersion("9.0.0", true, app.server.url() + "new.apk", "修复问题");
        HomeGame game = app.launch().waitFor(HomeGame.class);
        WebView web = (WebView) game.vWeb.getView();
        assertTrue(shadowOf(web).getLastLoadedUrl().startsWith("http://test.app.example:8622/game/web/index.html?"));
        assertTrue(shadowOf(web).getLastLoadedUrl().contains("&env=test&"));
        assertTrue(shows("网络不可用，点击重试"));
        game.findView(R.id.network_none).performClick();
        assertTrue(shows("网络不可用，点击重试"));
        shadowOf(cm).setActiveNetworkInfo(org.robolectric.shadows.ShadowNetworkInfo.newInstance(
                android.net.NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, android.net.NetworkInfo.State.CONNECTED));
        game.findView(R.id.network_none).performClick();
        assertFalse(shows("网络不可用，点击重试"));
        assertEquals(1, shadowOf(web).getReloadInvocations());

        game.vWeb.getWebViewClient().onPageFinished(game.vWeb, "x");
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(4));
        assertTrue(shows("加载中…"));
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertFalse(shows("加载中…"));

        AppRun.until(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog);
        AlertDialog upgrade = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(upgrade.isShowing());
        assertEquals("修复问题", shadowOf(upgrade).getMessage().toString());
    }
}
