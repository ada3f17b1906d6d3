/*
 * Covers the friends page reached from the game through the bridge's goto_invote and the invite
 * page's friend count. It checks the three tabs, paging with pull-up and pull-down, the empty
 * view, and failed loads. Friends are seeded on StubServer with addFriend before the page opens,
 * and a friend of a friend shows on the second tab. tab() taps a tab and waits for the child
 * fragment tagged "f" plus its position to have a view. A request fails whenever the account's
 * accessKey is set to "gone", and resetting the key makes the next one succeed; the checks read
 * the adapter's item count and the latest toast.
 */
package com.bravatro.zhuzhuzhuangyuan.game;

import android.graphics.drawable.BitmapDrawable;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.bravatro.zhuzhuzhuangyuan.AppRun;
import com.bravatro.zhuzhuzhuangyuan.R;
import com.bravatro.zhuzhuzhuangyuan.game.fragment.FragmentFriends;
import com.bravatro.zhuzhuzhuangyuan.game.fragment.FragmentInviteMoney;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;

import server.StubServer;

import static com.bravatro.zhuzhuzhuangyuan.AppRun.pullDown;
import static com.bravatro.zhuzhuzhuangyuan.AppRun.pullUp;
import static com.bravatro.zhuzhuzhuangyuan.AppRun.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class FriendsListTest {
    private AppRun app;
    private StubServer.Account me;
    /**
     * Replaced when the page is closed and reopened, so the helpers read the current screen.
     */
    private FragmentFriends friends;

    @Before
    public void signIn() throws Exception {
        app = new AppRun();
        me = app.signIn();
    }

    @After
    public void tearDown() {
        app.stop();
    }

    /** From the game, the bridge's goto_invote, then the friend count. */
    private void openFriends() throws Exception {
        app.launchGame();
        app.send("goto_invote", "{}");
        tap(app.waitFor(FragmentInviteMoney.class).requireView().findViewById(R.id.tvFriendsCount));
        friends = app.waitFor(FragmentFriends.class);
    }

    private Fragment tab(int position) {
        tap(((ViewGroup) friends.requireView().findViewById(R.id.tabLayout)).getChildAt(position));
        // A tab's fragment is ready only once it exists and has its view.
        AppRun.until(() -> friends.getChildFragmentManager().findFragmentByTag("f" + position) != null
                && friends.getChildFragmentManager().findFragmentByTag("f" + position).getView() != null);
        return friends.getChildFragmentManager().findFragmentByTag("f" + position);
    }

    private static RecyclerView rows(Fragment tab) {
        return tab.requireView().findViewById(R.id.rvItems);
    }

    @Test
    public void threeTabsEachShowTheirFriends() throws Exception {
        StubServer.Account pig = app.server.addFriend(me.userId, "阿猪", true, 1.25);
        // The photo is a local file path, so the avatar load can end in a bitmap without a
        // network.
        pig.photoUrl = new File("src/main/res/mipmap-xxhdpi/pig.png").getAbsolutePath();
        app.server.addFriend(me.userId, "新人", false, 0);
        // Invited by pig rather than by me, so it shows only on the second tab.
        app.server.addFriend(pig.userId, "小猪", true, 0.5);
        openFriends();
        // The row date is the friend's createTime as MM/dd in the default time zone.
        String date = new SimpleDateFormat("MM/dd").format(new Date(pig.createTime));
        AppRun.until(() -> app.texts().contains("阿猪"));
        assertTrue(app.texts().containsAll(Arrays.asList("直邀好友", "扩散好友", "待激活", "阿猪", date, "1.25元")));
        // The friend added with false appears on the third tab, not the first.
        assertFalse(app.texts().contains("新人"));
        ImageView avatar = rows(tab(0)).getChildAt(0).findViewById(R.id.ivAvatar);
        AppRun.until(() -> avatar.getDrawable() instanceof BitmapDrawable);

        tab(1);
        AppRun.until(() -> app.texts().contains("小猪"));
        // Amounts show two decimals: 0.5 shows as 0.50元 and 0 as 0.00元.
        assertTrue(app.texts().contains("0.50元"));
        assertFalse(app.texts().contains("阿猪"));
        tab(2);
        AppRun.until(() -> app.texts().contains("新人"));
        assertTrue(app.texts().contains("0.00元"));
        assertFalse(app.texts().contains("阿猪"));

        // a later screen gets rows of its own, not the pools of the closed one
        RecyclerView.RecycledViewPool first = rows(tab(0)).getRecycledViewPool(), second = rows(tab(1)).getRecycledViewPool();
        friends.close();
        tap(app.waitFor(FragmentInviteMoney.class).requireView().findViewById(R.id.tvFriendsCount));
        friends = app.waitFor(FragmentFriends.class);
        assertNotSame(first, rows(tab(0)).getRecycledViewPool());
        assertNotSame(second, rows(tab(1)).getRecycledViewPool());
    }

    @Test
    public void listsPageRefreshAndEnd() throws Exception {
        StubServer.Account first = app.server.addFriend(me.userId, "友0", true, 1);
        for (int i = 1; i < 13; i++) app.server.addFriend(me.userId, "友" + i, true, 1);
        for (int i = 0; i < 12; i++) app.server.addFriend(first.userId, "孙" + i, true, 0.5);
        openFriends();
        Fragment direct = tab(0);
        SmartRefreshLayout layout = (SmartRefreshLayout) direct.requireView();
        // Thirteen direct friends and pages of 10: the first load shows 10, load-more adds 3, a
        // further pull-up only toasts, and a refresh goes back to 10.
        AppRun.until(() -> rows(direct).getAdapter().getItemCount() == 10);
        pullUp(layout);
        assertEquals(13, rows(direct).getAdapter().getItemCount());
        pullUp(layout);
        assertEquals("没有更多了", ShadowToast.getTextOfLatestToast());
        assertEquals(13, rows(direct).getAdapter().getItemCount());
        pullDown(layout);
        assertEquals(10, rows(direct).getAdapter().getItemCount());
        // The first page was asked twice, once for the first load and once for the refresh.
        assertEquals(2, app.asked("pageIndex=1, pageSize=10, status=1"));

        Fragment second = tab(1);
        SmartRefreshLayout layout2 = (SmartRefreshLayout) second.requireView();
        AppRun.until(() -> rows(second).getAdapter().getItemCount() == 10);
        pullUp(layout2);
        // Twelve friends of the first friend: 10, then 2.
        assertEquals(12, rows(second).getAdapter().getItemCount());
        // Reset so the toast checked next comes from this tab's pull-up, not the first tab's.
        ShadowToast.reset();
        pullUp(layout2);
        assertEquals("没有更多了", ShadowToast.getTextOfLatestToast());
        pullDown(layout2);
        assertEquals(10, rows(second).getAdapter().getItemCount());
    }

    @Test
    public void emptyStateAndFailedLoadsKeepTheListRight() throws Exception {
        String key = me.accessKey;
        // Every request made with the old key now fails with the server's login-expired message.
        me.accessKey = "gone";
        openFriends();
        AppRun.until(() -> "登录已失效，请重新登录".equals(ShadowToast.getTextOfLatestToast()));
        Fragment direct = tab(0);
        // A failed first load does not show the empty view.
        assertFalse(direct.requireView().findViewById(R.id.tvEmpty).isShown());
        // the failed first load is tried again when the page resumes
        me.accessKey = key;
        // Pausing and resuming the activity is what triggers the retry of the failed first load.
        app.controller.pause().resume();
        AppRun.until(() -> direct.requireView().findViewById(R.id.tvEmpty).isShown());
        assertTrue(app.texts().contains("暂无数据"));

        StubServer.Account first = app.server.addFriend(me.userId, "友0", true, 1);
        for (int i = 1; i < 13; i++) app.server.addFriend(me.userId, "友" + i, true, 1);
        SmartRefreshLayout layout = (SmartRefreshLayout) direct.requireView();
        pullDown(layout);
        assertFalse(direct.requireView().findViewById(R.id.tvEmpty).isShown());
        // a failed load-more shows the server's message and keeps the rows
        me.accessKey = "gone";
        ShadowToast.reset();
        pullUp(layout);
        assertEquals("登录已失效，请重新登录", ShadowToast.getTextOfLatestToast());
        // The failed load-more keeps the 10 rows already shown.
        assertEquals(10, rows(direct).getAdapter().getItemCount());
        me.accessKey = key;
        pullUp(layout); // the failed page is asked again
        assertEquals(13, rows(direct).getAdapter().getItemCount());
        // a failed refresh keeps the rows and their page: no page is appended twice
        me.accessKey = "gone";
        pullDown(layout);
        me.accessKey = key;
        ShadowToast.reset();
        pullUp(layout);
        // After the failed refresh, load-more appends nothing more: the list stays at 13 and
        // reports its end.
        assertEquals("没有更多了", ShadowToast.getTextOfLatestToast());
        assertEquals(13, rows(direct).getAdapter().getItemCount());
        Fragment second = tab(1);
        // The second tab starts empty, because no second-level friends exist yet.
        AppRun.until(() -> second.requireView().findViewById(R.id.tvEmpty).isShown());

        // Twenty-five friends of the first friend, so the pages hold 10, 10 and 5.
        for (int i = 0; i < 25; i++) app.server.addFriend(first.userId, "孙" + i, true, 0.5);
        SmartRefreshLayout layout2 = (SmartRefreshLayout) second.requireView();
        pullDown(layout2);
        me.accessKey = "gone";
        pullUp(layout2);
        me.accessKey = key;
        pullUp(layout2);
        // The failed second page is asked again, giving 20 rows.
        assertEquals(20, rows(second).getAdapter().getItemCount());
        me.accessKey = "gone";
        pullDown(layout2);
        me.accessKey = key;
        pullUp(layout2);
        // The failed refresh kept 20 rows and their page, so the next pull-up fetches the third
        // page and reaches 25 without duplicates.
        assertEquals(25, rows(second).getAdapter().getItemCount());
    }
}
