/*
 * Tests the profile, settings, about, browser and invite-code pages by walking through them in
 * AppRun from the game page. start sets check mode and an optional stored WeChat code before
 * launch, and these decide whether login, logout, invite and ad entries are offered. The two
 * helpers pageUrl and assertBrowser check that each browser page is the expected class, loaded on
 * the full url with the session query. Each test creates its own AppRun through start and stops it
 * afterwards.
 */
package com.bravatro.zhuzhuzhuangyuan.game.fragment;

import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.ImageView;

import com.android.base.controller.BaseFragment;
import com.android.base.net.Host;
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

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import server.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

/**
 * The profile, settings, about, browser and invite-code pages as a person reaches them from the
 * launcher (the game page's bridge messages), against the server stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class ProfileTest {
    private AppRun app;
    private StubServer.Account me;

    @After
    public void tearDown() {
        app.stop();
    }

    /** Launches to the game page with a stored session (a WeChat code when wx). */
    private void start(boolean check, boolean wx) throws Exception {
        app = new AppRun();
        // Check mode is set before sign-in and launch so the session starts in it.
        app.server.setCheck(check);
        me = app.signIn();
        // remember() stores the code, so the session counts as a WeChat one from launch.
        if (wx) App.user().setWxCode("wx-code").remember();
        app.launchGame();
    }

    private String pageUrl(String page) {
        // Every browser page is expected at this url: the account's accessKey and userId, then
        // fixed appVersion, os and env values.
        return Host.web() + page + "?accessKey=" + me.accessKey + "&userId=" + me.userId + "&appVersion=1.0.0&os=android&env=production";
    }

    /** The page is the browser page of the class given, loaded on the url. */
    private void assertBrowser(Class<? extends BrowserManor> cls, String url) {
        BrowserManor b = app.waitFor(cls);
        // waitFor may also accept a subclass, so the exact class is checked separately.
        assertEquals(cls, b.getClass());
        assertEquals(url, b.vWeb.getUrl());
        // Only the plain BrowserManor has the title bar with tv_title; BrowserNoActionBar must not
        // have it.
        assertEquals(cls == BrowserManor.class, app.view(R.id.tv_title) != null);
    }

    @Test
    public void profileShowsTheAccountAndItsEntries() throws Exception {
        start(false, false);
        app.server.qqCode = "12345";
        // The avatar points at a local file, so it can be loaded without a network.
        me.photoUrl = app.files() + "pig.png";
        app.profile();
        assertTrue(app.texts().containsAll(Arrays.asList("点击登录", "邀请码：" + me.userId, "官方QQ群：12345", "填写邀请码", "邀请好友赚钱")));
        // The avatar counts as loaded once the ImageView holds a BitmapDrawable.
        AppRun.until(() -> ((ImageView) app.view(R.id.ivAvatar)).getDrawable() instanceof BitmapDrawable);
        AppRun.pass(1000);
        assertTrue(app.view(R.id.panelAd).isShown());
        // With no WeChat code the logout button is GONE.
        assertEquals(View.GONE, app.view(R.id.btnLogout).getVisibility());

        app.tap(R.id.ivCopy);
        assertEquals(me.userId, AppRun.clip());
        assertEquals("已复制我的邀请码", ShadowToast.getTextOfLatestToast());
        app.tap(R.id.tvHelper);
        // The helper entry copies 100000000 and shows its own toast.
        assertEquals("100000000", AppRun.clip());
        assertEquals("官方QQ号已复制", ShadowToast.getTextOfLatestToast());
        app.tap(R.id.tvAbout);
        app.waitFor(AboutFragment.class);
        app.tap(R.id.ivClose);
        app.waitFor(HomeProfile.class);
        app.tap(R.id.ivAvatar);
        // Without a WeChat code a tap on the avatar leads to login.
        app.waitFor(Login.class);
    }

    @Test
    public void profileAsksForLoginOnlyWithoutWeChatCode() throws Exception {
        // no WeChat code: nickname and go-invite lead to login, nothing is copied
        start(false, false);
        app.profile();
        app.tap(R.id.tvNickName);
        app.waitFor(Login.class);
        app.back();
        app.waitFor(HomeProfile.class);
        app.tap(R.id.tvGoInvite);
        app.waitFor(Login.class);
        // No invite was copied, since the tap went to login.
        assertEquals(null, AppRun.clip());

        // WeChat user: the server's nickname, logout shown, avatar and nickname stay, invite copies and shares
        me.nickName = "阿猪";
        // The code is set without remember(); the profile reads it when it shows again after back.
        App.user().setWxCode("wx-code");
        app.back();
        app.waitFor(HomeProfile.class);
        // The nickname comes from the server's account once the profile has refreshed.
        AppRun.until(() -> app.texts().contains("阿猪"));
        assertEquals(View.VISIBLE, app.view(R.id.btnLogout).getVisibility());
        BaseFragment p = app.top();
        app.tap(R.id.ivAvatar);
        app.tap(R.id.tvNickName);
        // With a code, tapping the avatar or the nickname opens no page.
        assertEquals(p, app.top());
        app.tap(R.id.tvGoInvite);
        assertEquals(me.userId, AppRun.clip());
        assertEquals("请先安装微信", ShadowToast.getTextOfLatestToast());
        List<Object> sent = new ArrayList<>();
        IWXAPI real = WXPlatform.wxApi;
        // A proxy stands in for the static wxApi: sendReq records its request and answers true,
        // isWXAppInstalled answers true, and any other method name gets false.
        WXPlatform.wxApi = (IWXAPI) Proxy.newProxyInstance(IWXAPI.class.getClassLoader(), new Class[]{IWXAPI.class},
                (proxy, method, args) -> method.getName().equals("sendReq") ? sent.add(args[0]) : method.getName().equals("isWXAppInstalled"));
        try {
            app.tap(R.id.tvGoInvite);
        } finally {
            WXPlatform.wxApi = real;
        }
        // The shared page is share.html with the user id as its only parameter.
        assertEquals(Host.web() + "share.html?userId=" + me.userId, ((WXWebpageObject) ((SendMessageToWX.Req) sent.get(0)).message.mediaObject).webpageUrl);
        assertEquals(p, app.top());
    }

    @Test
    public void checkModeShowsTheRememberedVisitorWithoutInviteAndAd() throws Exception {
        start(true, false);
        app.profile();
        // The third text on the page is the visitor name, made of the 游客423 prefix and two digits.
        String visitor = app.texts().get(2);
        assertTrue(visitor, visitor.matches("游客423\\d\\d"));
        assertFalse(app.view(R.id.tvGoInvite).isShown());
        assertFalse(app.view(R.id.panelAd).isShown());
        // performClick returns false when no click listener is set, so in check mode the nickname
        // does nothing.
        assertFalse(app.view(R.id.tvNickName).performClick());
        app.tap(R.id.ivBack);
        app.waitFor(HomeGame.class);
        app.profile();
        // Reopening the profile shows the same visitor name, so it is kept rather than drawn
        // again.
        assertEquals(visitor, app.texts().get(2));
    }

    @Test
    public void settingsButtons() throws Exception {
        start(false, true);
        MainActivity.open(SettingFragment.nav());
        app.waitFor(SettingFragment.class);
        // The stored WeChat code makes logout visible.
        assertTrue(app.view(R.id.btnLogout).isShown());
        app.tap(R.id.tvHelper);
        assertEquals("100000000", AppRun.clip());
        assertEquals("官方QQ号已复制", ShadowToast.getTextOfLatestToast());
        app.tap(R.id.tvPrivacy);
        assertBrowser(BrowserManor.class, pageUrl("privacy.html"));
        app.back();
        app.waitFor(SettingFragment.class);
        app.tap(R.id.tvAgreement);
        assertBrowser(BrowserManor.class, pageUrl("agreement.html"));
        app.back();
        // the logout button follows the session each time the page shows again
        App.user().setWxCode(null);
        app.tap(R.id.tvAbout);
        app.waitFor(AboutFragment.class);
        app.back();
        app.waitFor(SettingFragment.class);
        assertFalse(app.view(R.id.btnLogout).isShown());
        app.tap(R.id.ivClose);
        app.waitFor(HomeGame.class);
    }

    @Test
    public void aboutShowsCompanyVersionAndAgreements() throws Exception {
        start(false, false);
        app.profile();
        app.tap(R.id.tvAbout);
        app.waitFor(AboutFragment.class);
        assertTrue(app.texts().containsAll(Arrays.asList("猪猪状元工作室\n@All Rights Reserved.", "版本号v1.0.0")));
        app.tap(R.id.tvAgreement);
        assertBrowser(BrowserManor.class, pageUrl("agreement.html"));
        app.back();
        app.waitFor(AboutFragment.class);
        app.tap(R.id.tvPrivacy);
        assertBrowser(BrowserManor.class, pageUrl("privacy.html"));
    }

    @Test
    public void browserPagesOpenOnTheFullUrl() throws Exception {
        start(false, false);
        // Each row lists a bridge message, the browser class it must open, and its page.
        // record.html is opened by two messages into different classes.
        Object[][] cases = {{"goto_tixian", BrowserNoActionBar.class, "mall.html"},
                {"goRecord", BrowserManor.class, "record.html"},
                {"goto_cash_record", BrowserNoActionBar.class, "record.html"},
                {"goto_calendar", BrowserNoActionBar.class, "punchCard.html"}};
        for (Object[] c : cases) {
            app.send((String) c[0], "{}");
            // The cast from Object is unchecked; the table rows hold the matching types.
            assertBrowser((Class<? extends BrowserManor>) c[1], pageUrl((String) c[2]));
            app.back();
            app.waitFor(HomeGame.class);
        }
        HDeepLink.jumpNativeOrBrowser(app.game, "ne://go-Rank", true);
        assertBrowser(BrowserNoActionBar.class, pageUrl("rank.html"));
        app.back();
        HDeepLink.jumpNativeOrBrowser(app.game, "ne://go-Sale?guide=true", true);
        // A deep-link parameter is appended after the session query as &guide=true.
        assertBrowser(BrowserNoActionBar.class, pageUrl("mall.html") + "&guide=true");
        app.back();
        app.send("goto_invote", "{}");
        app.waitFor(FragmentInviteMoney.class);
        app.tap(R.id.ivWithdraw);
        assertBrowser(BrowserNoActionBar.class, pageUrl("inviteMall.html"));
        // the title bar's back closes the page
        app.send("goRecord", "{}");
        // The record page opens over the invite mall page; its title-bar back must return to that
        // page.
        app.waitFor(BrowserManor.class);
        app.tap(R.id.back);
        app.waitFor(BrowserNoActionBar.class);
    }

    @Test
    public void fillCodeRefusalsAndTheProfileEntry() throws Exception {
        start(false, false);
        app.profile();
        app.tap(R.id.tvFillCode);
        app.waitFor(FillCodeFragment.class);
        int before = app.server.requests.size();
        app.tap(R.id.btnConfirm);
        assertEquals("请输入邀请码", ShadowToast.getTextOfLatestToast());
        // An empty code is refused on the device, with no request sent.
        assertEquals(before, app.server.requests.size());
        ((android.widget.EditText) app.view(R.id.editFillCode)).setText("99999");
        app.tap(R.id.btnConfirm);
        AppRun.until(() -> "邀请码不存在".equals(ShadowToast.getTextOfLatestToast()));
        // An unknown code is refused by the server and the account stays unbound.
        assertEquals(null, me.masterId);
        ((android.widget.EditText) app.view(R.id.editFillCode)).setText(app.server.register().userId);
        app.tap(R.id.btnConfirm);
        AppRun.until(() -> "绑定成功！".equals(ShadowToast.getTextOfLatestToast()));
        // After a successful binding, the fill-code page stays on top.
        assertEquals(FillCodeFragment.class, app.top().getClass());
        // once bound, the profile no longer offers the entry
        app.tap(R.id.ivClose);
        app.waitFor(HomeProfile.class);
        // The profile hides the entry once the account has a master.
        AppRun.until(() -> app.view(R.id.tvFillCode).getVisibility() == View.GONE);
        assertNotEquals(null, me.masterId);
    }
}
