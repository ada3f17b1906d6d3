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

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class HomeGameTest extends GameRun {

    @Test
    public void gameLoadsTalksToThePageAndHandsOnDownloads() throws Exception {
        launch();
        WebView web = (WebView) game.vWeb.getView();
        assertTrue(shadowOf(web).getLastLoadedUrl().startsWith("https://www.app.example/index.html?accessKey=" + me.accessKey));
        assertTrue(shows("加载中…"));
        send("pageLoaded", "{}");
        assertFalse(shows("加载中…"));
        NotificationManager nm = (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
        assertTrue((shadowOf(nm).getNotification(12).flags & Notification.FLAG_ONGOING_EVENT) != 0);
        AppRun.until(() -> app.server.requests.contains("GET /shua-pigfarm/version/check {}"));

        send("goto_profile", "{}");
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
        launch();
        WebView web = (WebView) game.vWeb.getView();
        assertTrue(shadowOf(web).getLastLoadedUrl().startsWith("http://test.app.example:8622/game/web/index.html?"));
        assertTrue(shows("网络不可用，点击重试"));
        game.findView(R.id.network_none).performClick();
        assertTrue(shows("网络不可用，点击重试"));
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        game.findView(R.id.network_none).performClick();
        assertFalse(shows("网络不可用，点击重试"));
        assertEquals(1, shadowOf(web).getReloadInvocations());

        game.vWeb.getWebViewClient().onPageFinished(game.vWeb, "x");
        idle(4);
        assertTrue(shows("加载中…"));
        idle(1);
        assertFalse(shows("加载中…"));

        AppRun.until(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog);
        AlertDialog upgrade = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(upgrade.isShowing());
        assertEquals("修复问题", shadowOf(upgrade).getMessage().toString());
    }
}
