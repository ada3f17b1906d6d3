/*
 * Drives the game page's popups by sending bridge messages with JSON payloads through AppRun. Each
 * test then checks the popup's icons and texts, taps a button and reads the answer the page gets
 * back. Server effects are checked on the stub account app.me and on app.server.requests. Each
 * test gets a new, signed-in AppRun that is stopped afterwards, and each one calls launchGame
 * before its first send.
 */
package com.bravatro.zhuzhuzhuangyuan.game;

import android.view.View;

import com.bravatro.zhuzhuzhuangyuan.AppRun;
import com.bravatro.zhuzhuzhuangyuan.JsLog;
import com.bravatro.zhuzhuzhuangyuan.R;
import com.bravatro.zhuzhuzhuangyuan.game.overlay.OverlayReward;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.atomic.AtomicInteger;

import static com.bravatro.zhuzhuzhuangyuan.AppRun.*;
import static java.util.Arrays.asList;
import static org.junit.Assert.*;

/** The game page's popups, opened by the page's bridge messages, against the server stand-in. */
@RunWith(RobolectricTestRunner.class)
public class GameOverlaysTest {
    /**
     * A new instance is made for each test in signIn, so no popup, answer or account state carries
     * over between tests.
     */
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

    /** Taps id, lets the video (if any) play and waits for the page's answer. */
    private String tapAndAnswer(int id) {
        app.tap(id);
        pass(2000);
        // Waits for both the popup to close and an answer to arrive, so the value returned is the
        // one this tap produced rather than one still pending.
        until(() -> popup() == null && app.answer() != null);
        return app.answer();
    }

    @Test
    public void rewardShowsGoldIconUnitAndAdAndReceiveAnswers() throws Exception {
        app.launchGame();
        // isGold "true" selects the gold icon and the 个 unit, so count 50 is shown as x50个.
        app.send("showReward", "{\"isGold\":\"true\",\"count\":\"50\"}");
        pass(500);
        assertEquals(R.mipmap.icon_gold, app.icon(R.id.ivLeft));
        assertTrue(app.texts().containsAll(asList("x50个", "示例广告")));
        assertEquals("success", tapAndAnswer(R.id.ivReceive));
    }

    @Test
    public void rewardOtherTypesAreGramsAndEveryCloseCallsBackOnce() throws Exception {
        app.launchGame();
        // isGold "false" switches to the feed icon and grams, so count 20 is shown as x20g.
        app.send("showReward", "{\"isGold\":\"false\",\"count\":\"20\"}");
        assertEquals(R.mipmap.icon_feed, app.icon(R.id.ivLeft));
        assertEquals("x20g", app.text(R.id.tvLeft));
        // Closing this reward still answers success, the same as receiving it.
        assertEquals("success", tapAndAnswer(R.id.ivClose));
        // taskComplete reuses the reward layout: type "2_1" shows the chicken icon and gold 80 is
        // shown as x80g.
        app.send("taskComplete", "{\"gold\":\"80\",\"type\":\"2_1\"}");
        assertEquals(R.mipmap.chicken, app.icon(R.id.ivLeft));
        assertEquals("x80g", app.text(R.id.tvLeft));
        app.tap(R.id.ivClose);

        AtomicInteger calls = new AtomicInteger();
        // Opens the popup directly with a counting callback to prove that the ad, close and
        // receive paths together fire it only once.
        OverlayReward.show(app.game, 0, 5, calls::incrementAndGet);
        pass(500);
        // Both buttons are fetched before any click, because the first click (on the ad) already
        // closes the popup.
        View close = app.view(R.id.ivClose), receive = app.view(R.id.ivReceive);
        app.view(R.id.adInclude).performClick(); // a click on the ad closes it too
        close.performClick();
        receive.performClick();
        assertNull(popup());
        // Three clicks were made, but the callback counted exactly one.
        assertEquals(1, calls.get());
    }

    @Test
    public void productPaidWithGoldIsProducedByTheServer() throws Exception {
        app.launchGame();
        // Gives the stub account 1000 gold, so the server can take the 500 the product costs.
        app.me.add("gold", 1000, "seed");
        // Type 5 selects the pig. hasGold 1000 is at least gold 500, so the cost button buys
        // straight away, and guide "false" hides the hand.
        app.send("goto_Sow", "{\"type\":\"5\",\"hasGold\":\"1000\",\"gold\":\"500\",\"guide\":\"false\"}");
        assertEquals("500", app.text(R.id.tvCost));
        assertEquals(R.mipmap.pig, app.icon(R.id.ivProduct));
        assertFalse(app.view(R.id.ivHand).isShown());
        assertEquals("success", tapAndAnswer(R.id.ivProductCost));
        assertEquals(Integer.valueOf(1), app.me.animals.get(5));
        // The server recorded one animal of type 5 and left 1000 − 500 = 500 gold.
        assertEquals(500, app.me.balance("gold"), 0);
    }

