/*
 * Exercises the login page: anonymous registration on first start, WeChat login and binding, the
 * invite code read from the clipboard, the skip button in check mode, and back. setUp swaps the
 * static WXPlatform.wxApi for a dynamic proxy. The proxy records each sendReq in sent and, for a
 * handleIntent whose intent has extras, rebuilds a SendAuth.Resp from them and hands it to the
 * handler; tearDown puts the saved API back. answer() plays WeChat's callback by starting
 * WXEntryActivity with the response bundle, and bindRuns then advances time so the bind request
 * completes. Most tests start from login(), which launches the app and waits for the registered
 * access key.
 */
package com.bravatro.zhuzhuzhuangyuan.controller.user;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Bundle;

import com.android.base.helper.HClipboard;
import com.android.base.helper.Pref;
import com.bravatro.zhuzhuzhuangyuan.AppRun;
import com.bravatro.zhuzhuzhuangyuan.R;
import com.bravatro.zhuzhuzhuangyuan.application.App;
import com.bravatro.zhuzhuzhuangyuan.game.fragment.HomeGame;
import com.bravatro.zhuzhuzhuangyuan.game.fragment.HomeProfile;
import com.bravatro.zhuzhuzhuangyuan.manager.helper.HEventBus;
import com.bravatro.zhuzhuzhuangyuan.wxapi.WXEntryActivity;
import com.bravatro.zhuzhuzhuangyuan.wxapi.WXPlatform;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;

import server.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Register, WeChat login, skip and back on the login page. */
@RunWith(RobolectricTestRunner.class)
public class LoginTest {
    private AppRun app;
    /**
     * Saved so tearDown can restore it; the field is static, so the proxy would otherwise stay in
     * place for later tests.
     */
    private IWXAPI realApi;
    /**
     * Every request the app hands to the WeChat API, in order. Tests count it to tell whether a
     * tap reached WeChat.
     */
    private final List<BaseReq> sent = new ArrayList<>();

    public static class Events {
        public final List<String> got = new ArrayList<>();

        @Subscribe
        public void on(String event) {
            got.add(event);
        }
    }

    @Before
    public void setUp() throws Exception {
        app = new AppRun();
        // WeChat cannot run here: its API records what the app sends, and hands the response that
        // WeChat puts in the callback intent to the handler, as the SDK does for WXEntryActivity.
        realApi = WXPlatform.wxApi;
        WXPlatform.wxApi = (IWXAPI) Proxy.newProxyInstance(IWXAPI.class.getClassLoader(), new Class[]{IWXAPI.class},
                (proxy, method, args) -> {
                    // List.add returns true, which also becomes sendReq's boolean result.
                    if (method.getName().equals("sendReq")) return sent.add((BaseReq) args[0]);
                    // Only intents with extras carry a response; the SendAuth.Resp(Bundle)
                    // constructor reads back the fields that answer() wrote with toBundle.
                    if (method.getName().equals("handleIntent") && ((Intent) args[0]).getExtras() != null)
                        ((IWXAPIEventHandler) args[1]).onResp(new SendAuth.Resp(((Intent) args[0]).getExtras()));
                    // Returning null for a boolean or int result would fail on unboxing, so those
                    // results get false and 0, and all other results get null.
                    return method.getReturnType() == boolean.class ? (Object) false : method.getReturnType() == int.class ? (Object) 0 : null;
                });
    }

    @After
    public void tearDown() {
        app.stop();
        WXPlatform.wxApi = realApi;
    }

    private Login login() throws Exception {
        Login login = app.launch().waitFor(Login.class);
        // The Login page registers an anonymous account on start. Waiting for a non-empty key
        // means each test begins with a server account in place.
        AppRun.until(() -> !App.user().getAccessKey().isEmpty());
        return login;
    }

    private static void installWeChat() {
        // Registering the package with the shadow package manager is what lets the login go on;
        // without it, the tap ends in the not-installed toast and sends nothing.
        PackageInfo wx = new PackageInfo();
        wx.packageName = "com.tencent.mm";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(wx);
    }

    private static void tap(Login login, int id) {
        login.requireView().findViewById(id).performClick();
    }

    /** WeChat calls back the app's WXEntryActivity with its auth response. */
    private static void answer(int errCode, String code, String state) {
        SendAuth.Resp resp = new SendAuth.Resp();
        resp.errCode = errCode;
        resp.code = code;
        resp.state = state;
        Bundle extras = new Bundle();
        // The response is written into the extras, so the proxy's handleIntent can rebuild it from
        // the activity's intent.
        resp.toBundle(extras);
        // setup() runs the activity from create through resume, so its intent is handled within
        // this call.
        Robolectric.buildActivity(WXEntryActivity.class, new Intent().putExtras(extras)).setup();
    }

