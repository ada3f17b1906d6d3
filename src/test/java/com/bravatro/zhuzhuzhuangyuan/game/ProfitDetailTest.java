package com.bravatro.zhuzhuzhuangyuan.game;

import androidx.recyclerview.widget.RecyclerView;

import com.bravatro.zhuzhuzhuangyuan.AppRun;
import com.bravatro.zhuzhuzhuangyuan.R;
import com.bravatro.zhuzhuzhuangyuan.application.App;
import com.bravatro.zhuzhuzhuangyuan.game.fragment.FragmentInviteMoney;
import com.bravatro.zhuzhuzhuangyuan.game.fragment.FragmentProfitDetail;
import com.bravatro.zhuzhuzhuangyuan.game.fragment.HomeGame;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.List;

import server.StubServer;

import static com.bravatro.zhuzhuzhuangyuan.game.Pages.pullDown;
import static com.bravatro.zhuzhuzhuangyuan.game.Pages.pullUp;
import static com.bravatro.zhuzhuzhuangyuan.game.Pages.tap;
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
        app.launch().waitFor(HomeGame.class).vWeb.send("{\"func\":\"goto_invote\"}", "");
        FragmentInviteMoney invite = app.waitFor(FragmentInviteMoney.class);
        AppRun.until(() -> AppRun.texts(invite.requireView()).contains("好友数：0"));
        me.accessKey = key;
        tap(invite.requireView().findViewById(R.id.tvProfitDesc));
        detail = app.waitFor(FragmentProfitDetail.class);
    }

    private void start(int records) throws Exception {
        app = new AppRun();
        me = app.server.register();
        App.user().setAccessKeyAndUserId(me.accessKey).remember();
        addRecords(records);
    }

    private void addRecords(int n) {
        for (int i = 1; i <= n; i++) app.server.addCooperRecord(me.userId, "2024-01-" + (10 + i), i, 0.25);
    }

    private List<String> texts() {
        return AppRun.texts(detail.requireView());
    }

    private int rows() {
        return ((RecyclerView) detail.requireView().findViewById(R.id.rvItems)).getAdapter().getItemCount();
    }

    @Test
    public void recordsPageRefreshAndEnd() throws Exception {
        start(12);
        openDetail(me.accessKey);
        AppRun.until(() -> texts().contains("2024-01-22"));
        assertTrue(texts().containsAll(Arrays.asList("12.25元", "12.00元", "0.25元", "2024-01-21", "11.25元")));
        assertEquals(10, rows());
        SmartRefreshLayout layout = detail.requireView().findViewById(R.id.refreshLayout);
        pullUp(layout);
        assertEquals(12, rows());
        pullUp(layout);
        assertEquals("没有更多了", ShadowToast.getTextOfLatestToast());
        pullDown(layout);
        assertEquals(10, rows());
        tap(detail.requireView().findViewById(R.id.ivBack));
        app.waitFor(FragmentInviteMoney.class);
    }

    @Test
    public void failedFirstLoadRetriesThenEmptyAndFailedMoreKeepsTheRows() throws Exception {
        start(0);
        String key = me.accessKey;
        openDetail("gone");
        AppRun.until(() -> "登录已失效，请重新登录".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(texts().contains("暂无数据"));
        me.accessKey = key;
        app.controller.pause().resume();
        AppRun.until(() -> texts().contains("暂无数据"));

        addRecords(12);
        SmartRefreshLayout layout = detail.requireView().findViewById(R.id.refreshLayout);
        pullDown(layout);
        assertFalse(texts().contains("暂无数据"));
        me.accessKey = "gone";
        ShadowToast.reset();
        pullUp(layout);
        assertEquals("登录已失效，请重新登录", ShadowToast.getTextOfLatestToast());
        assertEquals(10, rows());
    }
}
