package com.bravatro.zhuzhuzhuangyuan;

import android.app.AppOpsManager;
import android.app.Dialog;
import android.app.NotificationManager;
import android.content.Context;
import android.os.PowerManager;
import android.os.Process;
import android.provider.Settings;
import android.webkit.WebView;

import com.android.base.jsbridge.BridgeWebView;
import com.android.base.net.Host;
import com.bravatro.zhuzhuzhuangyuan.application.App;
import com.bravatro.zhuzhuzhuangyuan.controller.homes.HomeTask;
import com.bravatro.zhuzhuzhuangyuan.controller.task.BrowserReadTask;
import com.bravatro.zhuzhuzhuangyuan.game.fragment.HomeGame;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.Arrays;
import java.util.List;

import server.StubServer;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = JsLog.class)
public class TaskLinkTest {
    private AppRun app;
    private StubServer.Account me;
    private HomeGame game;

    @Before
    public void setUp() throws Exception {
        JsLog.scripts.clear();
        app = new AppRun();
        me = app.server.register();
        App.user().setAccessKeyAndUserId(me.accessKey).remember();
        game = app.launch().waitFor(HomeGame.class);
    }

    @After
    public void tearDown() {
        app.stop();
    }

    /** The page of web navigates to the link; true when the app took it. */
    private static boolean follow(BridgeWebView web, String link) {
        boolean taken = web.getWebViewClient().shouldOverrideUrlLoading(web, link);
        AppRun.until(() -> true);
        return taken;
    }

    private static String read(String params) {
        return "ne://read_task?url=https%3A%2F%2Fnews.example%2Fr.html&time=3&jumpTimes=1&waterMin=1&waterMax=2&" + params;
    }