    @Test
    public void productShortOfGoldFreeByVideoGuideAndServerRefusal() throws Exception {
        app.launchGame();
        // hasGold 100 is below gold 200, so the page already knows gold is short. guide "true"
        // shows the hand and a clickable mask.
        app.send("goto_Sow", "{\"type\":\"2\",\"hasGold\":\"100\",\"gold\":\"200\",\"guide\":\"true\"}");
        assertTrue(app.view(R.id.ivHand).isShown() && app.view(R.id.guideMask).isShown() && app.view(R.id.guideMask).isClickable());
        assertEquals(R.mipmap.duck, app.icon(R.id.ivProduct));
        // The shortfall is caught on the device: there is a toast, the popup stays open and no
        // shop/produce request is sent.
        app.tap(R.id.ivProductCost);
        assertEquals("金币不足", ShadowToast.getTextOfLatestToast());
        assertNotNull(popup());
        assertEquals(0, app.asked("shop/produce"));
        // The free path goes through a video; its request carries video=true and adds one duck,
        // which is type 2.
        assertEquals("success", tapAndAnswer(R.id.ivProductFree));
        assertTrue(app.server.requests.toString().contains("video=true"));
        assertEquals(Integer.valueOf(1), app.me.animals.get(2));

        // the page thinks there is gold enough; the server has none to take
        app.send("goto_Sow", "{\"type\":\"3\",\"hasGold\":\"900\",\"gold\":\"300\",\"guide\":\"false\"}");
        // The page's figures (900 ≥ 300) let the request go out, but this account was never given
        // gold, so the server refuses it: the popup closes with the toast, there is no answer and
        // no type-3 animal.
        app.tap(R.id.ivProductCost);
        until(() -> popup() == null);
        assertEquals("金币不足", ShadowToast.getTextOfLatestToast());
        assertNull(app.answer());
        assertNull(app.me.animals.get(3));
    }

    @Test
    public void faultNamesTheSickAnimalAndIsRepairedAfterAVideo() throws Exception {
        app.launchGame();
        // Type 2 produces the duck sentence and the fault_duck icon.
        app.send("showFault", "{\"type\":\"2\"}");
        assertEquals("你的鸭子生病了，无法收获了", app.text(R.id.tvDesc));
        assertEquals(R.mipmap.fault_duck, app.icon(R.id.ivProduct));
        assertEquals("success", tapAndAnswer(R.id.ivRepair));
        assertTrue(app.server.requests.toString().contains("fix/trouble {id=2}"));
        // Repairing after the video sends fix/trouble with id 2 and leaves exactly one ledger
        // entry whose reason ends in fix/trouble#2.
        assertEquals(1, app.me.ledger.stream().filter(e -> e.reason.endsWith("fix/trouble#2")).count());
    }

    @Test
    public void feedGoldAndVideoRewardPopupsAnswerAsTheirButtonsSay() throws Exception {
        app.launchGame();
        // reduceTime is given in seconds: 1800 / 60 = 30, hence the 30-minute label.
        app.send("getFeed", "{\"reduceTime\":\"1800\"}");
        assertEquals("30分钟加速饲料", app.text(R.id.tvDesc));
        assertEquals("x2", app.text(R.id.tvCount));
        assertEquals(R.mipmap.title_get_feed, app.icon(R.id.ivTitle));
        assertEquals("success", tapAndAnswer(R.id.ivGetFree));
        // The free button sends video/speed with id -1, after which the account holds 100 feed.
        assertTrue(app.server.requests.toString().contains("video/speed {id=-1}"));
        assertEquals(100, app.me.balance("feed"), 0);

        app.send("moneyNotEnough", "{}");
        assertTrue(app.texts().contains("金币不足了，快去赚金币吧"));
        // Closing the not-enough-gold popup gives no answer; only the free button answers success.
        app.tap(R.id.ivClose);
        assertNull(popup());
        assertNull(app.answer());
        app.send("moneyNotEnough", "{}");
        assertEquals("success", tapAndAnswer(R.id.ivGetFree));

        // Type 0 shows the feed icon and grams (x30g).
        app.send("videoPaoPaoReward", "{\"paoId\":\"3\",\"type\":\"0\",\"gold\":\"30\"}");
        assertEquals(R.mipmap.icon_feed, app.icon(R.id.ivLeft));
        assertEquals("x30g", app.text(R.id.tvLeft));
        assertEquals("success", tapAndAnswer(R.id.ivReceive));
        app.send("videoPaoPaoReward", "{\"paoId\":\"3\",\"type\":\"0\",\"gold\":\"30\"}");
        // Unlike showReward, closing this popup answers fail.
        assertEquals("fail", tapAndAnswer(R.id.ivClose));
    }

