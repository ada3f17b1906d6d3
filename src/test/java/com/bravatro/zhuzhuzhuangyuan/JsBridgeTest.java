/*
 * Robolectric tests of the messages that the web page sends to the app through the JS bridge, both
 * on the game page and on the browser pages it opens. Before each test the helper signs in and
 * launches the game fragment, and after each test it stops the app. Most tests are table driven:
 * each row gives a bridge function and its JSON params, the test sends it through AppRun, and then
 * it checks what follows. That can be the fragment now on top, a dialog, a toast, a request to the
 * server, or the answer handed back to the page. Where an answer comes later, the test first
 * asserts it is null, advances the clock with pass, then polls with until.
 */
package com.bravatro.zhuzhuzhuangyuan;

import android.app.Activity;
import android.content.Intent;
import android.provider.CalendarContract;
import android.provider.Settings;
import android.webkit.WebView;
import android.widget.EditText;

import com.android.base.controller.BaseFragment;
import com.android.base.helper.Pref;
import com.android.base.net.Host;
import com.android.base.permission.HPermission;
import com.bravatro.zhuzhuzhuangyuan.application.App;
import com.bravatro.zhuzhuzhuangyuan.controller.user.Login;
import com.bravatro.zhuzhuzhuangyuan.game.fragment.FillCodeFragment;
import com.bravatro.zhuzhuzhuangyuan.game.fragment.FragmentInviteMoney;
import com.bravatro.zhuzhuzhuangyuan.game.fragment.HomeGame;
import com.bravatro.zhuzhuzhuangyuan.game.fragment.HomeProfile;
import com.bravatro.zhuzhuzhuangyuan.manager.helper.HCalendar;
import com.bravatro.zhuzhuzhuangyuan.support_buss.ad.utils.AdReportUtil;
import com.bravatro.zhuzhuzhuangyuan.support_tech.browser.BrowserManor;
import com.bravatro.zhuzhuzhuangyuan.support_tech.browser.BrowserNoActionBar;
import com.bravatro.zhuzhuzhuangyuan.wxapi.WXEntryActivity;
import com.bravatro.zhuzhuzhuangyuan.wxapi.WXPlatform;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Collections;

import server.StubServer;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The page's messages to the game page (JsBridgeData), and to the browser pages it opens. */
@RunWith(RobolectricTestRunner.class)
public class JsBridgeTest {
    private AppRun app;
    /**
     * The game fragment stays at the bottom of the back stack; tests compare the top page against
     * it after closing what a message opened.
     */
    private HomeGame game;

    @Before
    public void start() throws Exception {
        app = new AppRun();
        app.signIn();
        game = app.launchGame();
    }

    @After
    public void stop() {
        app.stop();
    }

    /**
     * The cast is only valid for browser pages, so it is called only for rows with an expected URL
     * prefix.
     */
    private static String url(BaseFragment page) {
        return ((BrowserManor) page).url;
    }