    private static void idle(int seconds) {
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(seconds));
    }

    private boolean shows(String text) {
        return AppRun.texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains(text);
    }

    private String lastScript() {
        return JsLog.scripts.get(JsLog.scripts.size() - 1);
    }

    private HomeTask taskHall() {
        assertTrue(follow(game.vWeb, "ne://tab_task"));
        return (HomeTask) app.top();
    }

    /** The person leaves the app for seconds and comes back. */
    private void awayFor(int seconds) {
        app.controller.pause();
        idle(seconds);
        app.controller.resume();
        AppRun.until(() -> true);
    }

    private static String started() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getAction();
    }

    private int reloads(HomeTask task) {
        return shadowOf((WebView) task.vWeb.getView()).getReloadInvocations();
    }

    @Test
    public void readTaskLinksOfTheGame() {
        assertTrue(follow(game.vWeb, read("inner=1&taskId=9&type=-1")));
        BrowserReadTask reading = (BrowserReadTask) app.top();
        assertEquals("https://news.example/r.html", shadowOf((WebView) reading.vWeb.getView()).getLastLoadedUrl());
        idle(1);
        assertEquals("再阅读2秒完成任务", reading.vTitle.getText().toString());
        idle(2);
        assertEquals("任务完成", reading.vTitle.getText().toString());
        assertTrue(lastScript().contains("readComplete") && lastScript().contains("taskId\\\":9"));
        reading.close();

        assertTrue(follow(game.vWeb, "ne://read_task?url=chuanshanjia&inner=1&time=3&taskId=11&jumpTimes=1"));
        idle(2);
        AppRun.until(() -> lastScript().contains("readComplete") && lastScript().contains("taskId\\\":11"));
        assertTrue(app.server.requests.contains("GET /shua-pigfarm/task/business/finish {taskId=11}"));

        assertTrue(follow(game.vWeb, read("inner=1&taskId=12&type=2_5")));
        assertTrue(lastScript().contains("webReload"));
        for (String sdkTask : new String[]{read("inner=1&taskId=13&type=4_2"), read("inner=1&taskId=14&type=4_3"),
                "ne://open60sTasks?url=https%3A%2F%2Fnews.example%2Fs.html", "ne://openImproveInstall"}) {
            assertTrue(sdkTask, follow(game.vWeb, sdkTask));
            assertSame(game, app.top());
        }
        assertFalse(follow(game.vWeb, read("inner=1&type=-1"))); // no taskId
        assertSame(game, app.top());
    }

    @Test
    public void outerReadTaskRewardsAFullReadOnly() {
        HomeTask task = taskHall();
        String link = read("inner=0&taskId=21&type=-1");
        assertTrue(follow(task.vWeb, link));
        assertTrue(shows("阅读任务"));
        JsLog.tap(R.id.overlay_common_ok);
        assertEquals("https://news.example/r.html", shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getDataString());
        awayFor(1);
        assertEquals("未达到任务要求哦~", ShadowToast.getTextOfLatestToast());

        follow(task.vWeb, link);
        ShadowDialog.getLatestDialog().findViewById(R.id.overlay_common_check).performClick(); // 不再提示
        JsLog.tap(R.id.overlay_common_ok);
        awayFor(3);
        AppRun.until(() -> app.server.requests.contains("POST /shua-pigfarm/task/daily/getReward {taskId=21}"));
        AppRun.until(() -> shows("+100金币"));
        assertEquals(1, reloads(task));

        Dialog reward = ShadowDialog.getLatestDialog();
        assertTrue(follow(task.vWeb, link));
        assertSame(reward, ShadowDialog.getLatestDialog()); // no guide this time
        assertEquals("https://news.example/r.html", shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getDataString());
        awayFor(3);
        AppRun.until(() -> "任务已完成".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void settingTaskLinksTellTheServerWhenTheSettingIsOnOnReturn() {
        Context context = RuntimeEnvironment.getApplication();
        HomeTask task = taskHall();
        assertTrue(follow(task.vWeb, "ne://notification_task"));
        assertTrue(shows("开启消息通知"));
        JsLog.tap(R.id.overlay_common_ok);
        assertEquals(Settings.ACTION_APP_NOTIFICATION_SETTINGS, started());
        shadowOf((NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE)).setNotificationsEnabled(false);
        awayFor(1);
        assertTrue(me.systemMessages.isEmpty());
        follow(task.vWeb, "ne://notification_task");
        JsLog.tap(R.id.overlay_common_ok);
        started();
        shadowOf((NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE)).setNotificationsEnabled(true);
        awayFor(1);
        AppRun.until(() -> reloads(task) == 1);

        PowerManager power = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
        assertTrue(follow(task.vWeb, "ne://battery_task"));
        assertEquals(Settings.ACTION_REQUEST_IGNORE_BATTERY_OPTIMIZATIONS, started());
        shadowOf(power).setIgnoringBatteryOptimizations(context.getPackageName(), true);
        awayFor(1);
        AppRun.until(() -> reloads(task) == 2);

        assertTrue(follow(task.vWeb, "ne://check_app_task?taskId=31"));
        assertTrue(shows("开启使用记录权限"));
        JsLog.tap(R.id.overlay_common_ok);
        assertEquals(Settings.ACTION_USAGE_ACCESS_SETTINGS, started());
        shadowOf((AppOpsManager) context.getSystemService(Context.APP_OPS_SERVICE))
                .setMode(AppOpsManager.OPSTR_GET_USAGE_STATS, Process.myUid(), context.getPackageName(), AppOpsManager.MODE_ALLOWED);
        awayFor(1);
        AppRun.until(() -> reloads(task) == 3);
        assertTrue(app.server.requests.contains("GET /shua-pigfarm/task/business/finish {taskId=31}"));

        assertTrue(follow(task.vWeb, "ne://setting-whitelist?taskId=32")); // already whitelisted: told at once
        assertEquals(4, reloads(task));
        AppRun.until(() -> me.systemMessages.equals(Arrays.asList(1, 2, 3)));
        shadowOf(power).setIgnoringBatteryOptimizations(context.getPackageName(), false);
        assertTrue(follow(task.vWeb, "ne://setting-whitelist?taskId=32"));
        assertEquals("加入电池优化白名单", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString());
    }

    @Test
    public void rewardVideoLinkAndTaskHallBridgeActions() {
        HomeTask task = taskHall();
        assertTrue(follow(task.vWeb, "ne://reward_video?taskId=41&isDiamond=0"));
        idle(2);
        AppRun.until(() -> reloads(task) == 1);
        assertTrue(app.server.requests.contains("POST /shua-pigfarm/task/finish/dailyV2 {taskId=41}"));
        assertTrue(follow(task.vWeb, "ne://reward_video?taskId=42"));
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("出现异常啦，稍后再试吧！"));

        JsLog.send(task.vWeb, "hasImproveInstall", "{}");
        assertEquals("false", JsLog.answer("hasImproveInstall"));
        JsLog.send(task.vWeb, "taskOverlayComplete", "{\"gold\":\"30\",\"doubleReward\":\"0\",\"isDiamond\":\"0\",\"ppbReward\":\"0\"}");
        assertTrue(shows("+30金币"));
        JsLog.send(task.vWeb, "taskOverlayComplete", "{\"gold\":\"30\",\"doubleReward\":\"1\",\"isDiamond\":\"1\",\"ppbReward\":\"0\"}");
        JsLog.tap(R.id.ivReceive);
        idle(2);
        AppRun.until(() -> reloads(task) == 2);
        assertTrue(app.server.requests.contains("GET /shua-pigfarm/cash/double/reward {}"));
        Dialog before = ShadowDialog.getLatestDialog();
        JsLog.send(task.vWeb, "clickSecond", "{\"gold\":\"40\"}");
        idle(2);
        AppRun.until(() -> ShadowDialog.getLatestDialog() != before);
        assertTrue(app.server.requests.contains("GET /shua-pigfarm/gold/double/reward {}"));
        JsLog.tap(R.id.ivClose);
        assertEquals(3, reloads(task));

        Host.setCheck(true); // no ads in check mode: the plain reward popup
        JsLog.send(task.vWeb, "taskOverlayComplete", "{\"gold\":\"30\",\"doubleReward\":\"0\",\"isDiamond\":\"0\",\"ppbReward\":\"0\"}");
        assertTrue(ShadowDialog.getLatestDialog().findViewById(R.id.ivReceive) != null);
    }
}
