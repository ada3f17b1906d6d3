package com.bravatro.zhuzhuzhuangyuan;

import android.app.AppOpsManager;
import android.app.Dialog;
import android.app.NotificationManager;
import android.content.Context;
import android.os.PowerManager;
import android.os.Process;
import android.provider.Settings;
import android.webkit.WebView;

import com.android.base.controller.BaseFragment;
import com.android.base.net.Host;
import com.bravatro.zhuzhuzhuangyuan.application.App;
import com.bravatro.zhuzhuzhuangyuan.controller.homes.HomeTask;
import com.bravatro.zhuzhuzhuangyuan.controller.task.BrowserReadTask;
import com.bravatro.zhuzhuzhuangyuan.controller.user.Login;
import com.bravatro.zhuzhuzhuangyuan.game.fragment.FillCodeFragment;
import com.bravatro.zhuzhuzhuangyuan.game.fragment.FragmentInviteMoney;
import com.bravatro.zhuzhuzhuangyuan.game.fragment.HomeGame;
import com.bravatro.zhuzhuzhuangyuan.game.fragment.HomeProfile;
import com.bravatro.zhuzhuzhuangyuan.manager.helper.HDeepLink;
import com.bravatro.zhuzhuzhuangyuan.support_tech.browser.BrowserManor;
import com.bravatro.zhuzhuzhuangyuan.support_tech.browser.BrowserNoActionBar;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNotificationManager;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.HashMap;
import java.util.TreeMap;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** ne:// links (HDeepLink) followed by the game page and the task hall, and the task hall's bridge actions. */
@RunWith(RobolectricTestRunner.class)
public class DeepLinkTest {
    private AppRun app;
    private HomeGame game;
    private String query;

    @Before
    public void start() throws Exception {
        app = new AppRun();
        app.signIn();
        game = app.launchGame();
        // Built from the stored session after launch. It ends in &, so a prefix match also checks
        // that another parameter follows userId.
        query = "?accessKey=" + App.user().getAccessKey() + "&userId=" + App.userId() + "&";
    }

    @After
    public void stop() {
        app.stop();
    }

    @Test
    public void linksOfTheGameOpenTheirPages() {
        // The base that relative urls such as help.html and the named pages are resolved against.
        String web = "https://www.app.example/";
        // A null third column means the page is native. For open-web, %2526 decodes once to %26
        // and stays encoded, and the session is appended with & because the url already has a
        // query.
        Object[][] rows = { // link, page, url it loads
                {"ne://tab_task", HomeTask.class, null},
                {"ne://tab_me", HomeProfile.class, null},
                {"ne://go-home", HomeProfile.class, null},
                {"ne://go-cooperation", FragmentInviteMoney.class, null},
                {"ne://invite-code", FillCodeFragment.class, null},
                {"ne://open-web?url=https%3A%2F%2Fnews.example%2Fa.html%3Fx%3D1%2526y", BrowserManor.class, "https://news.example/a.html?x=1%26y&accessKey="},
                {"ne://open-web-no-actionbar?url=help.html", BrowserNoActionBar.class, web + "help.html" + query},
                {"ne://go-Rank", BrowserNoActionBar.class, web + "rank.html" + query},
                {"ne://go-sign", BrowserNoActionBar.class, web + "punchCard.html" + query},
                {"ne://go-tixian", BrowserNoActionBar.class, web + "mall.html" + query},
        };
        for (Object[] row : rows) {
            assertTrue((String) row[0], app.follow((String) row[0]));
            BaseFragment top = app.top();
            assertSame((String) row[0], row[1], top.getClass());
            // Browser pages are matched by prefix because the session and any later parameters
            // follow.
            if (row[2] != null) assertTrue(((BrowserManor) top).url, ((BrowserManor) top).url.startsWith((String) row[2]));
            // Closing returns to the game page, so the next row starts from the same place.
            top.close();
        }
        // go-Sale opens mall.html and always ends with a guide parameter: true when the link asks
        // for it, false otherwise.
        for (String guide : new String[]{"true", "false"}) { // the guide, or none
            assertTrue(app.follow(guide.equals("true") ? "ne://go-Sale?guide=true" : "ne://go-Sale"));
            String url = ((BrowserManor) app.top()).url;
            assertTrue(url, url.startsWith(web + "mall.html" + query) && url.endsWith("&guide=" + guide));
            app.top().close();
        }

        // go-card is taken but opens no page, so the game page stays on top.
        assertTrue(app.follow("ne://go-card"));
        assertSame(game, app.top());
        // An unknown link, open-web without a url, check_app_task with a non-numeric taskId and a
        // plain https link are all not taken on the game page.
        assertFalse(app.follow("ne://no-such-link"));
        assertFalse(app.follow("ne://open-web")); // no url
        assertFalse(app.follow("ne://check_app_task?taskId=x"));
        assertFalse(app.follow("https://news.example/b.html"));
        assertSame(game, app.top());

        // Login replaces the whole stack, leaving a single page.
        assertTrue(app.follow("ne://login"));
        assertSame(Login.class, app.top().getClass());
        assertEquals(1, app.activity.navigator().size());
    }