    /** The bind waits up to 3 s for the device fingerprint, then the server answers. */
    private static void bindRuns() {
        AppRun.pass(3000);
    }

    private static void clip(String text) {
        ((ClipboardManager) RuntimeEnvironment.getApplication().getSystemService(Context.CLIPBOARD_SERVICE))
                .setPrimaryClip(ClipData.newPlainText("text", text));
    }

    private static String toast() {
        // Pending work runs first, so the toast queued by the last tap is the one read.
        AppRun.idle();
        return ShadowToast.getTextOfLatestToast();
    }

    @Test
    public void firstStartRegistersAndPostsLoginSuccess() throws Exception {
        Events events = new Events();
        // Registered before the launch, so the LOGIN_SUCCESS posted during the start is caught.
        // finally unregisters it even when an assertion fails, because the default bus outlives
        // the test.
        EventBus.getDefault().register(events);
        try {
            Login login = login();
            StubServer.Account account = app.server.accountByKey(App.user().getAccessKey());
            assertEquals(account.userId, App.userId());
            assertTrue(Pref.get("user", "").contains(account.accessKey));
            assertTrue(events.got.contains(HEventBus.EventBusKey.LOGIN_SUCCESS));
            assertFalse(login.requireView().findViewById(R.id.skip).isShown());
        } finally {
            EventBus.getDefault().unregister(events);
        }
    }

