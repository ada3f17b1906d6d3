/*
 * Tests every public loader call against StubServer inside an AppRun with a signed-in account.
 * setUp seeds the server with accounts, a friend, a cooperation record and other data, then builds
 * a table of Rows. Each row pairs one loader call with the request line the server should log and
 * an optional check of the decoded answer. The first test proves by reflection that the table
 * covers every public instance method of the fifteen loader classes, then runs the rows in table
 * order. The second test logs out and reruns the same table, expecting account-bound calls to fail
 * with 401.
 */
package com.bravatro.zhuzhuzhuangyuan;

import com.android.base.net.BaseResponse;
import com.android.base.net.exception.ApiException;
import com.bravatro.zhuzhuzhuangyuan.application.App;
import com.bravatro.zhuzhuzhuangyuan.game.model.KingKong;
import com.bravatro.zhuzhuzhuangyuan.game.model.VmAccountInfo;
import com.bravatro.zhuzhuzhuangyuan.remote.base.ResponseObserver;
import com.bravatro.zhuzhuzhuangyuan.remote.loader.*;
import com.bravatro.zhuzhuzhuangyuan.remote.model.*;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;
import java.util.concurrent.Callable;
import java.util.function.Consumer;

import io.reactivex.Observable;
import server.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/** The 15 loaders against the server stand-in: what each public call sends, what it decodes, and refusals. */
@RunWith(RobolectricTestRunner.class)
public class LoadersTest {
    /**
     * Built fresh in setUp and stopped in tearDown, so each test gets its own server and session.
     */
    private AppRun app;
    /**
     * me is the signed-in account the calls act for; master is a second registered account whose
     * id the binding rows send.
     */
    private StubServer.Account me, master;
    /**
     * Filled by setUp in call order; both tests walk it front to back, so a row's place decides
     * which earlier rows have already changed server state.
     */
    private final List<Row> rows = new ArrayList<>();
    /**
     * The loader class name for the rows being added. It is set before each block, so row names
     * come out as "LoaderX.method", the same form reflection builds from getSimpleName() and
     * getName().
     */
    private String group;

    /** One public call: its name, the request the server logs ("METHOD /path {params}"), the call and a look at its answer. */
    static class Row {
        final String name, request;
        /**
         * A Callable rather than an Observable, so nothing is built until run() calls it. This
         * lets a row do setup at run time first, as the binding rows do when they clear
         * me.masterId.
         */
        final Callable<Observable<?>> call;
        /**
         * Receives the decoded answer only when the call succeeded.
         */
        final Consumer<Object> check;

        Row(String name, String request, Callable<Observable<?>> call, Consumer<Object> check) {
            this.name = name;
            this.request = request;
            this.call = call;
            this.check = check;
        }
    }

    /**
     * Adds a row whose check accepts any answer, for calls where reaching onSuccess with the
     * logged request is all that is checked.
     */
    private void r(String name, String request, Callable<Observable<?>> call) {
        r(name, request, call, o -> { });
    }

    /** request: "~" stands for "/shua-pigfarm/" */
    private void r(String name, String request, Callable<Observable<?>> call, Consumer<Object> check) {
        // Example: in group "LoaderCredit", ("getTickets", "GET ~user/rateDetail {}") becomes the
        // row "LoaderCredit.getTickets" expecting "GET /shua-pigfarm/user/rateDetail {}".
        rows.add(new Row(group + "." + name, request.replace("~", "/shua-pigfarm/"), call, check));
    }

