/*
 * Tests the profit-detail list reached from the invite page's profit description. It covers pages
 * of ten rows, pull-up for more, the end-of-list toast, pull-down refresh, and the rows kept after
 * failed loads. Failures come from setting the stub account's accessKey to "gone", which the
 * server answers with the login-expired toast; restoring the saved key makes requests succeed
 * again. start must run before openDetail, and detail is set only by openDetail.
 */
package com.bravatro.zhuzhuzhuangyuan.game;

import androidx.recyclerview.widget.RecyclerView;

import com.bravatro.zhuzhuzhuangyuan.AppRun;
import com.bravatro.zhuzhuzhuangyuan.R;
import com.bravatro.zhuzhuzhuangyuan.game.fragment.FragmentInviteMoney;
import com.bravatro.zhuzhuzhuangyuan.game.fragment.FragmentProfitDetail;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

import server.StubServer;

import static com.bravatro.zhuzhuzhuangyuan.AppRun.pullDown;
import static com.bravatro.zhuzhuzhuangyuan.AppRun.pullUp;
import static com.bravatro.zhuzhuzhuangyuan.AppRun.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class ProfitDetailTest {
    private AppRun app;
    private StubServer.Account me;
    private FragmentProfitDetail detail;

    @After
    public void tearDown() {
        app.stop();
    }

    /** From the game, the bridge's goto_invote, then the profit description. */
    private void openDetail(String key) throws Exception {
        app.launchGame();
        app.send("goto_invote", "{}");
        FragmentInviteMoney invite = app.waitFor(FragmentInviteMoney.class);
        AppRun.until(() -> app.texts().contains("好友数：0"));
        // The key is changed only after the invite page has loaded, so only the detail page's
        // requests use it.
        me.accessKey = key;
        // Uses the static tap helper on the view found in this fragment, which sets detail.
        tap(invite.requireView().findViewById(R.id.tvProfitDesc));
        detail = app.waitFor(FragmentProfitDetail.class);
    }

    private void start(int records) throws Exception {
        app = new AppRun();
        me = app.signIn();
        addRecords(records);
    }

    private void addRecords(int n) {
        // Record i gets day 10 + i, a direct amount of i and a diffusion amount of 0.25; for
        // example, record 12 adds up to 12.25.
        for (int i = 1; i <= n; i++) app.server.addCooperRecord(me.userId, "2024-01-" + (10 + i), i, 0.25);
    }

    private int rows() {
        // Counts rows through the adapter, so off-screen rows count too.
        return ((RecyclerView) detail.requireView().findViewById(R.id.rvItems)).getAdapter().getItemCount();
    }

    @Test
    public void recordsPageRefreshAndEnd() throws Exception {
        start(12);
        openDetail(me.accessKey);
        // The newest record comes first, so day 22 is on the first page with 12.25 = 12.00 + 0.25,
        // next to record 11's 11.25.
        AppRun.until(() -> app.texts().contains("2024-01-22"));
        assertTrue(app.texts().containsAll(Arrays.asList("12.25元", "12.00元", "0.25元", "2024-01-21", "11.25元")));
        assertEquals(10, rows());
        SmartRefreshLayout layout = detail.requireView().findViewById(R.id.refreshLayout);
        pullUp(layout);
        // The second page adds the remaining 2 rows (10 + 2 = 12), and a further pull only shows
        // the no-more toast.
        assertEquals(12, rows());
        pullUp(layout);
        assertEquals("没有更多了", ShadowToast.getTextOfLatestToast());
        pullDown(layout);
        // Refresh replaces the list with its first page, so the count is back to 10.
        assertEquals(10, rows());
        tap(detail.requireView().findViewById(R.id.ivBack));
        app.waitFor(FragmentInviteMoney.class);
    }

    @Test
    public void failedFirstLoadRetriesThenEmptyAndFailedMoreKeepsTheRows() throws Exception {
        start(0);
        String key = me.accessKey;
        openDetail("gone");
        // The first load fails with the toast, and the empty state is not shown for a failure.
        AppRun.until(() -> "登录已失效，请重新登录".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(app.texts().contains("暂无数据"));
        me.accessKey = key;
        // Pausing and resuming the activity loads the list again, now with the valid key, which
        // finds zero records.
        app.controller.pause().resume();
        AppRun.until(() -> app.texts().contains("暂无数据"));

        addRecords(25);
        SmartRefreshLayout layout = detail.requireView().findViewById(R.id.refreshLayout);
        // A refresh picks up the 25 new records, so the empty state goes away.
        pullDown(layout);
        assertFalse(app.texts().contains("暂无数据"));
        me.accessKey = "gone";
        ShadowToast.reset();
        pullUp(layout);
        assertEquals("登录已失效，请重新登录", ShadowToast.getTextOfLatestToast());
        // A failed load of more rows keeps the 10 rows already shown.
        assertEquals(10, rows());
        me.accessKey = key;
        pullUp(layout); // the failed page is asked again
        // The retry brings 10 + 10 = 20 rows.
        assertEquals(20, rows());
        // a failed refresh keeps the rows and their page: no page is appended twice
        me.accessKey = "gone";
        pullDown(layout);
        me.accessKey = key;
        pullUp(layout);
        // The last 5 rows make 25 in total, not 30.
        assertEquals(25, rows());
    }
}
