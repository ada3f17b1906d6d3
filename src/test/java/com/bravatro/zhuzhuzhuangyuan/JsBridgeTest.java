package com.bravatro.zhuzhuzhuangyuan;

import com.android.base.controller.BaseFragment;
import com.bravatro.zhuzhuzhuangyuan.application.App;
import com.bravatro.zhuzhuzhuangyuan.controller.user.Login;
import com.bravatro.zhuzhuzhuangyuan.game.fragment.FillCodeFragment;
import com.bravatro.zhuzhuzhuangyuan.game.fragment.FragmentInviteMoney;
import com.bravatro.zhuzhuzhuangyuan.game.fragment.HomeGame;
import com.bravatro.zhuzhuzhuangyuan.game.fragment.HomeProfile;
import com.bravatro.zhuzhuzhuangyuan.support_tech.browser.BrowserManor;
import com.bravatro.zhuzhuzhuangyuan.support_tech.browser.BrowserNoActionBar;

import android.webkit.WebView;
import android.widget.EditText;

import com.bravatro.zhuzhuzhuangyuan.game.utils.ClickUtils;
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
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

import server.StubServer;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = JsLog.class)
public class JsBridgeTest {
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

    private static String url(BaseFragment page) {
        return ((BrowserManor) page).url;
    }

    @Test
    public void navigationActionsOpenTheirPages() {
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
            JsLog.send(game.vWeb, (String) row[0], (String) row[1]);
            BaseFragment top = app.top();
            assertSame((String) row[0], row[2], top.getClass());
            if (row[3] != null) assertTrue(url(top), url(top).startsWith((String) row[3]));
            top.close();
            assertSame(game, app.top());
        }
        for (String close : new String[]{"closeCurPage", "backLastPage"}) {
            JsLog.send(game.vWeb, "goto_tixian", "{}");
            JsLog.send(((BrowserManor) app.top()).vWeb, close, "{}");
            assertSame(close, game, app.top());
        }
    }

    @Test
    public void inviteCodeAnswersAfterBindingAndBrowserReloadsAfterLogin() {
        StubServer.Account master = app.server.register();
        JsLog.send(game.vWeb, "goto_invokeCode", "{}");
        FillCodeFragment fill = (FillCodeFragment) app.top();
        ((EditText) fill.findView(R.id.editFillCode)).setText(master.userId);
        ClickUtils.lastClickTime = -1;
        fill.findView(R.id.btnConfirm).performClick();
        AppRun.until(() -> "success".equals(JsLog.answer("goto_invokeCode")));
        assertEquals(master.userId, me.masterId);
        fill.close();

        JsLog.send(game.vWeb, "open-web", "{\"url\":\"https://news.example/a.html?accessKey=old&x=1\"}");
        BrowserManor browser = (BrowserManor) app.top();
        JsLog.send(browser.vWeb, "wechatlogin", "{}");
        SendAuth.Resp resp = new SendAuth.Resp();
        resp.errCode = BaseResp.ErrCode.ERR_OK;
        resp.state = WXPlatform.STATE_LOGIN;
        resp.code = "wx-code";
        Robolectric.buildActivity(WXEntryActivity.class).create().get().onResp(resp);
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(3));
        AppRun.until(() -> app.top() == browser);
        String reloaded = shadowOf((WebView) browser.vWeb.getView()).getLastLoadedUrl();
        assertEquals("https://news.example/a.html?x=1&accessKey=" + App.user().getAccessKey() + "&userId=" + me.userId, reloaded.substring(0, reloaded.indexOf("&appVersion")));
        assertEquals("wx-code", me.wxId);
    }
}
