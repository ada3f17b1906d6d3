/*
 * Drives the app under Robolectric through logout and push handling, with a new AppRun built in
 * setUp and stopped in tearDown. boundSession signs in, gives the server account and the local
 * user the same WeChat code, and launches onto the game page. The logout tests then tap btnLogout
 * on the profile or settings page and cancel or confirm the popup. loggedOut holds the shared end
 * state: one page on the navigator, a Login that cannot go back, no WeChat code, the old access
 * key gone from the "user" preference, and a newly registered key. The push tests pass intents to
 * a cold launch or to HPush.dealWithPushMsg and compare the navigator size before and after.
 */
package com.bravatro.zhuzhuzhuangyuan;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;

import com.android.base.controller.BaseFragment;
import com.android.base.helper.Pref;
import com.bravatro.zhuzhuzhuangyuan.application.App;
import com.bravatro.zhuzhuzhuangyuan.controller.MainActivity;
import com.bravatro.zhuzhuzhuangyuan.controller.splash.Splash;
import com.bravatro.zhuzhuzhuangyuan.controller.user.Login;
import com.bravatro.zhuzhuzhuangyuan.game.fragment.HomeGame;
import com.bravatro.zhuzhuzhuangyuan.game.fragment.HomeProfile;
import com.bravatro.zhuzhuzhuangyuan.game.fragment.SettingFragment;
import com.bravatro.zhuzhuzhuangyuan.manager.helper.HEventBus;
import com.bravatro.zhuzhuzhuangyuan.support_tech.push.HPush;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import server.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

/** Logout from the profile and the settings, and a push that opens the app. */
@RunWith(RobolectricTestRunner.class)
public class SessionTest {
    private AppRun app;

    @Before
    public void setUp() throws Exception {
        app = new AppRun();
    }

    @After
    public void tearDown() {
        app.stop();
    }

    /** A WeChat-bound session, then the app from its launcher on the game page. */
    private StubServer.Account boundSession() throws Exception {
        StubServer.Account me = app.signIn();
        // Both the server side and the local user get the same WeChat code, so the session counts
        // as bound. The bound tests see btnLogout shown, and the anonymous test sees it hidden.
        me.wxId = "wx-me";
        App.user().setWxCode("wx-me").remember();
        // The user is remembered before the launch, so the started app sees the WeChat code from
        // its first page on.
        app.launchGame();
        return me;
    }

    private static Dialog popup() {
        // The popup appears only after the click has been handled, so it is waited for rather than
        // read at once.
        AppRun.until(() -> AppRun.popup() != null);
        return AppRun.popup();
    }

    /** Session cleared, every page closed, only Login(false) left (and it registers anew). */
    private void loggedOut(StubServer.Account me) {
        // A single page shows that logout closed the whole stack, instead of pushing a Login over
        // the game and profile.
        assertEquals(1, app.activity.navigator().size());
        Login login = app.waitFor(Login.class);
        assertFalse(login.canGoBack);
        assertNull(App.user().getWxCode());
        // The old key must be gone from the persisted user record, not only from memory.
        assertFalse(Pref.get("user", "").contains(me.accessKey));
        // Login registers a new anonymous account on its own; the wait covers that request, and
        // the next assertion shows the key is new rather than the old one restored.
        AppRun.until(() -> !App.user().getAccessKey().isEmpty());
        assertNotEquals(me.accessKey, App.user().getAccessKey());
    }

