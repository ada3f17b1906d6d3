package com.bravatro.zhuzhuzhuangyuan.game;

import android.view.View;

import com.android.base.net.Host;
import com.bravatro.zhuzhuzhuangyuan.AppRun;
import com.bravatro.zhuzhuzhuangyuan.R;
import com.bravatro.zhuzhuzhuangyuan.controller.MainActivity;
import com.bravatro.zhuzhuzhuangyuan.game.fragment.FillCodeFragment;
import com.bravatro.zhuzhuzhuangyuan.game.fragment.FragmentFriends;
import com.bravatro.zhuzhuzhuangyuan.game.fragment.FragmentInviteMoney;
import com.bravatro.zhuzhuzhuangyuan.game.fragment.FragmentProfitDetail;
import com.bravatro.zhuzhuzhuangyuan.game.fragment.FragmentRuler;
import com.bravatro.zhuzhuzhuangyuan.game.fragment.HomeGame;
import com.bravatro.zhuzhuzhuangyuan.support_tech.browser.BrowserNoActionBar;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.time.LocalDate;
import java.util.Arrays;

import server.StubServer;

import static com.bravatro.zhuzhuzhuangyuan.AppRun.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class InviteMoneyTest {
    private AppRun app;
    /**
     * The signed-in stub account, used as the parent of the friends and the owner of the records
     * added below.
     */
    private StubServer.Account me;

    @After
    public void tearDown() {
        app.stop();
    }

    @Before
    public void start() throws Exception {
        app = new AppRun();
        me = app.signIn();
        app.launchGame();
    }

    @Test
    public void cooperationLinkShowsFiguresAndEveryButtonOpensItsPage() throws Exception {
        // A direct friend brings 1.25, that friend's own friend brings 0.5, and there are two
        // records: one dated a year back and one dated today.
        StubServer.Account friend = app.server.addFriend(me.userId, "阿猪", true, 1.25);
        app.server.addFriend(friend.userId, "小猪", true, 0.5);
        app.server.addCooperRecord(me.userId, LocalDate.now().minusYears(1).toString(), 1, 2);
        app.server.addCooperRecord(me.userId, LocalDate.now().toString(), 0.5, 0.25);
        app.follow("ne://go-cooperation");
        FragmentInviteMoney page = app.waitFor(FragmentInviteMoney.class);
        // A friend count of 2 means the friend's friend is counted together with the direct one.
        AppRun.until(() -> app.texts().contains("好友数：2"));
        // total, today (both tributes), year, direct, diffusion
        assertTrue(app.texts().containsAll(Arrays.asList("3.75", "1.75", "0.75", "1.25", "0.50")));
        assertTrue(page.requireView().findViewById(R.id.iv1).isShown());

        // The invite button copies the user id. No WeChat app is installed under the test, so the
        // share stops at the install toast.
        app.tap(R.id.ivInvite);
        assertEquals(me.userId, AppRun.clip());
        AppRun.until(() -> "请先安装微信".equals(ShadowToast.getTextOfLatestToast()));

        app.tap(R.id.ivFillCode);
        app.waitFor(FillCodeFragment.class).close();
        app.tap(R.id.ivWithdraw);
        assertTrue(app.waitFor(BrowserNoActionBar.class).url.startsWith(Host.web() + "inviteMall.html?"));
        app.top().close();
        // Each figure and label opens the profit detail. It is closed every time so that the next
        // tap lands on the invite page again.
        for (int id : new int[]{R.id.tvTotalProfit, R.id.tvTodayProfit, R.id.tvYearProfit, R.id.tvDirectFriendsProfit,
                R.id.tvDiffusionFriendsProfit, R.id.tv6, R.id.tv7, R.id.tv8, R.id.tv9, R.id.tvProfitDesc}) {
            app.tap(id);
            app.waitFor(FragmentProfitDetail.class).close();
        }
        app.tap(R.id.tvFriendsCount);
        app.waitFor(FragmentFriends.class);
        // The first back leaves the friends list and the second leaves the invite page, returning
        // to the game.
        app.tap(R.id.ivBack);
        app.tap(R.id.ivBack);
        app.waitFor(HomeGame.class);
    }

    @Test
    public void bridgeOpensPageIconsFollowFriendCountAndFastTapsAreDropped() throws Exception {
        app.send("goto_invote", "{}");
        FragmentInviteMoney page = app.waitFor(FragmentInviteMoney.class);
        AppRun.until(() -> app.server.requests.contains("GET /shua-pigfarm/cooperation/data {}"));
        // With no friends, all three icons are GONE once the figures have arrived.
        AppRun.until(() -> page.requireView().findViewById(R.id.iv1).getVisibility() == View.GONE);
        assertTrue(app.texts().contains("好友数：0"));
        for (int id : new int[]{R.id.iv1, R.id.iv2, R.id.iv3})
            assertEquals(View.GONE, page.requireView().findViewById(id).getVisibility());

        // a friend joins meanwhile: the figures are fetched again when the page is back on top
        app.server.addFriend(me.userId, "阿猪", true, 2);
        // The page count is taken first, so the check below can tell whether one page or two were
        // pushed.
        int pages = app.activity.navigator().size();
        // One tap through AppRun and one direct performClick, back to back, push only one friends
        // page.
        tap(page.requireView().findViewById(R.id.tvFriendsCount));
        page.requireView().findViewById(R.id.tvFriendsCount).performClick();
        assertEquals(pages + 1, app.activity.navigator().size());
        // Closing the friends page brings the invite page back on top, which fetches again: the
        // count is 1, the figure 2.00, and the icons are shown.
        app.top().close();
        AppRun.until(() -> app.texts().contains("好友数：1"));
        assertTrue(app.texts().contains("2.00"));
        for (int id : new int[]{R.id.iv1, R.id.iv2, R.id.iv3})
            assertTrue(page.requireView().findViewById(id).isShown());
    }

    @Test
    public void rulesPageShowsTitleAndGoesBack() throws Exception {
        // Opened through MainActivity.open instead of a link; its back button returns to the game.
        MainActivity.open(FragmentRuler.navigation());
        FragmentRuler ruler = app.waitFor(FragmentRuler.class);
        assertTrue(app.texts().contains("规则介绍"));
        ruler.requireView().findViewById(R.id.ivBack).performClick();
        app.waitFor(HomeGame.class);
    }
}