    @Test
    public void navigationActionsOpenTheirPages() {
        // Columns are the message, its params, the exact class of the page it opens, and an
        // expected URL prefix, or null when the page is not a browser.
        Object[][] rows = {
                {"open-web", "{\"url\":\"https://news.example/a.html\"}", BrowserManor.class, "https://news.example/a.html"},
                {"open-web-no-actionbar", "{\"url\":\"https://news.example/b.html\"}", BrowserNoActionBar.class, "https://news.example/b.html"},
                {"goto_tixian", "{}", BrowserNoActionBar.class, "https://www.app.example/mall.html?"},
                {"goto_cash_record", "{}", BrowserNoActionBar.class, "https://www.app.example/record.html?"},
                {"goto_calendar", "{}", BrowserNoActionBar.class, "https://www.app.example/punchCard.html?"},
                {"goRecord", "{}", BrowserManor.class, "https://www.app.example/record.html?"},
                {"goto_profile", "{}", HomeProfile.class, null},
                {"goto_invote", "{}", FragmentInviteMoney.class, null},
                {"goto_invokeCode", "{}", FillCodeFragment.class, null},
                {"wechatlogin", "{}", Login.class, null},
        };
        for (Object[] row : rows) {
            app.send((String) row[0], (String) row[1]);
            BaseFragment top = app.top();
            // assertSame on the classes requires the exact class, so a BrowserManor opened where
            // BrowserNoActionBar is expected fails.
            assertSame((String) row[0], row[2], top.getClass());
            if (row[3] != null) assertTrue(url(top), url(top).startsWith((String) row[3]));
            // Closing each page returns to the game before the next row, so pages do not stack up.
            top.close();
            assertSame(game, app.top());
        }
        // Each close message is sent from the opened browser's own WebView, and either one brings
        // the game back on top.
        for (String close : new String[]{"closeCurPage", "backLastPage"}) {
            app.send("goto_tixian", "{}");
            app.send(((BrowserManor) app.top()).vWeb, close, "{}");
            assertSame(close, game, app.top());
        }
    }

    @Test
    public void inviteCodeAnswersAfterBindingAndBrowserReloadsAfterLogin() {
        // A second account is registered, and its user id is typed in as the invite code; binding
        // it sets the current user's masterId.
        StubServer.Account master = app.server.register();
        app.send("goto_invokeCode", "{}");
        FillCodeFragment fill = (FillCodeFragment) app.top();
        ((EditText) fill.findView(R.id.editFillCode)).setText(master.userId);
        AppRun.tap(fill.findView(R.id.btnConfirm));
        // The page gets success only once the binding request has completed.
        AppRun.until(() -> "success".equals(app.answer()));
        assertEquals(master.userId, app.me.masterId);
        fill.close();

        app.send("open-web", "{\"url\":\"https://news.example/a.html?accessKey=old&x=1\"}");
        BrowserManor browser = (BrowserManor) app.top();
        app.send(browser.vWeb, "wechatlogin", "{}");
        SendAuth.Resp resp = new SendAuth.Resp();
        resp.errCode = BaseResp.ErrCode.ERR_OK;
        resp.state = WXPlatform.STATE_LOGIN;
        resp.code = "wx-code";
        // This simulates WeChat returning a successful login to WXEntryActivity; its code ends up
        // as the user's wxId.
        Robolectric.buildActivity(WXEntryActivity.class).create().get().onResp(resp);
        AppRun.pass(3000);
        // After the login flow the browser returns to the top and is reloaded with the new
        // credentials.
        AppRun.until(() -> app.top() == browser);
        String reloaded = shadowOf((WebView) browser.vWeb.getView()).getLastLoadedUrl();
        assertEquals("https://news.example/a.html?x=1&accessKey=" + App.user().getAccessKey() + "&userId=" + app.me.userId, reloaded.substring(0, reloaded.indexOf("&appVersion")));
        assertEquals("wx-code", app.me.wxId);
    }