    @Test
    public void parseReadsTheQueryAndAnUnknownLinkFallsBackToTheBrowser() {
        HashMap<String, String> params = new HashMap<>();
        // Worked query: + becomes a space and %2F a slash; empty, with no =, is dropped; x keeps
        // only 1 from 1=2; and y=50%off, a malformed escape, is kept as written.
        assertEquals("ne://open-web", HDeepLink.parse("ne://open-web?url=a%2Fb+c&empty&x=1=2&y=50%off", params));
        // A TreeMap sorts the keys so the comparison does not depend on HashMap order.
        assertEquals("{url=a/b c, x=1, y=50%off}", new TreeMap<>(params).toString());

        HDeepLink.jumpNativeOrBrowser(game, "ne://go-home", true);
        assertSame(HomeProfile.class, app.top().getClass());
        app.top().close();
        // An https link falls back to BrowserManor with the session query appended after the url
        // with ?.
        HDeepLink.jumpNativeOrBrowser(game, "https://news.example/c.html", true);
        assertTrue(((BrowserManor) app.top()).url.startsWith("https://news.example/c.html" + query));
    }

    private static String read(String params) {
        // The base read-task link carries the url, 3 seconds of reading and the jump and water
        // parameters; each test adds inner, taskId and type.
        return "ne://read_task?url=https%3A%2F%2Fnews.example%2Fr.html&time=3&jumpTimes=1&waterMin=1&waterMax=2&" + params;
    }

    private HomeTask taskHall() {
        assertTrue(app.follow("ne://tab_task"));
        return (HomeTask) app.top();
    }

    /** The person leaves the app for seconds and comes back. */
    private void awayFor(int seconds) {
        // The task checks its result when the activity resumes, after the time away has passed on
        // the main looper.
        app.controller.pause();
        AppRun.pass(seconds * 1000);
        app.controller.resume();
        AppRun.idle();
    }

    private static String started() {
        // Pops the next started activity intent, so each call also discards one.
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getAction();
    }

    private int reloads(HomeTask task) {
        // Counts reloads of the task hall's web view, which the tests use to see that the hall
        // refreshed after a task.
        return shadowOf((WebView) task.vWeb.getView()).getReloadInvocations();
    }

    @Test
    public void readTaskLinksOfTheGame() {
        // inner=1 with type -1 reads inside the app, where the reader loads the decoded url.
        assertTrue(app.follow(read("inner=1&taskId=9&type=-1")));
        BrowserReadTask reading = (BrowserReadTask) app.top();
        assertEquals("https://news.example/r.html", shadowOf((WebView) reading.vWeb.getView()).getLastLoadedUrl());
        AppRun.pass(1000);
        // After 1 s of the 3 s the title shows 2 s left. At 3 s it shows done and sends
        // readComplete, whose json sits inside a quoted script string, hence the escaped quote
        // before :9.
        assertEquals("再阅读2秒完成任务", reading.vTitle.getText().toString());
        AppRun.pass(2000);
        assertEquals("任务完成", reading.vTitle.getText().toString());
        assertTrue(JsLog.lastScript().contains("readComplete") && JsLog.lastScript().contains("taskId\\\":9"));
        reading.close();

        // With url=chuanshanjia, finishing the read also sends business/finish for taskId 11 to
        // the server.
        assertTrue(app.follow("ne://read_task?url=chuanshanjia&inner=1&time=3&taskId=11&jumpTimes=1"));
        AppRun.pass(2000);
        AppRun.until(() -> JsLog.lastScript().contains("readComplete") && JsLog.lastScript().contains("taskId\\\":11"));
        assertTrue(app.server.requests.contains("GET /shua-pigfarm/task/business/finish {taskId=11}"));

        // type 2_5 reloads the page and opens no reader. The 4_2, 4_3, open60sTasks and
        // openImproveInstall links are taken but leave the game page on top.
        assertTrue(app.follow(read("inner=1&taskId=12&type=2_5")));
        assertTrue(JsLog.lastScript().contains("webReload"));
        for (String sdkTask : new String[]{read("inner=1&taskId=13&type=4_2"), read("inner=1&taskId=14&type=4_3"),
                "ne://open60sTasks?url=https%3A%2F%2Fnews.example%2Fs.html", "ne://openImproveInstall"}) {
            assertTrue(sdkTask, app.follow(sdkTask));
            assertSame(game, app.top());
        }
        assertFalse(app.follow(read("inner=1&type=-1"))); // no taskId
        // Without the water bounds, a type -1 read is refused; without type, it is taken but opens
        // no reader.
        assertFalse(app.follow("ne://read_task?url=https%3A%2F%2Fnews.example%2Fr.html&time=3&jumpTimes=1&inner=1&taskId=15&type=-1"));
        assertTrue(app.follow("ne://read_task?url=https%3A%2F%2Fnews.example%2Fr.html&time=3&jumpTimes=1&inner=1&taskId=16"));
        assertSame(game, app.top());
        // The url parameter is double-encoded: %2525 decodes once to %25, so the reader loads
        // r.html?p=50%25off, which shows the url is decoded exactly once.
        assertTrue(app.follow(read("inner=1&taskId=17&type=-1").replace("r.html", "r.html%3Fp%3D50%2525off")));
        assertEquals("https://news.example/r.html?p=50%25off", shadowOf((WebView) ((BrowserReadTask) app.top()).vWeb.getView()).getLastLoadedUrl());
    }

