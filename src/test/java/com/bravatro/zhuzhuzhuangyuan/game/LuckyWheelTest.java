package com.bravatro.zhuzhuzhuangyuan.game;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import com.bravatro.zhuzhuzhuangyuan.AppRun;
import com.bravatro.zhuzhuzhuangyuan.JsLog;
import com.bravatro.zhuzhuzhuangyuan.R;
import com.bravatro.zhuzhuzhuangyuan.game.view.WheelSurfView;
import com.bravatro.zhuzhuzhuangyuan.support_buss.ad.utils.AdReportUtil;
import com.android.base.helper.Pref;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import static com.bravatro.zhuzhuzhuangyuan.AppRun.*;
import static org.junit.Assert.*;

/** The lucky wheel, opened by the game page's ne://go-luckdraw link. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class LuckyWheelTest {
    private AppRun app;

    @Before
    public void signIn() throws Exception {
        app = new AppRun();
        app.signIn();
    }

    @After
    public void tearDown() {
        app.stop();
    }

    /**
     * Asserts that the link was handled, then waits until both the popup and its wheel view exist.
     */
    private void open() {
        assertTrue(app.follow("ne://go-luckdraw"));
        until(() -> popup() != null && app.view(R.id.wheelSurfView) != null);
    }

    /** Colour under the middle of sector i (clockwise from the top) of the wheel at rest. */
    private static int sectorColour(WheelSurfView wheel, int i) {
        Bitmap b = Bitmap.createBitmap(wheel.getWidth(), wheel.getHeight(), Bitmap.Config.ARGB_8888);
        wheel.draw(new Canvas(b));
        // For i = 0 the angle is -70°. On screen -90° points straight up, so this point lies 20°
        // clockwise from the top, inside the first 60° sector. Each further i adds 60°, and the
        // radius is 0.33 of the width.
        double a = Math.toRadians(-70 + 60 * i), r = wheel.getWidth() * 0.33; // beside icon, text and pointer
        // Screen y grows downward, so the sine of a negative angle places the point above the
        // centre.
        return b.getPixel((int) (wheel.getWidth() / 2 + r * Math.cos(a)), (int) (wheel.getHeight() / 2 + r * Math.sin(a)));
    }

    @Test
    public void spinStopsOnTheServersRewardThenShowsItAndTheSpinsLeft() throws Exception {
        app.launchGame();
        // A seeded random makes the server's choice of reward the same on every run.
        app.server.random = new java.util.Random(7);
        open();
        assertTrue(app.texts().contains("剩余次数：6"));
        WheelSurfView wheel = (WheelSurfView) app.view(R.id.wheelSurfView);
        // server slots: feed, gold, feed, gold, ...: the first is not of type 2, so colours start light
        for (int i = 0; i < 6; i++)
            assertEquals(i % 2 == 0 ? 0xFFFFF5D9 : 0xFFFFD9B7, sectorColour(wheel, i));

        View play = app.view(R.id.tv_play_game);
        play.performClick();
        // A second click during the spin must not send a second turn/get.
        play.performClick(); // a second tap while it spins starts no second spin
        until(() -> app.texts().contains("恭喜获得"));
        assertEquals(1, app.asked("turn/get"));
        // the server paid the first slot of the won type: slot 0 is feed, slot 1 gold
        int slot = app.me.ledger.get(app.me.ledger.size() - 1).kind.equals("gold") ? 1 : 0;
        float angle = ReflectionHelpers.getField(wheel, "angle");
        // The resting angle maps to a sector, e.g. angle 300 gives (360 − 300) % 360 = 60, and 60
        // / 60 = 1, so slot 1. Angle 2 gives 358 / 60 ≈ 5.97, which rounds to 6, and % 6 folds
        // that to slot 0.
        assertEquals(slot, Math.round(((360 - angle) % 360) / 60) % 6);
        int[] won = app.server.wheelSlots.get(slot);
        // The label's suffix is 个 when won[0] is 0, otherwise g.
        assertTrue(app.texts().contains("x" + won[1] + (won[0] == 0 ? "个" : "g")));
        app.tap(R.id.ivReceive);
        // Receiving the reward brings the spins left down from 6 to 5.
        assertTrue(app.texts().contains("剩余次数：5"));

        // With no spins left on the account, the server refuses the next spin.
        app.me.wheelLeft = 0; // a refused spin gives back close, rules and play
        app.tap(R.id.tv_play_game);
        pass(2000); // the video the second spin needs
        until(() -> "今日抽奖次数已达上限".equals(ShadowToast.getTextOfLatestToast()));
        // After the refusal the close and rules buttons are shown again, and a further tap starts
        // the video again.
        assertTrue(app.view(R.id.iv_close).isShown() && app.view(R.id.tv_rules).isShown());
        app.tap(R.id.tv_play_game);
        assertEquals("激励视频播放中…", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void noSpinsShowsCountdownAndToastNeedVideoPlaysFirstRulesAndCloseReloads() throws Exception {
        app.launchGame();
        // With zero spins a day, the play button shows the next-free image and a countdown runs.
        app.server.wheelSpinsPerDay = 0;
        open();
        assertEquals(R.mipmap.btn_luck_free_next, app.icon(R.id.tv_play_game));
        String left = app.text(R.id.tv_time_begin);
        assertTrue(left, left.matches("\\d\\d:\\d\\d:\\d\\d") && app.view(R.id.tv_time_begin).isShown());
        pass(2000);
        // Comparing the strings works because both are zero-padded hh:mm:ss, so text order equals
        // time order.
        assertTrue(app.text(R.id.tv_time_begin).compareTo(left) < 0);
        app.tap(R.id.tv_play_game);
        assertEquals("今日该时段抽奖次数已达上限", ShadowToast.getTextOfLatestToast());
        // The limit toast comes without any turn/get request.
        assertEquals(0, app.asked("turn/get"));
        app.tap(R.id.iv_close);
        assertNull(popup());
        // Closing the wheel runs a script containing webReload.
        assertTrue(JsLog.lastScript().contains("webReload"));

        // Spins are restored but none are free, and wheelDay is cleared so the account's day count
        // starts afresh.
        app.server.wheelSpinsPerDay = 6;
        app.server.wheelFreeSpins = 0;
        app.me.wheelDay = null;
        open();
        assertEquals(R.mipmap.btn_luck_video, app.icon(R.id.tv_play_game));
        assertFalse(app.view(R.id.tv_time_begin).isShown());
        app.tap(R.id.tv_play_game);
        assertEquals("激励视频播放中…", ShadowToast.getTextOfLatestToast());
        // The tap only starts the video; turn/get is sent once it has played.
        assertEquals(0, app.asked("turn/get"));
        pass(2000);
        until(() -> app.asked("turn/get") == 1);
        // The watched-video counter in Pref is 1 after this single video.
        assertEquals(1, Pref.getInt(AdReportUtil.KEY_LOOK_VIDEO, 0));
        until(() -> app.texts().contains("恭喜获得"));
        app.tap(R.id.ivClose);

        app.tap(R.id.tv_rules);
        assertTrue(app.text(R.id.rule_content).startsWith("1.每次转转盘都可100%获得奖励"));
        // Closing the rules leaves the wheel popup open underneath.
        app.tap(R.id.close);
        assertNotNull(app.view(R.id.wheelSurfView));
    }
}