    @Test
    public void popupActionsOpenTheirPopupAndAnswerThePage() {
        Object[][] rows = { // message, params, button tapped, seconds of video, answer
                {"taskComplete", "{\"gold\":50,\"type\":\"2_1\"}", R.id.ivClose, 0, "success"},
                {"showReward", "{\"isGold\":true,\"count\":10}", R.id.ivReceive, 0, "success"},
                {"goto_Sow", "{\"type\":1,\"hasGold\":500,\"gold\":100,\"guide\":false}", R.id.ivProductFree, 2, "success"},
                {"getFeed", "{\"reduceTime\":120}", R.id.ivGetFree, 2, "success"},
                {"videoPaoPaoReward", "{\"paoId\":1,\"type\":1,\"gold\":30}", R.id.ivClose, 0, "fail"},
                {"popAdNoCD", "{\"gold\":\"20\"}", R.id.overlay_ad_close, 0, "close"},
                {"moneyNotEnough", "{}", R.id.ivGetFree, 0, "success"},
                {"showFault", "{\"type\":1}", R.id.ivRepair, 2, "success"},
        };
        for (Object[] row : rows) {
            String func = (String) row[0];
            app.send(func, (String) row[1]);
            // Each popup message shows a dialog and leaves the page unanswered until its button is
            // tapped, and a video has run for the row's seconds where there is one.
            assertTrue(func, ShadowDialog.getLatestDialog().isShowing());
            assertNull(app.answer());
            app.tap((Integer) row[2]);
            AppRun.pass(1000 * (Integer) row[3]);
            // Most rows answer success; closing the bubble reward answers fail and closing the ad
            // popup answers close.
            AppRun.until(() -> row[4].equals(app.answer()));
        }
        for (String gold : new String[]{"100", "0"}) { // a rank reward or the regret popup; closing reloads the game
            // Only the calls sent after this point are compared, and for either gold value they
            // must be exactly one webReload.
            int before = JsLog.sent().size();
            app.send("personalReward", "{\"rank\":3,\"gold\":" + gold + ",\"harvestCount\":2,\"harvestId\":1}");
            app.tap(R.id.ivClose);
            assertEquals(Collections.singletonList("webReload"), JsLog.sent().subList(before, JsLog.sent().size()));
        }
        app.send("goto_tixian", "{}");
        // closeMall sent from the mall browser returns to the game.
        app.send(((BrowserManor) app.top()).vWeb, "closeMall", "{}");
        assertSame(game, app.top());
    }

    @Test
    public void videoActionsReportTheViewCallTheServerAndAnswer() {
        Object[][] rows = { // message, params, answer, server request
                {"videoTask", "{\"taskId\":7,\"taskType\":\"video\"}", "success", "POST /shua-pigfarm/task/common/adVideo {taskId=7, type=video}"},
                {"showRewardVideo", "{}", "success", null},
                {"allSpeedUp", "{}", "success", "GET /shua-pigfarm/speed/fast/produce {}"},
                {"videoAd", "{\"posName\":\"首页\"}", "success", null},
                {"videoAdCallback", "{\"posId\":\"\"}", "success", null},
                {"quickBuyVideoAd", "{\"leftTimes\":\"3\"}", "success", null},
        };
        // Counts the rows whose video is reported; the KEY_LOOK_VIDEO counter must go up by one
        // per row, for example 3 after the third row.
        int watched = 0;
        for (Object[] row : rows) {
            String func = (String) row[0];
            app.send(func, (String) row[1]);
            assertNull(func, app.answer());
            AppRun.pass(2000);
            AppRun.until(() -> row[2].equals(app.answer()));
            assertEquals(func, ++watched, Pref.getInt(AdReportUtil.KEY_LOOK_VIDEO, 0));
            if (row[3] != null) assertTrue(func, app.server.requests.contains(row[3]));
        }
        // A slot of -1 has no video, so the answer is error at once and the toast is shown.
        app.send("videoAd", "{\"posId\":\"-1\"}"); // no video for the slot
        assertEquals("error", app.answer());
        assertEquals("视频溜走了，请稍后再试！", ShadowToast.getTextOfLatestToast());
        // With no tries left, only the limit toast appears.
        app.send("quickBuyVideoAd", "{\"leftTimes\":\"0\"}");
        AppRun.pass(2000);
        assertEquals("视频次数已用完，每天20:00更新视频次数~", ShadowToast.getTextOfLatestToast());
        // With check mode on, showRewardVideo answers success at once without a video; the counter
        // still equals watched, so this case and the two before it add no reports.
        Host.setCheck(true);
        app.send("showRewardVideo", "{}");
        assertEquals("success", app.answer());
        assertEquals(watched, Pref.getInt(AdReportUtil.KEY_LOOK_VIDEO, 0));
    }