    @Test
    public void outerReadTaskRewardsAFullReadOnly() {
        HomeTask task = taskHall();
        // inner=0 reads outside the app: a guide popup appears, confirm starts an external view of
        // the url, and the reward depends on the time away.
        String link = read("inner=0&taskId=21&type=-1");
        assertTrue(app.follow(task.vWeb, link));
        assertTrue(app.texts().contains("阅读任务"));
        app.tap(R.id.overlay_common_ok);
        assertEquals("https://news.example/r.html", shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getDataString());
        // One second away, of the three needed, gives the not-met toast and no reward.
        awayFor(1);
        assertEquals("未达到任务要求哦~", ShadowToast.getTextOfLatestToast());

        app.follow(task.vWeb, link);
        // Ticking 不再提示 stores the per-task flag, so the third follow skips the guide.
        app.view(R.id.overlay_common_check).performClick(); // 不再提示
        app.tap(R.id.overlay_common_ok);
        awayFor(3);
        // Three seconds away meets the time: getReward is posted for task 21, the +100金币 popup
        // shows, and the hall reloads once.
        AppRun.until(() -> app.server.requests.contains("POST /shua-pigfarm/task/daily/getReward {taskId=21}"));
        AppRun.until(() -> app.texts().contains("+100金币"));
        assertEquals(1, reloads(task));

        // The reward popup is still the latest dialog afterwards, which shows that no guide opened
        // for the remembered task.
        Dialog reward = ShadowDialog.getLatestDialog();
        assertTrue(app.follow(task.vWeb, link));
        assertSame(reward, ShadowDialog.getLatestDialog()); // no guide this time
        assertEquals("https://news.example/r.html", shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getDataString());
        awayFor(3);
        // A second full read of the same task is answered with the already-done toast.
        AppRun.until(() -> "任务已完成".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void settingTaskLinksTellTheServerWhenTheSettingIsOnOnReturn() {
        Context context = RuntimeEnvironment.getApplication();
        ShadowNotificationManager notes = shadowOf((NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE));
        HomeTask task = taskHall();
        assertTrue(app.follow(task.vWeb, "ne://notification_task"));
        assertTrue(app.texts().contains("开启消息通知"));
        app.tap(R.id.overlay_common_ok);
        assertEquals(Settings.ACTION_APP_NOTIFICATION_SETTINGS, started());
        notes.setNotificationsEnabled(false);
        awayFor(1);
        // With notifications still off on return, the server records no system message for the
        // account.
        assertTrue(app.me.systemMessages.isEmpty());
        app.follow(task.vWeb, "ne://notification_task");
        app.tap(R.id.overlay_common_ok);
        started();
        notes.setNotificationsEnabled(true);
        awayFor(1);
        // With notifications enabled on return, the hall reloads once.
        AppRun.until(() -> reloads(task) == 1);

        PowerManager power = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
        // battery_task opens the request to ignore battery optimizations directly, with no guide
        // popup.
        assertTrue(app.follow(task.vWeb, "ne://battery_task"));
        assertEquals(Settings.ACTION_REQUEST_IGNORE_BATTERY_OPTIMIZATIONS, started());
        shadowOf(power).setIgnoringBatteryOptimizations(context.getPackageName(), true);
        awayFor(1);
        AppRun.until(() -> reloads(task) == 2);

        // In the task hall check_app_task is taken, unlike on the game page. Once usage stats are
        // allowed, the return reports business/finish for task 31.
        assertTrue(app.follow(task.vWeb, "ne://check_app_task?taskId=31"));
        assertTrue(app.texts().contains("开启使用记录权限"));
        app.tap(R.id.overlay_common_ok);
        assertEquals(Settings.ACTION_USAGE_ACCESS_SETTINGS, started());
        shadowOf((AppOpsManager) context.getSystemService(Context.APP_OPS_SERVICE))
                .setMode(AppOpsManager.OPSTR_GET_USAGE_STATS, Process.myUid(), context.getPackageName(), AppOpsManager.MODE_ALLOWED);
        awayFor(1);
        AppRun.until(() -> reloads(task) == 3);
        assertTrue(app.server.requests.contains("GET /shua-pigfarm/task/business/finish {taskId=31}"));

        assertTrue(app.follow(task.vWeb, "ne://setting-whitelist?taskId=32")); // already whitelisted: told at once
        assertEquals(4, reloads(task));
        AppRun.until(() -> app.me.systemMessages.equals(Arrays.asList(1, 2, 3)));
        shadowOf(power).setIgnoringBatteryOptimizations(context.getPackageName(), false);
        assertTrue(app.follow(task.vWeb, "ne://setting-whitelist?taskId=32"));
        // When the app is not whitelisted, it asks through its own alert dialog instead of
        // reloading.
        assertEquals("加入电池优化白名单", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString());
    }

    @Test
    public void rewardVideoLinkAndTaskHallBridgeActions() {
        // The reward json is left open at doubleReward, and each send completes it: "0" for the
        // single reward popup, "1" for the popup with a receive button.
        String reward = "{\"gold\":\"30\",\"isDiamond\":\"1\",\"ppbReward\":\"0\",\"doubleReward\":";
        HomeTask task = taskHall();
        // isDiamond=0 plays the reward video. Two seconds of looper time let it finish, then
        // dailyV2 is posted and the hall reloads.
        assertTrue(app.follow(task.vWeb, "ne://reward_video?taskId=41&isDiamond=0"));
        AppRun.pass(2000);
        AppRun.until(() -> reloads(task) == 1);
        assertTrue(app.server.requests.contains("POST /shua-pigfarm/task/finish/dailyV2 {taskId=41}"));
        // taskId 42 without isDiamond ends in the error toast.
        assertTrue(app.follow(task.vWeb, "ne://reward_video?taskId=42"));
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("出现异常啦，稍后再试吧！"));

        app.send(task.vWeb, "hasImproveInstall", "{}");
        // The bridge answers through the page's callback id, and answer reads the script JsLog
        // kept for it.
        assertEquals("false", app.answer());
        app.send(task.vWeb, "taskOverlayComplete", reward + "\"0\"}");
        assertTrue(app.texts().contains("+30金币"));
        app.send(task.vWeb, "taskOverlayComplete", reward + "\"1\"}");
        app.tap(R.id.ivReceive);
        AppRun.pass(2000);
        AppRun.until(() -> reloads(task) == 2);
        assertTrue(app.server.requests.contains("GET /shua-pigfarm/cash/double/reward {}"));
        Dialog before = ShadowDialog.getLatestDialog();
        // clickSecond with 40 gold calls the gold double-reward endpoint and opens a new dialog;
        // closing it reloads the hall a third time.
        app.send(task.vWeb, "clickSecond", "{\"gold\":\"40\"}");
        AppRun.pass(2000);
        AppRun.until(() -> ShadowDialog.getLatestDialog() != before);
        assertTrue(app.server.requests.contains("GET /shua-pigfarm/gold/double/reward {}"));
        app.tap(R.id.ivClose);
        assertEquals(3, reloads(task));

        Host.setCheck(true); // no ads in check mode: the plain reward popup
        app.send(task.vWeb, "taskOverlayComplete", reward + "\"0\"}");
        assertTrue(ShadowDialog.getLatestDialog().findViewById(R.id.ivReceive) != null);
    }
}
