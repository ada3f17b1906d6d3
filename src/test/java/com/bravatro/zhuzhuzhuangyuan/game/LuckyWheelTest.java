package com.bravatro.zhuzhuzhuangyuan.game;

import android.graphics.Bitmap;
import android.graphics.Canvas;

import com.bravatro.zhuzhuzhuangyuan.R;
import com.bravatro.zhuzhuzhuangyuan.game.view.WheelSurfView;
import com.bravatro.zhuzhuzhuangyuan.support_buss.ad.utils.AdReportUtil;
import com.android.base.helper.Pref;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import static com.bravatro.zhuzhuzhuangyuan.AppRun.until;
import static com.bravatro.zhuzhuzhuangyuan.game.GameRun.*;
import static org.junit.Assert.*;

/** The lucky wheel, opened by the game page's ne://go-luckdraw link. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class LuckyWheelTest {
    private GameRun app;

    @After
    public void tearDown() {
        app.stop();
    }

    private void open() {
        assertTrue(app.link("ne://go-luckdraw"));
        until(() -> dialog() != null && view(R.id.wheelSurfView) != null);
    }

    private long spins(String path) {
        return app.server.requests.stream().filter(r -> r.contains(path)).count();
    }

    /** Colour under the middle of sector i (clockwise from the top) of the wheel at rest. */
    private static int sectorColour(WheelSurfView wheel, int i) {
        Bitmap b = Bitmap.createBitmap(wheel.getWidth(), wheel.getHeight(), Bitmap.Config.ARGB_8888);
        wheel.draw(new Canvas(b));
        double a = Math.toRadians(-70 + 60 * i), r = wheel.getWidth() * 0.33; // beside icon, text and pointer
        return b.getPixel((int) (wheel.getWidth() / 2 + r * Math.cos(a)), (int) (wheel.getHeight() / 2 + r * Math.sin(a)));
    }

    @Test
    public void spinStopsOnTheServersRewardThenShowsItAndTheSpinsLeft() throws Exception {
        app = new GameRun(false);
        app.server.random = new java.util.Random(7);
        open();
        assertTrue(texts().contains("剩余次数：6"));
        WheelSurfView wheel = (WheelSurfView) view(R.id.wheelSurfView);
        // server slots: feed, gold, feed, gold, ...: the first is not of type 2, so colours start light
        for (int i = 0; i < 6; i++)
            assertEquals(i % 2 == 0 ? 0xFFFFF5D9 : 0xFFFFD9B7, sectorColour(wheel, i));

        tap(R.id.tv_play_game);
        until(() -> texts().contains("恭喜获得"));
        // the server paid the first slot of the won type: slot 0 is feed, slot 1 gold
        int slot = app.me.ledger.get(app.me.ledger.size() - 1).kind.equals("gold") ? 1 : 0;
        float angle = ReflectionHelpers.getField(wheel, "angle");
        assertEquals(slot, Math.round(((360 - angle) % 360) / 60) % 6);
        int[] won = app.server.wheelSlots.get(slot);
        assertTrue(texts().contains("x" + won[1] + (won[0] == 0 ? "个" : "g")));
        tap(R.id.ivReceive);
        assertTrue(texts().contains("剩余次数：5"));
    }

    @Test
    public void noSpinsShowsCountdownAndToastNeedVideoPlaysFirstRulesAndCloseReloads() throws Exception {
        app = new GameRun(false);
        app.server.wheelSpinsPerDay = 0;
        open();
        assertEquals(R.mipmap.btn_luck_free_next, icon(R.id.tv_play_game));
        String left = text(R.id.tv_time_begin);
        assertTrue(left, left.matches("\\d\\d:\\d\\d:\\d\\d") && view(R.id.tv_time_begin).isShown());
        pass(2000);
        assertTrue(text(R.id.tv_time_begin).compareTo(left) < 0);
        tap(R.id.tv_play_game);
        assertEquals("今日该时段抽奖次数已达上限", ShadowToast.getTextOfLatestToast());
        assertEquals(0, spins("turn/get"));
        tap(R.id.iv_close);
        assertNull(dialog());
        assertTrue(app.js().contains("webReload"));

        app.server.wheelSpinsPerDay = 6;
        app.server.wheelFreeSpins = 0;
        app.me.wheelDay = null;
        open();
        assertEquals(R.mipmap.btn_luck_video, icon(R.id.tv_play_game));
        assertFalse(view(R.id.tv_time_begin).isShown());
        tap(R.id.tv_play_game);
        assertEquals("激励视频播放中…", ShadowToast.getTextOfLatestToast());
        assertEquals(0, spins("turn/get"));
        pass(2000);
        until(() -> spins("turn/get") == 1);
        assertEquals(1, Pref.getInt(AdReportUtil.KEY_LOOK_VIDEO, 0));
        until(() -> texts().contains("恭喜获得"));
        tap(R.id.ivClose);

        tap(R.id.tv_rules);
        assertTrue(text(R.id.rule_content).startsWith("1.每次转转盘都可100%获得奖励"));
        tap(R.id.close);
        assertNotNull(view(R.id.wheelSurfView));
    }
}