    @Test
    public void withoutTheServerTheStartUsesTheRememberedCheckModeAndShowsTheRegisterFailure() throws Exception {
        // The first run stores check as true. The second run starts with the server stopped, so
        // registration fails, and only the remembered check mode can make skip visible.
        app.server.setCheck(true);
        app.launch().waitFor(Login.class);
        app.stop();
        app = new AppRun();
        app.server.stop();
        Login login = app.launch().waitFor(Login.class);
        AppRun.until(() -> "网络异常".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(login.requireView().findViewById(R.id.skip).isShown());
        assertEquals("", App.user().getAccessKey());
    }

    @Test
    public void weChatLoginBindsTheSessionAndTheInviterOnTheClipboard() throws Exception {
        installWeChat();
        StubServer.Account inviter = app.server.register();
        // The clipboard text carries the inviter's id, which the server later records as the
        // account's masterId.
        clip("快来一起养猪，邀请码：" + inviter.userId);
        Login login = login();
        StubServer.Account me = app.server.accountByKey(App.user().getAccessKey());
        tap(login, R.id.agreement_checkbox);
        tap(login, R.id.wechat_login);
        // The second tap, made while the first request is pending, sends nothing more, so sent
        // holds one request.
        tap(login, R.id.wechat_login);
        assertEquals(1, sent.size());
        SendAuth.Req req = (SendAuth.Req) sent.get(0);
        assertEquals(WXPlatform.STATE_LOGIN, req.state);
        assertEquals("snsapi_userinfo", req.scope);

        // The response repeats the request's state. The guards test shows that an answer with a
        // foreign state is ignored.
        answer(BaseResp.ErrCode.ERR_OK, "wx-code-1", req.state);
        bindRuns();
        app.waitFor(HomeGame.class);
        assertEquals(1, app.activity.navigator().size());
        // The bind keeps the anonymous account's key and id and adds the WeChat code, rather than
        // switching to another account.
        assertEquals(me.accessKey, App.user().getAccessKey());
        assertEquals(me.userId, App.userId());
        assertEquals("wx-code-1", App.user().getWxCode());
        assertFalse(App.isAnonymous());
        // The inviter is bound by a later request, so it is waited for.
        AppRun.until(() -> inviter.userId.equals(me.masterId));
    }

    @Test
    public void weChatLoginGuardsAndResponses() throws Exception {
        Login login = login();
        tap(login, R.id.wechat_login);
        assertEquals("请阅读并勾选同意《隐私协议》和《用户协议》", toast());
        tap(login, R.id.agreement_checkbox);
        tap(login, R.id.wechat_login);
        assertEquals("未安装微信", toast());
        // Reset so that the next toast is proven to come from the second tap, not left over from
        // the first.
        ShadowToast.reset();
        tap(login, R.id.wechat_login);
        assertEquals("未安装微信", toast());
        // Neither the unticked tap nor the not-installed taps reached WeChat.
        assertEquals(0, sent.size());

        installWeChat();
        tap(login, R.id.wechat_login);
        answer(BaseResp.ErrCode.ERR_USER_CANCEL, null, WXPlatform.STATE_LOGIN);
        assertEquals("取消登录", toast());
        // A cancel must also close the loading dialog that the tap opened.
        assertFalse(login.loading().isShowing());
        tap(login, R.id.wechat_login);
        answer(BaseResp.ErrCode.ERR_AUTH_DENIED, null, WXPlatform.STATE_LOGIN);
        assertEquals("登录失败", toast());
        // An auth denial is also reported to the server's error log under the wxLogin event.
        AppRun.until(() -> app.server.errorLogs.stream().anyMatch(l -> "wxLogin".equals(l.get("event"))));
        // A response to another request is not bound.
        tap(login, R.id.wechat_login);
        answer(BaseResp.ErrCode.ERR_OK, "wx-code-2", "other.state");
        bindRuns();
        AppRun.idle();
        // Three requests: the cancelled one, the denied one, and this one, whose answer carries a
        // foreign state and binds nothing.
        assertEquals(3, sent.size());
        assertNull(App.user().getWxCode());
        assertTrue(app.top() instanceof Login);
    }

    @Test
    public void fromTheProfileBackOrARefusedBindOrInviteShowTheMessageAndTheLoginCloses() throws Exception {
        installWeChat();
        app.signIn();
        app.launchGame();
        HEventBus.postOpenMe();
        HomeProfile profile = app.waitFor(HomeProfile.class);
        profile.requireView().findViewById(R.id.ivCopy).performClick();
        // An anonymous user sees no logout button on the profile.
        assertFalse(profile.requireView().findViewById(R.id.btnLogout).isShown());
        profile.requireView().findViewById(R.id.tvNickName).performClick();
        app.waitFor(Login.class);
        app.back();
        // The nickname opens a Login that can be backed out of, returning to the very same profile
        // instance.
        assertTrue(app.top() == profile);
        profile.requireView().findViewById(R.id.ivAvatar).performClick();
        Login login = app.waitFor(Login.class);
        tap(login, R.id.agreement_checkbox);

        tap(login, R.id.wechat_login);
        // An OK answer with an empty code counts as a failed authorization: a toast, and the user
        // stays anonymous.
        answer(BaseResp.ErrCode.ERR_OK, "", WXPlatform.STATE_LOGIN);
        bindRuns();
        AppRun.until(() -> "微信授权失败".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(App.isAnonymous());

        tap(login, R.id.wechat_login);
        answer(BaseResp.ErrCode.ERR_OK, "wx-code-3", WXPlatform.STATE_LOGIN);
        bindRuns();
        app.waitFor(HomeProfile.class);
        // The bind still succeeds and the login closes back to the profile; the invite refusal
        // shows only as a toast.
        assertEquals("不能填写自己的邀请码", toast());
        assertEquals("wx-code-3", App.user().getWxCode());
        AppRun.until(() -> profile.requireView().findViewById(R.id.btnLogout).isShown());
    }

    @Test
    public void skipInCheckModeOpensTheGameAndGetsTheVisitorGold() throws Exception {
        app.server.setCheck(true);
        Login login = login();
        StubServer.Account me = app.server.accountByKey(App.user().getAccessKey());
        assertTrue(login.requireView().findViewById(R.id.skip).isShown());
        tap(login, R.id.skip);
        assertTrue(app.top() instanceof HomeGame);
        // Skipping credits the visitor gold on the server in a later request, so the balance of
        // 1000 is waited for.
        AppRun.until(() -> me.balance("gold") == 1000);
        AppRun.idle();
        // Skip replaces the login rather than stacking the game on it.
        assertEquals(1, app.activity.navigator().size());
    }

    @Test
    public void backOnTheStartLoginEndsTheApp() throws Exception {
        login();
        app.back();
        // The start login is the only page, so back finishes the activity.
        assertTrue(app.activity.isFinishing());
    }

    @Test
    public void inviteCodeRuleOfTheClipboard() {
        // Digits after the invite label are taken, and so is an all-digit text once trimmed. Three
        // digits, and digits after other text, give null.
        clip("邀请码: 10023 快来");
        assertEquals("10023", HClipboard.getInviteCode());
        clip(" 123456 ");
        assertEquals("123456", HClipboard.getInviteCode());
        clip("123");
        assertNull(HClipboard.getInviteCode());
        clip("我的号 10023");
        assertNull(HClipboard.getInviteCode());
    }
}