    @Test
    public void shareActionsShareOrReportAWrongChannel() {
        // WeChat is not installed here, so each WeChat share message only toasts; the reset makes
        // sure the toast checked comes from this message.
        for (String[] m : new String[][]{{"callShareChannel", "{\"channel\":\"wechat\"}"}, {"callNativeShare", "{}"},
                {"giveHelpShare", "{\"url\":\"https://www.app.example/help.html\",\"title\":\"帮帮我\",\"desc\":\"d\"}"}}) {
            ShadowToast.reset();
            app.send(m[0], m[1]);
            assertEquals(m[0], "请先安装微信", ShadowToast.getTextOfLatestToast());
        }
        // A QQ share goes through the system chooser, which wraps a SEND intent whose text ends
        // with the share link carrying the user id.
        app.send("callShareChannel", "{\"channel\":\"qq\"}");
        Intent chooser = shadowOf(app.activity).getNextStartedActivity();
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).endsWith(" https://www.app.example/share.html?userId=" + app.me.userId));
        // An unknown channel is reported to the server's error log as channel_error followed by
        // the channel name.
        app.send("callShareChannel", "{\"channel\":\"weibo\"}");
        AppRun.until(() -> app.server.requests.contains("POST /shua-pigfarm/app/errorLog {topic=share, event=share, msg=channel_errorweibo}"));
        // The moments share completes task 5 on the server and then answers success.
        app.send("callNativeShareMoments", "{\"taskId\":5}");
        AppRun.until(() -> "success".equals(app.answer()));
        assertTrue(app.server.requests.contains("POST /shua-pigfarm/task/common/share {taskId=5}"));
    }

    @Test
    public void openSignAsksCalendarPermissionThenAddsOrRemovesCheckIn() {
        // A test calendar provider records the added events by id, so the event map can be checked
        // directly.
        PlatformTest.CalendarProvider calendar = Robolectric.setupContentProvider(PlatformTest.CalendarProvider.class, CalendarContract.AUTHORITY);
        ShadowApplication shadowApp = shadowOf(RuntimeEnvironment.getApplication());
        // Calendar permission is denied with the rationale enabled. Two denied results (-1) lead
        // to a toast and to the app settings page opened for a result, still with no answer.
        shadowApp.denyPermissions(HPermission.CALENDAR);
        for (String p : HPermission.CALENDAR) shadowOf(app.activity.getPackageManager()).setShouldShowRequestPermissionRationale(p, true);
        app.send("openSign", "{\"taskId\":\"3\"}");
        ShadowActivity.PermissionsRequest ask = shadowOf(app.activity).getLastRequestedPermission();
        assertArrayEquals(HPermission.CALENDAR, ask.requestedPermissions);
        app.activity.onRequestPermissionsResult(ask.requestCode, ask.requestedPermissions, new int[]{-1, -1});
        AppRun.idle();
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("请在设置中打开"));
        ShadowActivity.IntentForResult settings = shadowOf(app.activity).getNextStartedActivityForResult();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.intent.getAction());
        assertNull(app.answer());
        // Granting the permission and returning from settings resumes the flow: the answer is
        // true, one event with ID_CHECK_IN exists, and the success toast appears.
        shadowApp.grantPermissions(HPermission.CALENDAR);
        shadowOf(app.activity).receiveResult(settings.intent, Activity.RESULT_OK, null);
        AppRun.idle();
        assertEquals("true", app.answer());
        assertEquals(Collections.singleton((long) HCalendar.ID_CHECK_IN), calendar.events.keySet());
        assertEquals("日程通知添加成功", ShadowToast.getTextOfLatestToast());

        // A second openSign toggles the reminder off, removes the event and answers false.
        app.send("openSign", "{\"taskId\":\"3\"}");
        assertEquals("false", app.answer());
        assertTrue(calendar.events.isEmpty());
        assertEquals("日程通知删除成功", ShadowToast.getTextOfLatestToast());
    }
}