    private static Map<String, Object> map(Object... kv) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int i = 0; i < kv.length; i += 2) m.put((String) kv[i], kv[i + 1]);
        return m;
    }

    @SuppressWarnings("unchecked")
    private static <T> T as(Object o) {
        return (T) o;
    }

    @Before
    public void setUp() throws Exception {
        app = new AppRun();
        StubServer s = app.server;
        me = app.signIn();
        // Registered but never signed in; only its userId is used, as the master the invite and
        // bind rows attach me to.
        master = s.register();
        me.add("gold", 100_000, "seed");
        me.add("cash", 5, "seed");
        // The friend, cooperation record, kingkong entry and news item seeded here are what the
        // row checks read back. For example, LoaderMoney.apprentice expects "小猪" and
        // getCooperRecord expects "2024-05-01".
        s.addFriend(me.userId, "小猪", true, 0.5);
        s.addCooperRecord(me.userId, "2024-05-01", 1.5, 0.5);
        s.kingKong.add(map("id", 7, "jumpUrl", "ne://tab_me"));
        s.news.add(map("typeId", "3", "title", "新闻"));
        // Read back by the LoaderConfig.getConfig check (check is true). The next line's forced
        // version is what LoaderFarm.checkAppVersion's check expects as force == 1.
        s.setCheck(true);
        s.setLatestVersion("9.9.9", true, "https://www.app.example/app.apk", "新版");
        // Copied into locals so the expected request strings and lambdas below can embed them.
        String masterId = master.userId, myId = me.userId;

        // Each block follows the same pattern: take the loader singleton, set group, then add one
        // row per public method.
        LoaderConfig c = LoaderConfig.getInstance();
        group = "LoaderConfig";
        r("getBannerList", "GET /shua-video/banner/list {}", c::getBannerList);
        r("uploadLbs", "GET /bp/user/uploadLbs {}", c::uploadLbs);
        r("getConfig", "GET /shua-video/app/common {}", c::getConfig, o -> assertTrue(((VmConfig) o).check));
        r("getKingKong", "GET /shua-video/myPage/kingkong {}", c::getKingKong,
                o -> assertEquals("ne://tab_me", this.<List<KingKong>>as(o).get(0).jumpUrl));
        r("getInviteUrl", "GET /shua-video/invite/shareUrl {}", c::getInviteUrl);
        LoaderCredit cr = LoaderCredit.getInstance();
        group = "LoaderCredit";
        r("exchangeTicket", "POST ~user/exchangeTicket {id=t1}", () -> cr.exchangeTicket("t1"));
        r("getDecList", "GET ~user/getDecList {lastTime=5}", () -> cr.getDecList(5));
        r("getTickets", "GET ~user/rateDetail {}", cr::getTickets);
        r("getRateList", "GET ~user/getRateList {lastTime=0}", () -> cr.getRateList(0));
        LoaderDrop d = LoaderDrop.getInstance();
        group = "LoaderDrop";
        r("dropDouble", "GET ~water/double/reward {}", d::dropDouble,
                o -> assertEquals(20, (int) ((VmResultInt) o).result));
        r("getDropRankList", "GET ~rank/water/Message {}", d::getDropRankList);
        r("getRankReward", "GET ~rank/reward/win {}", d::getRankReward);
        r("offlineIncome", "GET ~water/outline/income {}", d::offlineIncome);
        r("getMyDrops", "GET ~user/water/details {lastTime=0}", () -> d.getMyDrops(0));
        r("exitAppNotify", "GET ~quit/notice {}", d::exitAppNotify);
        LoaderFarm f = LoaderFarm.getInstance();
        group = "LoaderFarm";
        r("checkAppVersion", "GET ~version/check {}", f::checkAppVersion,
                o -> assertEquals(1, ((VmCheckVersion) o).force));
        r("getAccountInfo", "GET ~user/message {}", f::getAccountInfo,
                o -> assertEquals(myId, ((VmAccountInfo) o).userData.userId));
        r("getBusinessFinish", "GET ~task/business/finish {taskId=3}", () -> f.getBusinessFinish(3));
        r("getShareUrl", "GET ~invite/shareUrl {}", f::getShareUrl);
        // This local is named o, so every check lambda after this point names its parameter x; a
        // lambda parameter cannot reuse the name of a local in scope.
        LoaderFortunate o = LoaderFortunate.getInstance();
        group = "LoaderFortunate";
        r("getCircleSheet", "GET ~shai/order {}", o::getCircleSheet);
        r("postUserInfo", "GET ~insert/shop/address {name=张三, phone=13800000000, province=p, city=c, county=a, detail=路1号}",
                () -> o.postUserInfo("张三", "13800000000", "p", "c", "a", "路1号"));
        r("getUserAddress", "GET ~get/shop/address {}", o::getUserAddress);
        r("exchangeGoods", "GET ~garden/cash {productId=1}", () -> o.exchangeGoods(1));
        r("getExRecord", "GET ~cash/record {}", o::getExRecord);
        r("getFruitOrder", "GET ~fruit/order/page {}", o::getFruitOrder);
        LoaderGold g = LoaderGold.getInstance();
        group = "LoaderGold";
        r("common", "GET ~app/common {}", g::common, x -> assertEquals(6, ((VmConf) x).multiAdDistance));
        r("getNewUserAward", "GET ~app/redBag {}", g::getNewUserAward,
                x -> assertEquals(2000, (int) ((VmResultInt) x).result));
        r("income", "GET ~earningsPage/pageDetail {}", g::income);
        r("partnerIncome", "GET ~partner/earningsDetail {}", g::partnerIncome);
        r("incomeIndex", "GET ~earningsPage/contributeRecordList {pageIndex=1, pageSize=10}",
                () -> g.incomeIndex(1, 10), x -> assertEquals(1, ((List<?>) x).size()));
        r("syncSystemMessage", "GET /walk/task/open/systemMessage {type=2}", () -> g.syncSystemMessage(2));
        LoaderInvite i = LoaderInvite.getInstance();
        group = "LoaderInvite";
        // Clears me.masterId when the row runs, not while the table is built. As a result,
        // getMasterInfo, invite and bindMaster each start unbound, even though all three bind to
        // the same master.
        r("getMasterInfo", "GET ~friend/submitBound {masterId=" + masterId + "}", () -> {
            me.masterId = null;
            return i.getMasterInfo(masterId);
        });
        r("invitePage", "GET ~friend/invitePage {}", i::invitePage);
        r("invite", "GET ~friend/bound {masterId=" + masterId + "}", () -> {
            me.masterId = null;
            // invite takes the path from its caller, and the expected log line shows the server
            // received it under /shua-pigfarm/friend/bound.
            return i.invite("shua-pigfarm/friend/bound", masterId);
        });
        LoaderLife l = LoaderLife.getInstance();
        group = "LoaderLife";
        r("getCashDouble", "GET ~cash/double/reward {}", l::getCashDouble);
        r("getGoldDouble", "GET ~gold/double/reward {}", l::getGoldDouble);
        r("getOutLineGold", "GET ~add/outline/gold {}", l::getOutLineGold);
        r("exitAppNotify", "GET ~record/quit {}", l::exitAppNotify);
        LoaderLucky k = LoaderLucky.getInstance();
        group = "LoaderLucky";
        r("luckyIndex", "POST ~lucky/feed {}", k::luckyIndex);
        r("luckyMessage", "POST ~lucky/award/message {type=1, scanVideo=1, num=5}", () -> k.luckyMessage(1, true, 5));
        r("luckyReward", "POST ~lucky/get/reward {index=1, type=2}", () -> k.luckyReward(1, 2),
                x -> assertEquals(100, (int) ((VmResultInt) x).result));
        LoaderMoney m = LoaderMoney.getInstance();
        group = "LoaderMoney";
        r("getWalletData", "GET ~cooperation/cash/page {}", m::getWalletData);
        r("cooperWithdrawal", "GET ~cooperation/cash {}", m::cooperWithdrawal);
        r("getWithdrawalHistory", "GET ~cooperation/cash/record {lastTime=0}", () -> m.getWithdrawalHistory(0),
                x -> assertEquals(1, ((List<?>) x).size()));
        r("getCircleSheet", "GET ~shai/orders {}", m::getCircleSheet);
        r("exchangeGoods", "GET ~garden/cash {productId=2}", () -> m.exchangeGoods(2));
        r("bindMaster", "GET ~friend/bound {masterId=" + masterId + "}", () -> {
            me.masterId = null;
            return m.bindMaster(masterId);
        });
        r("getMyMasterInfo", "GET ~master/info {}", m::getMyMasterInfo);
        r("disciple", "GET ~friend/myDiscipleList {pageIndex=1, pageSize=10}", () -> m.disciple(1, 10));
        r("apprentice", "GET ~friend/myPrenticeList {pageIndex=1, pageSize=10, status=1}", () -> m.apprentice(1, 10, 1),
                x -> assertEquals("小猪", ((VmApprentice) x).friendList.get(0).prenticeName));
        r("getCooperRecord", "GET ~cooperation/record {index=1, pageSize=10}", () -> m.getCooperRecord(1, 10),
                x -> assertEquals("2024-05-01", this.<List<VmCooperRecord>>as(x).get(0).dateMark));
        r("getRecruitPartner", "GET ~cooperation/invite/task {}", m::getRecruitPartner);
        r("getProfitInfo", "GET ~cooperation/data {}", m::getProfitInfo,
                x -> assertEquals(2.0, ((VmProfitModel) x).income, 1e-6));
        r("getCooperInviteReward", "GET ~cooperation/invite/reward {id=1}", () -> m.getCooperInviteReward(1));
        r("getExRecord", "GET ~cash/record {}", m::getExRecord);
        r("getExStoreList", "GET ~fruit/shop {}", m::getExStoreList);
        r("getUserAddress", "GET ~get/user/address {}", m::getUserAddress);
        r("getNotEnoughWater", "GET ~get/video/water {}", m::getNotEnoughWater);
        r("postUserInfo", "GET ~insert/user/address {name=李四, phone=139, province=p, city=c, county=a, detail=d}",
                () -> m.postUserInfo("李四", "139", "p", "c", "a", "d"));
        group = "LoaderNews";
        // The expected body includes myId, although the call only passes the type id "3".
        r("news", "POST /api/news {typeId=3, userId=" + myId + "}", () -> LoaderNews.getInstance().news("3"),
                x -> assertEquals(1, ((List<?>) x).size()));
        LoaderProduct p = LoaderProduct.InnerHolder.INSTANCE;
        group = "LoaderProduct";
        r("product", "GET ~shop/produce {id=2, video=false}", () -> p.product(2, false));
        r("oneKeyAccelerate", "GET ~speed/fast/produce {}", p::oneKeyAccelerate);
        r("getAccelerateByVideo", "GET ~ad/video/speed {id=2}", () -> p.getAccelerateByVideo(2));
        r("fixStore", "GET ~fix/trouble {id=3}", () -> p.fixStore(3));
        r("pullBox", "GET ~receive/box {}", p::pullBox);
        r("pullBoxV2", "GET ~receive/boxV2 {}", p::pullBoxV2);
        r("pullAirport", "GET ~receive/plane/reward {}", p::pullAirport);
        LoaderTask t = LoaderTask.getInstance();
        group = "LoaderTask";
        r("finishMomentTask", "POST ~task/common/share {taskId=1}", () -> t.finishMomentTask(1));
        r("getReward", "POST ~task/daily/getReward {taskId=2}", () -> t.getReward(2));
        r("luckyTaskFinish", "POST ~task/lucky/finish {taskId=3}", () -> t.luckyTaskFinish(3));
        r("finishVideoTask", "POST ~task/common/adVideo {taskId=4, type=video}", () -> t.finishVideoTask(4, "video"));
        r("finishTaskV2", "POST ~task/finish/dailyV2 {taskId=5}", () -> t.finishTaskV2("5"));
        LoaderUser u = LoaderUser.getInstance();
        group = "LoaderUser";
        r("visitorInitGold", "GET ~anony/init/data {}", u::visitorInitGold);
        r("accountInfo", "GET ~user/getHomepage {}", u::accountInfo);
        r("getUserInfo", "GET /bp/user/info {}", u::getUserInfo);
        r("uploadLbs", "POST /bp/user/uploadLbs {lat=1.5, lon=2.5}", () -> u.uploadLbs(1.5, 2.5));
        r("uploadLbsByClient", "POST /bp/user/uploadLbs/client {userId=" + myId + ", latitude=1.5, longitude=2.5}",
                () -> u.uploadLbsByClient(1.5, 2.5));
        r("uploadApps", "POST /bp/user/uploadInstalledApps {pkgNames=a,b}", () -> u.uploadApps("a,b"));
        r("apprentice", "GET ~friend/myPrenticeList {pageIndex=1, pageSize=10, status=1}", () -> u.apprentice(1, 10, 1));
        r("disciple", "GET ~friend/myDiscipleList {pageIndex=1, pageSize=10}", () -> u.disciple(1, 10));
        // No closing brace, so only the prefix is compared (see the endsWith("}") test below) and
        // whatever follows rnd= is not checked.
        r("checkVersion", "POST ~version/check {appCurVersion=100, rnd=", u::checkVersion);
        LoaderWheel w = LoaderWheel.getInstance();
        group = "LoaderWheel";
        r("getWheelData", "POST ~turn/data {}", w::getWheelData, x -> assertEquals(6, ((VmWheelData) x).tables.size()));
        r("beginWheelReward", "POST ~turn/get/reward {}", w::beginWheelReward,
                x -> assertEquals(5, ((VmTurnBeginReward) x).leftTimes));
        r("wheelGetReward", "POST ~turn/add/reward {type=2}", () -> w.wheelGetReward(2),
                x -> assertTrue(((VmTurnGetReward) x).reward > 0));
        // last: bindWx gives the account a new access key
        group = "LoaderUser";
        r("register", "GET /bp/user/register {}", u::register, x -> assertFalse(((VmAccessKey) x).accessKey.isEmpty()));
        // Reads me.accessKey when the check runs, after the call, so it compares against the key
        // the account holds once bindWx has changed it.
        r("bindWx", "GET /bp/user/bindOrLoginByWechat {authCode=wx-1}", () -> u.bindWx("wx-1"),
                x -> assertEquals(me.accessKey, ((VmAccessKey) x).accessKey));
    }

    @After
    public void tearDown() {
        app.stop();
    }

    /** Runs the call to its end on the main looper: {answer, null} or {null, ApiException}. */
    private Object[] run(Row row) throws Exception {
        // Slot 0 takes the answer and slot 1 the ApiException. Whichever is filled first ends the
        // wait.
        Object[] out = new Object[2];
        Observable<Object> call = as(row.call.call());
        // Only onSuccess and onFailure are overridden, so onFailure no longer shows its default
        // refusal toast for these rows.
        call.subscribe(new ResponseObserver<Object>(null) {
            @Override
            public void onSuccess(Object o) {
                out[0] = o;
            }

            @Override
            public void onFailure(ApiException e) {
                out[1] = e;
            }
        });
        // Returns once either slot is non-null. A call that never answers keeps this waiting
        // rather than returning an empty pair.
        AppRun.until(() -> out[0] != null || out[1] != null);
        return out;
    }

    private String lastRequest() {
        // Reads the newest logged request while holding the server's monitor. It throws if nothing
        // has been logged yet.
        synchronized (app.server) {
            return app.server.requests.get(app.server.requests.size() - 1);
        }
    }

    @Test
    public void everyPublicCallSendsItsParametersAndDecodesTheAnswer() throws Exception {
        // Public non-static methods declared by each loader class itself; inherited ones are
        // excluded. TreeSet makes the comparison order-free and collapses overloads into one name.
        // Adding a public method without a row, or keeping a row for a removed method, fails the
        // assertEquals below.
        Set<String> names = new TreeSet<>();
        for (Class<?> c : Arrays.asList(LoaderConfig.class, LoaderCredit.class, LoaderDrop.class, LoaderFarm.class,
                LoaderFortunate.class, LoaderGold.class, LoaderInvite.class, LoaderLife.class, LoaderLucky.class,
                LoaderMoney.class, LoaderNews.class, LoaderProduct.class, LoaderTask.class, LoaderUser.class, LoaderWheel.class))
            for (Method m : c.getDeclaredMethods())
                if (Modifier.isPublic(m.getModifiers()) && !Modifier.isStatic(m.getModifiers()))
                    names.add(c.getSimpleName() + "." + m.getName());
        Set<String> tabled = new TreeSet<>();
        for (Row row : rows) tabled.add(row.name);
        assertEquals(names, tabled);

        for (Row row : rows) {
            // Counts the log before the call, so the next assertion shows that each call sent
            // exactly one request.
            int before = app.server.requests.size();
            Object[] out = run(row);
            assertEquals(row.name, before + 1, app.server.requests.size());
            // Every row is checked as a prefix. A row ending in "}" is then compared in full, so
            // extra or reordered parameters fail too.
            assertTrue(row.name + ": " + lastRequest(), lastRequest().startsWith(row.request));
            if (row.request.endsWith("}")) assertEquals(row.name, row.request, lastRequest());
            // Expected to fail decoding with ApiException.PARSE; continue skips the success checks
            // that follow.
            if (row.name.equals("LoaderUser.apprentice")) {
                // the server answers this request in the shape the friends page reads through
                // LoaderMoney.apprentice ({apprenCount, friendList}); this call reads a list from it
                assertEquals(ApiException.PARSE, ((ApiException) out[1]).getCode());
                continue;
            }
            // The failure text carries the exception message, so a refusal shows why in the test
            // report.
            assertEquals(row.name + " failed: " + (out[1] == null ? "" : ((Exception) out[1]).getMessage()), null, out[1]);
            // A BaseResponse answer must also carry a non-null result, not just arrive.
            if (out[0] instanceof BaseResponse) assertNotNull(row.name, ((BaseResponse<?>) out[0]).result);
            row.check.accept(out[0]);
        }
    }

    @Test
    public void refusalsReachOnFailureWithTheServersMessage() throws Exception {
        // a rule refusal, shown by the default onFailure
        LoaderMoney.getInstance().getCooperInviteReward(99).subscribe(new ResponseObserver<VmResultString>(null) {
            @Override
            public void onSuccess(VmResultString s) {
            }
        });
        AppRun.until(() -> "任务不存在".equals(ShadowToast.getTextOfLatestToast()));

        // without a session every call that needs the account is refused
        App.logout();
        // Rows expected to work without a session; they are skipped. Every other row must end in
        // onFailure with code 401 and the login-expired display message.
        List<String> open = Arrays.asList("LoaderConfig.getBannerList", "LoaderConfig.getConfig", "LoaderConfig.getKingKong",
                "LoaderFortunate.getCircleSheet", "LoaderMoney.getCircleSheet", "LoaderFarm.checkAppVersion", "LoaderGold.common", "LoaderNews.news", "LoaderUser.checkVersion",
                "LoaderUser.register", "LoaderUser.bindWx");
        for (Row row : rows) {
            if (open.contains(row.name)) continue;
            Object[] out = run(row);
            // The message names the row if the call ended in onSuccess or with no ApiException.
            assertTrue(row.name + " reached onSuccess", out[1] instanceof ApiException);
            assertEquals(row.name, 401, ((ApiException) out[1]).getCode());
            assertEquals(row.name, "登录已失效，请重新登录", ((ApiException) out[1]).getDisplayMessage());
        }
    }
}