    @Test
    public void rankRewardAndRegretShowTheRankAndReloadThePageOnClose() throws Exception {
        app.launchGame();
        // Rank 3 with harvestCount 2 and harvestId 1 shows the rank sentence, x500 gold, the egg
        // icon and x2.
        app.send("personalReward", "{\"rank\":\"3\",\"gold\":\"500\",\"harvestCount\":\"2\",\"harvestId\":\"1\"}");
        assertEquals("您的昨日排名为3恭喜获得", app.text(R.id.tvRank));
        assertEquals("x500", app.text(R.id.tvLeft));
        assertEquals(R.mipmap.egg, app.icon(R.id.ivRight));
        assertEquals("x2", app.text(R.id.tvRight));
        app.tap(R.id.ivReceive);
        assertNull(popup());
        // Receiving closes the popup and runs a script containing webReload.
        assertTrue(JsLog.lastScript().contains("webReload"));

        // With harvestCount 0 the right-hand item is hidden and the left-hand item uses the plain
        // gold icon.
        app.send("personalReward", "{\"rank\":\"4\",\"gold\":\"200\",\"harvestCount\":\"0\",\"harvestId\":\"1\"}");
        assertEquals(R.mipmap.gold, app.icon(R.id.ivLeft));
        assertFalse(app.view(R.id.tvRight).isShown() || app.view(R.id.ivRight).isShown());
        app.tap(R.id.ivClose);

        // Rank 8 with 0 gold shows the two-line regret text, and its confirm button also reloads
        // the page.
        app.send("personalReward", "{\"rank\":\"8\",\"gold\":\"0\",\"harvestCount\":\"0\",\"harvestId\":\"0\"}");
        assertEquals("您的昨日排名为8\n上榜即可领取大量农产品，随时提现", app.text(R.id.tvRank));
        app.tap(R.id.ivConfirm);
        assertNull(popup());
        assertTrue(JsLog.lastScript().contains("webReload"));
    }

    @Test
    public void checkModeShowsNoAdsAndSkipsTheVideos() throws Exception {
        // Check mode is switched on before launch so that the game starts in it.
        app.server.setCheck(true);
        app.launchGame();
        app.send("goto_Sow", "{\"type\":\"5\",\"hasGold\":\"1000\",\"gold\":\"500\",\"guide\":\"false\"}");
        // In check mode neither the ad panel nor the free button is shown.
        assertFalse(app.view(R.id.adPanel).isShown() || app.view(R.id.ivProductFree).isShown());
        app.tap(R.id.ivClose);

        // Type 6 gives an empty description. The repair button shows the happy-receive image and
        // goes to the server without a video, exactly once.
        app.send("showFault", "{\"type\":\"6\"}");
        assertEquals("", app.text(R.id.tvDesc));
        assertEquals(R.mipmap.btn_happy_receive, app.icon(R.id.ivRepair));
        app.tap(R.id.ivRepair);
        until(() -> app.answer() != null);
        assertEquals(1, app.asked("fix/trouble {id=6}"));

        // In check mode the free feed button also sends video/speed once with no ad panel.
        app.send("getFeed", "{\"reduceTime\":\"600\"}");
        assertFalse(app.view(R.id.adPanel).isShown());
        app.tap(R.id.ivGetFree);
        until(() -> app.answer() != null);
        assertEquals(1, app.asked("video/speed"));

        app.send("videoPaoPaoReward", "{\"paoId\":\"3\",\"type\":\"0\",\"gold\":\"30\"}");
        assertEquals(R.mipmap.btn_happy_receive, app.icon(R.id.ivReceive));
        // The answer is read without waiting, and the video-playing toast never appears, because
        // no video runs.
        app.tap(R.id.ivReceive);
        assertEquals("success", app.answer());
        assertNotEquals("激励视频播放中…", ShadowToast.getTextOfLatestToast());
    }
}
