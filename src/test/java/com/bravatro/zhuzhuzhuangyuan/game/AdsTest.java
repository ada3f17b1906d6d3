package com.bravatro.zhuzhuzhuangyuan.game;

import com.android.base.helper.Pref;
import com.bravatro.zhuzhuzhuangyuan.R;
import com.bravatro.zhuzhuzhuangyuan.support_buss.ad.utils.AdReportUtil;
import com.bravatro.zhuzhuzhuangyuan.views.overlay.ad.double_system_overlay.OverlayAd;
import com.coohua.adsdkgroup.AdSDK;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.atomic.AtomicInteger;

import static com.bravatro.zhuzhuzhuangyuan.AppRun.until;
import static com.bravatro.zhuzhuzhuangyuan.game.GameRun.*;
import static org.junit.Assert.*;

/** The ad layer over the ad SDK stand-in: image ads in the popups, rewarded videos, the ad popup. */
@RunWith(RobolectricTestRunner.class)
public class AdsTest {
    private GameRun app;

    @After
    public void tearDown() {
        AdSDK.instance().imageFill = true;
        app.stop();
    }

    @Test
    public void imageAdFillsThePanelDislikeHidesItAndAFailedLoadHidesThePanel() throws Exception {
        app = new GameRun(false);
        app.send("moneyNotEnough", "");
        pass(500);
        assertEquals("示例广告", text(R.id.ad_title));
        assertTrue(view(R.id.adInclude).isShown());
        view(R.id.adInclude).performLongClick(); // "not interested"
        assertFalse(view(R.id.adInclude).isShown());
        assertTrue(view(R.id.adPanel).isShown());
        tap(R.id.ivClose);

        AdSDK.instance().imageFill = false;
        app.send("moneyNotEnough", "");
        pass(500);
        assertFalse(view(R.id.adPanel).isShown());
    }

    @Test
    public void rewardedVideoCompletesOrErrs() throws Exception {
        app = new GameRun(false);
        app.send("videoAd", "\"posName\":\"首页\"");
        assertEquals("激励视频播放中…", ShadowToast.getTextOfLatestToast());
        assertNull(app.answer());
        pass(2000);
        assertEquals("success", app.answer());
        assertEquals(1, Pref.getInt(AdReportUtil.KEY_LOOK_VIDEO, 0));

        app.send("videoAd", "\"posId\":\"0\",\"posName\":\"首页\"");
        pass(2000);
        assertEquals("视频溜走了，请稍后再试！", ShadowToast.getTextOfLatestToast());
        assertEquals("error", app.answer());
        assertEquals(1, Pref.getInt(AdReportUtil.KEY_LOOK_VIDEO, 0));
    }

    @Test
    public void adPopupShowsTheGoldAndItsCloseAnswersThePage() throws Exception {
        app = new GameRun(false);
        app.send("popAdNoCD", "\"gold\":\"30\"");
        pass(500);
        assertTrue(texts().contains("+30金币") && texts().contains("示例广告"));
        assertTrue(view(R.id.overlay_ad_close).isEnabled());
        tap(R.id.overlay_ad_close);
        assertNull(dialog());
        assertEquals("close", app.answer());
    }

    @Test
    public void adPopupCountsDownBeforeCloseWorksAndCallsItsDismissCallOnce() throws Exception {
        app = new GameRun(false);
        AtomicInteger calls = new AtomicInteger();
        OverlayAd.show(app.game, 5, "任务奖励弹窗", OverlayAd.TYPE_NORMAL, 1000465).setCountDownTime(3)
                .setDismissCall(calls::incrementAndGet);
        assertEquals("3s", text(R.id.overlay_ad_close));
        assertFalse(view(R.id.overlay_ad_close).isEnabled());
        pass(3500);
        assertEquals("关闭", text(R.id.overlay_ad_close));
        assertTrue(view(R.id.overlay_ad_close).isEnabled());
        view(R.id.overlay_ad_include).performClick(); // an ad click closes it
        assertNull(dialog());
        assertEquals(1, calls.get());
    }
}
