/*
 * Runs the game page's ad features. The tests send bridge calls (moneyNotEnough, videoAd,
 * popAdNoCD) or make one direct OverlayAd.show call, then advance the clock with pass and read the
 * views and the page's answer. Every test is signed in by signIn. tearDown sets imageFill on
 * AdSDK.instance() back to true, so a test that turns it off does not leave it off for the next
 * one.
 */
package com.bravatro.zhuzhuzhuangyuan.game;

import com.android.base.helper.Pref;
import com.bravatro.zhuzhuzhuangyuan.AppRun;
import com.bravatro.zhuzhuzhuangyuan.R;
import com.bravatro.zhuzhuzhuangyuan.support_buss.ad.utils.AdReportUtil;
import com.bravatro.zhuzhuzhuangyuan.views.overlay.ad.double_system_overlay.OverlayAd;
import com.coohua.adsdkgroup.AdSDK;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.atomic.AtomicInteger;

import static com.bravatro.zhuzhuzhuangyuan.AppRun.*;
import static org.junit.Assert.*;

/** The ad layer over the ad SDK stand-in: image ads in the popups, rewarded videos, the ad popup. */
@RunWith(RobolectricTestRunner.class)
public class AdsTest {
    private AppRun app;

    @Before
    public void signIn() throws Exception {
        app = new AppRun();
        app.signIn();
    }

    @After
    public void tearDown() {
        AdSDK.instance().imageFill = true;
        app.stop();
    }

    @Test
    public void imageAdFillsThePanelDislikeHidesItAndAFailedLoadHidesThePanel() throws Exception {
        app.launchGame();
        app.send("moneyNotEnough", "{}");
        pass(500);
        assertEquals("示例广告", app.text(R.id.ad_title));
        assertTrue(app.view(R.id.adInclude).isShown());
        // Only the ad include hides; the surrounding panel stays.
        app.view(R.id.adInclude).performLongClick(); // "not interested"
        assertFalse(app.view(R.id.adInclude).isShown());
        assertTrue(app.view(R.id.adPanel).isShown());
        app.tap(R.id.ivClose);

        // With no image fill, the failed load hides the whole panel, not just the ad.
        AdSDK.instance().imageFill = false;
        app.send("moneyNotEnough", "{}");
        pass(500);
        assertFalse(app.view(R.id.adPanel).isShown());
    }

    @Test
    public void rewardedVideoCompletesOrErrs() throws Exception {
        app.launchGame();
        app.send("videoAd", "{\"posName\":\"首页\"}");
        assertEquals("激励视频播放中…", ShadowToast.getTextOfLatestToast());
        // No answer comes until the video finishes; pass(2000) lets it complete with "success".
        assertNull(app.answer());
        pass(2000);
        assertEquals("success", app.answer());
        // The watched-video counter in Pref counts only completed videos, so the failed video
        // below leaves it at 1.
        assertEquals(1, Pref.getInt(AdReportUtil.KEY_LOOK_VIDEO, 0));

        // With posId "0" the video fails: a toast, an "error" answer, and the counter unchanged.
        app.send("videoAd", "{\"posId\":\"0\",\"posName\":\"首页\"}");
        pass(2000);
        assertEquals("视频溜走了，请稍后再试！", ShadowToast.getTextOfLatestToast());
        assertEquals("error", app.answer());
        assertEquals(1, Pref.getInt(AdReportUtil.KEY_LOOK_VIDEO, 0));
    }

    @Test
    public void adPopupShowsTheGoldAndItsCloseAnswersThePage() throws Exception {
        app.launchGame();
        app.send("popAdNoCD", "{\"gold\":\"30\"}");
        pass(500);
        assertTrue(app.texts().contains("+30金币") && app.texts().contains("示例广告"));
        // With no countdown set, the close is enabled at once, and tapping it answers the page
        // with "close".
        assertTrue(app.view(R.id.overlay_ad_close).isEnabled());
        app.tap(R.id.overlay_ad_close);
        assertNull(popup());
        assertEquals("close", app.answer());
    }

    @Test
    public void adPopupCountsDownBeforeCloseWorksAndCallsItsDismissCallOnce() throws Exception {
        app.launchGame();
        AtomicInteger calls = new AtomicInteger();
        // setCountDownTime(3) disables the close and shows the seconds left; after 3.5 s it shows
        // the close label and is enabled.
        OverlayAd.show(app.game, 5, "任务奖励弹窗", OverlayAd.TYPE_NORMAL, 1000465).setCountDownTime(3)
                .setDismissCall(calls::incrementAndGet);
        assertEquals("3s", app.text(R.id.overlay_ad_close));
        assertFalse(app.view(R.id.overlay_ad_close).isEnabled());
        pass(3500);
        assertEquals("关闭", app.text(R.id.overlay_ad_close));
        assertTrue(app.view(R.id.overlay_ad_close).isEnabled());
        app.view(R.id.overlay_ad_include).performClick(); // an ad click closes it
        assertNull(popup());
        // The dismiss callback runs exactly once for this ad-click close.
        assertEquals(1, calls.get());
    }
}
