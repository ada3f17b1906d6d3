package com.bravatro.zhuzhuzhuangyuan.game.fragment;

import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;

import com.android.base.controller.BaseFragment;
import com.bravatro.zhuzhuzhuangyuan.AppRun;
import com.bravatro.zhuzhuzhuangyuan.R;
import com.bravatro.zhuzhuzhuangyuan.application.App;
import com.bravatro.zhuzhuzhuangyuan.controller.MainActivity;
import com.bravatro.zhuzhuzhuangyuan.controller.user.Login;
import com.bravatro.zhuzhuzhuangyuan.manager.helper.HDeepLink;
import com.bravatro.zhuzhuzhuangyuan.support_tech.browser.BrowserManor;
import com.bravatro.zhuzhuzhuangyuan.support_tech.browser.BrowserNoActionBar;
import com.bravatro.zhuzhuzhuangyuan.wxapi.WXPlatform;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Proxy;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import server.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The profile, settings, about, browser and invite-code pages as a person reaches them from the
 * launcher (the game page's bridge messages), against the server stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class ProfileTest extends PageRun {
    @Test
    public void profileShowsTheAccountAndItsEntries() throws Exception {
        HomeGame game = start(false, false);
        app.server.qqCode = "12345";
        me.photoUrl = files() + "pig.png";
        profile(game);
        assertTrue(texts().containsAll(Arrays.asList("点击登录", "邀请码：" + me.userId, "官方QQ群：12345", "填写邀请码", "邀请好友赚钱")));
        AppRun.until(() -> ((ImageView) view(R.id.ivAvatar)).getDrawable() instanceof BitmapDrawable);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertTrue(view(R.id.panelAd).isShown());
        assertEquals(View.GONE, view(R.id.btnLogout).getVisibility());

        tap(R.id.ivCopy);
        assertEquals(me.userId, clip());
        assertEquals("已复制我的邀请码", ShadowToast.getTextOfLatestToast());
        tap(R.id.tvHelper);
        assertEquals("100000000", clip());
        assertEquals("官方QQ号已复制", ShadowToast.getTextOfLatestToast());
        tap(R.id.tvAbout);
        app.waitFor(AboutFragment.class);
        tap(R.id.ivClose);
        app.waitFor(HomeProfile.class);
        tap(R.id.ivAvatar);
        app.waitFor(Login.class);
    }

    @Test
    public void profileAsksForLoginOnlyWithoutWeChatCode() throws Exception {
        // no WeChat code: nickname and go-invite lead to login, nothing is copied
        HomeGame game = start(false, false);
        profile(game);
        tap(R.id.tvNickName);
        app.waitFor(Login.class);
        back();
        app.waitFor(HomeProfile.class);
        tap(R.id.tvGoInvite);
        app.waitFor(Login.class);
        assertEquals(null, clip());

        // WeChat user: the server's nickname, logout shown, avatar and nickname stay, invite copies and shares
        me.nickName = "阿猪";
        App.user().setWxCode("wx-code");
        back();
        app.waitFor(HomeProfile.class);
        AppRun.until(() -> texts().contains("阿猪"));
        assertEquals(View.VISIBLE, view(R.id.btnLogout).getVisibility());
        BaseFragment p = app.top();
        tap(R.id.ivAvatar);
        tap(R.id.tvNickName);
        assertEquals(p, app.top());
        tap(R.id.tvGoInvite);
        assertEquals(me.userId, clip());
        assertEquals("请先安装微信", ShadowToast.getTextOfLatestToast());
        List<Object> sent = new ArrayList<>();
        IWXAPI real = WXPlatform.wxApi;
        WXPlatform.wxApi = (IWXAPI) Proxy.newProxyInstance(IWXAPI.class.getClassLoader(), new Class[]{IWXAPI.class},
                (proxy, m, a) -> m.getName().equals("sendReq") ? sent.add(a[0]) : m.getName().equals("isWXAppInstalled"));
        try {
            tap(R.id.tvGoInvite);
        } finally {
            WXPlatform.wxApi = real;
        }
        assertEquals(pageUrl("share.html"), ((WXWebpageObject) ((SendMessageToWX.Req) sent.get(0)).message.mediaObject).webpageUrl);
        assertEquals(p, app.top());
    }

    @Test
    public void checkModeShowsTheRememberedVisitorWithoutInviteAndAd() throws Exception {
        HomeGame game = start(true, false);
        profile(game);
        String visitor = texts().get(2);
        assertTrue(visitor, visitor.matches("游客423\\d\\d"));
        assertFalse(view(R.id.tvGoInvite).isShown());
        assertFalse(view(R.id.panelAd).isShown());
        assertFalse(view(R.id.tvNickName).performClick());
        tap(R.id.ivBack);
        app.waitFor(HomeGame.class);
        profile(game);
        assertEquals(visitor, texts().get(2));
    }

    @Test
    public void settingsButtons() throws Exception {
        start(false, true);
        MainActivity.open(SettingFragment.nav());
        app.waitFor(SettingFragment.class);
        assertTrue(view(R.id.btnLogout).isShown());
        tap(R.id.tvHelper);
        assertEquals("100000000", clip());
        assertEquals("官方QQ号已复制", ShadowToast.getTextOfLatestToast());
        tap(R.id.tvPrivacy);
        assertBrowser(BrowserManor.class, pageUrl("privacy.html"));
        back();
        app.waitFor(SettingFragment.class);
        tap(R.id.tvAgreement);
        assertBrowser(BrowserManor.class, pageUrl("agreement.html"));
        back();
        // the logout button follows the session each time the page shows again
        App.user().setWxCode(null);
        tap(R.id.tvAbout);
        app.waitFor(AboutFragment.class);
        back();
        app.waitFor(SettingFragment.class);
        assertFalse(view(R.id.btnLogout).isShown());
        tap(R.id.ivClose);
        app.waitFor(HomeGame.class);
    }

    @Test
    public void aboutShowsCompanyVersionAndAgreements() throws Exception {
        profile(start(false, false));
        tap(R.id.tvAbout);
        app.waitFor(AboutFragment.class);
        assertTrue(texts().containsAll(Arrays.asList("猪猪状元工作室\n@All Rights Reserved.", "版本号v1.0.0")));
        tap(R.id.tvAgreement);
        assertBrowser(BrowserManor.class, pageUrl("agreement.html"));
        back();
        app.waitFor(AboutFragment.class);
        tap(R.id.tvPrivacy);
        assertBrowser(BrowserManor.class, pageUrl("privacy.html"));
    }

    @Test
    public void browserPagesOpenOnTheFullUrl() throws Exception {
        HomeGame game = start(false, false);
        Object[][] cases = {{"goto_tixian", BrowserNoActionBar.class, "mall.html"},
                {"goRecord", BrowserManor.class, "record.html"},
                {"goto_cash_record", BrowserNoActionBar.class, "record.html"},
                {"goto_calendar", BrowserNoActionBar.class, "punchCard.html"}};
        for (Object[] c : cases) {
            game.vWeb.send("{\"func\":\"" + c[0] + "\",\"params\":{}}", "");
            assertBrowser((Class<? extends BrowserManor>) c[1], pageUrl((String) c[2]));
            back();
            app.waitFor(HomeGame.class);
        }
        HDeepLink.jumpNativeOrBrowser(game, "ne://go-Rank", true);
        assertBrowser(BrowserNoActionBar.class, pageUrl("rank.html"));
        back();
        HDeepLink.jumpNativeOrBrowser(game, "ne://go-Sale?guide=true", true);
        assertBrowser(BrowserNoActionBar.class, pageUrl("mall.html") + "&guide=true");
        back();
        send(game, "goto_invote", FragmentInviteMoney.class);
        tap(R.id.ivWithdraw);
        assertBrowser(BrowserNoActionBar.class, pageUrl("inviteMall.html"));
        // the title bar's back closes the page
        send(game, "goRecord", BrowserManor.class);
        tap(R.id.back);
        app.waitFor(BrowserNoActionBar.class);
    }

    @Test
    public void fillCodeBindsAndAnswersTheCaller() throws Exception {
        HomeGame game = start(false, false);
        StubServer.Account master = app.server.register();
        send(game, "goto_invokeCode", FillCodeFragment.class);
        ((android.widget.EditText) view(R.id.editFillCode)).setText(master.userId);
        tap(R.id.btnConfirm);
        AppRun.until(() -> "绑定成功！".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(master.userId, me.masterId);
        android.webkit.WebView web = (android.webkit.WebView) game.vWeb.getView();
        AppRun.until(() -> String.valueOf(shadowOf(web).getLastEvaluatedJavascript()).contains("_handleResponseFromNative(\"cb1\",\"success\")"));
    }

    @Test
    public void fillCodeRefusalsAndTheProfileEntry() throws Exception {
        HomeGame game = start(false, false);
        profile(game);
        tap(R.id.tvFillCode);
        app.waitFor(FillCodeFragment.class);
        int before = app.server.requests.size();
        tap(R.id.btnConfirm);
        assertEquals("请输入邀请码", ShadowToast.getTextOfLatestToast());
        assertEquals(before, app.server.requests.size());
        ((android.widget.EditText) view(R.id.editFillCode)).setText("99999");
        tap(R.id.btnConfirm);
        AppRun.until(() -> "邀请码不存在".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(null, me.masterId);
        ((android.widget.EditText) view(R.id.editFillCode)).setText(app.server.register().userId);
        tap(R.id.btnConfirm);
        AppRun.until(() -> "绑定成功！".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(FillCodeFragment.class, app.top().getClass());
        // once bound, the profile no longer offers the entry
        tap(R.id.ivClose);
        app.waitFor(HomeProfile.class);
        AppRun.until(() -> view(R.id.tvFillCode).getVisibility() == View.GONE);
        assertNotEquals(null, me.masterId);
    }
}
