package com.bravatro.zhuzhuzhuangyuan.game;

import android.content.ClipboardManager;
import android.content.Context;
import android.view.View;
import android.webkit.WebView;

import com.android.base.application.BaseApp;
import com.android.base.net.Host;
import com.bravatro.zhuzhuzhuangyuan.AppRun;
import com.bravatro.zhuzhuzhuangyuan.R;
import com.bravatro.zhuzhuzhuangyuan.application.App;
import com.bravatro.zhuzhuzhuangyuan.controller.MainActivity;
import com.bravatro.zhuzhuzhuangyuan.game.fragment.FillCodeFragment;
import com.bravatro.zhuzhuzhuangyuan.game.fragment.FragmentFriends;
import com.bravatro.zhuzhuzhuangyuan.game.fragment.FragmentInviteMoney;
import com.bravatro.zhuzhuzhuangyuan.game.fragment.FragmentProfitDetail;
import com.bravatro.zhuzhuzhuangyuan.game.fragment.FragmentRuler;
import com.bravatro.zhuzhuzhuangyuan.game.fragment.HomeGame;
import com.bravatro.zhuzhuzhuangyuan.support_tech.browser.BrowserNoActionBar;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.time.LocalDate;
import java.util.Arrays;
import java.util.List;

import server.StubServer;

import static com.bravatro.zhuzhuzhuangyuan.game.Pages.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class InviteMoneyTest {
    private AppRun app;
    private StubServer.Account me;

    @After
    public void tearDown() {
        app.stop();
    }

    private HomeGame start() throws Exception {
        app = new AppRun();
        me = app.server.register();
        App.user().setAccessKeyAndUserId(me.accessKey).remember();
        return app.launch().waitFor(HomeGame.class);
    }

    private List<String> texts() {
        return AppRun.texts(app.top().requireView());
    }

    @Test
    public void cooperationLinkShowsFiguresAndEveryButtonOpensItsPage() throws Exception {
        HomeGame game = start();
        StubServer.Account friend = app.server.addFriend(me.userId, "阿猪", true, 1.25);
        app.server.addFriend(friend.userId, "小猪", true, 0.5);
        app.server.addCooperRecord(me.userId, LocalDate.now().minusYears(1).toString(), 1, 2);
        app.server.addCooperRecord(me.userId, LocalDate.now().toString(), 0.5, 0.25);
        // the game page follows a link to ne://go-cooperation
        WebView web = (WebView) game.vWeb.getView();
        shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "ne://go-cooperation");
        FragmentInviteMoney page = app.waitFor(FragmentInviteMoney.class);
        AppRun.until(() -> texts().contains("好友数：2"));
        // total, today (both tributes), year, direct, diffusion
        assertTrue(texts().containsAll(Arrays.asList("3.75", "1.75", "0.75", "1.25", "0.50")));
        assertTrue(page.requireView().findViewById(R.id.iv1).isShown());

        tap(page.requireView().findViewById(R.id.ivInvite));
        ClipboardManager clip = (ClipboardManager) BaseApp.instance().getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals(me.userId, clip.getPrimaryClip().getItemAt(0).getText().toString());
        AppRun.until(() -> "请先安装微信".equals(ShadowToast.getTextOfLatestToast()));

        tap(page.requireView().findViewById(R.id.ivFillCode));
        app.waitFor(FillCodeFragment.class).close();
        tap(page.requireView().findViewById(R.id.ivWithdraw));
        assertTrue(app.waitFor(BrowserNoActionBar.class).url.startsWith(Host.web() + "inviteMall.html?"));
        app.top().close();
        for (int id : new int[]{R.id.tvTotalProfit, R.id.tvTodayProfit, R.id.tvYearProfit, R.id.tvDirectFriendsProfit,
                R.id.tvDiffusionFriendsProfit, R.id.tv6, R.id.tv7, R.id.tv8, R.id.tv9, R.id.tvProfitDesc}) {
            tap(page.requireView().findViewById(id));
            app.waitFor(FragmentProfitDetail.class).close();
        }
        tap(page.requireView().findViewById(R.id.tvFriendsCount));
        app.waitFor(FragmentFriends.class);
        tap(app.top().requireView().findViewById(R.id.ivBack));
        tap(page.requireView().findViewById(R.id.ivBack));
        app.waitFor(HomeGame.class);
    }

    @Test
    public void bridgeOpensPageIconsFollowFriendCountAndFastTapsAreDropped() throws Exception {
        HomeGame game = start();
        game.vWeb.send("{\"func\":\"goto_invote\",\"params\":{}}", "");
        FragmentInviteMoney page = app.waitFor(FragmentInviteMoney.class);
        AppRun.until(() -> app.server.requests.contains("GET /shua-pigfarm/cooperation/data {}"));
        AppRun.until(() -> page.requireView().findViewById(R.id.iv1).getVisibility() == View.GONE);
        assertTrue(texts().contains("好友数：0"));
        for (int id : new int[]{R.id.iv1, R.id.iv2, R.id.iv3})
            assertEquals(View.GONE, page.requireView().findViewById(id).getVisibility());

        // a friend joins meanwhile: the figures are fetched again when the page is back on top
        app.server.addFriend(me.userId, "阿猪", true, 2);
        int pages = app.activity.navigator().size();
        tap(page.requireView().findViewById(R.id.tvFriendsCount));
        page.requireView().findViewById(R.id.tvFriendsCount).performClick();
        assertEquals(pages + 1, app.activity.navigator().size());
        app.top().close();
        AppRun.until(() -> texts().contains("好友数：1"));
        assertTrue(texts().contains("2.00"));
        for (int id : new int[]{R.id.iv1, R.id.iv2, R.id.iv3})
            assertTrue(page.requireView().findViewById(id).isShown());
    }

    @Test
    public void rulesPageShowsTitleAndGoesBack() throws Exception {
        start();
        MainActivity.open(FragmentRuler.navigation());
        FragmentRuler ruler = app.waitFor(FragmentRuler.class);
        assertTrue(texts().contains("规则介绍"));
        ruler.requireView().findViewById(R.id.ivBack).performClick();
        app.waitFor(HomeGame.class);
    }
}