    @Test
    public void logoutFromTheProfileAsksThenEndsTheSessionAndOpensTheLogin() throws Exception {
        StubServer.Account me = boundSession();
        HEventBus.postOpenMe();
        HomeProfile profile = app.waitFor(HomeProfile.class);
        View logout = profile.requireView().findViewById(R.id.btnLogout);
        assertTrue(logout.isShown());

        logout.performClick();
        Dialog popup = popup();
        assertTrue(app.texts().contains("确定要退出当前账号吗？"));
        popup.findViewById(R.id.overlay_common_cancel).performClick();
        // Cancel leaves the same profile on top and the same access key, so the session is
        // untouched.
        assertFalse(popup.isShowing());
        assertSame(profile, app.top());
        assertEquals(me.accessKey, App.user().getAccessKey());

        // The button still works after a cancel; this time the popup is confirmed.
        logout.performClick();
        popup().findViewById(R.id.overlay_common_ok).performClick();
        loggedOut(me);
        // With only the login left, back finishes the activity instead of returning to the game.
        app.back();
        assertTrue(app.activity.isFinishing());
    }

    @Test
    public void logoutFromTheSettingsEndsTheSessionAndOpensTheLogin() throws Exception {
        StubServer.Account me = boundSession();
        MainActivity.open(SettingFragment.nav());
        SettingFragment settings = app.waitFor(SettingFragment.class);
        View logout = settings.requireView().findViewById(R.id.btnLogout);
        assertTrue(logout.isShown());
        logout.performClick();
        popup().findViewById(R.id.overlay_common_ok).performClick();
        loggedOut(me);
    }

    @Test
    public void anAnonymousLogoutOpensTheLogin() throws Exception {
        app.signIn();
        app.launchGame();
        MainActivity.open(SettingFragment.nav());
        SettingFragment settings = app.waitFor(SettingFragment.class);
        View logout = settings.requireView().findViewById(R.id.btnLogout);
        // Without a WeChat code the button is hidden but still takes performClick. The anonymous
        // path opens a Login that can go back and shows no confirm popup.
        assertFalse(logout.isShown());
        logout.performClick();
        assertTrue(app.waitFor(Login.class).canGoBack);
        // Three pages are left (game, settings and the login on top), because nothing is closed
        // for an anonymous user.
        assertEquals(3, app.activity.navigator().size());
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void aPushThatLaunchesTheAppOpensTheSplash() throws Exception {
        // Cold start with the push payload in the "data" extra. With no signed-in user, the start
        // ends on Login rather than on a page for the push type.
        app.launch(new Intent().putExtra("data", "{\"type\":\"1\",\"title\":\"猪圈有新收益\"}"));
        app.waitFor(Login.class);
        assertEquals(1, app.activity.navigator().size());
        // The common config endpoint is asked exactly once, so the push does not start a second
        // splash run.
        assertEquals(1, app.server.requests.stream().filter(r -> r.startsWith("GET /shua-video/app/common")).count());
    }

    @Test
    public void pushRulesJsonDataFirstThenLooseExtrasNoTypeNothing() throws Exception {
        app.signIn();
        app.launchGame();
        // The JSON in "data" is read first, and a type there opens the splash. A loose "type"
        // extra also opens it. A "data" JSON without a type wins over a loose "type" and opens
        // nothing, and no type at all opens nothing.
        assertOpensSplash(true, new Intent().putExtra("data", "{\"type\":\"2\"}"));
        assertOpensSplash(true, new Intent().putExtra("type", "3").putExtra("title", "喂猪啦"));
        assertOpensSplash(false, new Intent().putExtra("data", "{\"title\":\"无类型\"}").putExtra("type", "3"));
        assertOpensSplash(false, new Intent().putExtra("title", "无类型"));
    }

    /**
     * Compares the top page and the navigator size around a direct dealWithPushMsg call. Opening
     * adds exactly one page, a Splash that is already on top when the call returns. Not opening
     * keeps the very same top fragment.
     */
    private void assertOpensSplash(boolean opens, Intent push) {
        BaseFragment top = app.top();
        int size = app.activity.navigator().size();
        HPush.dealWithPushMsg(push);
        assertEquals(opens, app.top() instanceof Splash);
        assertEquals(opens ? size + 1 : size, app.activity.navigator().size());
        // Waiting for HomeGame lets the splash finish, so the next push in the same test again
        // starts from the game page.
        if (opens) app.waitFor(HomeGame.class);
        else assertSame(top, app.top());
    }
}
