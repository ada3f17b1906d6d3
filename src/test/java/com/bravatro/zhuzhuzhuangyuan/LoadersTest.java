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
    private AppRun app;
    private StubServer.Account me, master;
    private final List<Row> rows = new ArrayList<>();

    /** One public call: its name, the request the server logs ("METHOD /path {params}"), the call and a look at its answer. */
    static class Row {
        final String name, request;
        final Callable<Observable<?>> call;
        final Consumer<Object> check;

        Row(String name, String request, Callable<Observable<?>> call, Consumer<Object> check) {
            this.name = name;
            this.request = request;
            this.call = call;
            this.check = check;
        }
    }

    private void r(String name, String request, Callable<Observable<?>> call) {
        r(name, request, call, o -> { });
    }

    private void r(String name, String request, Callable<Observable<?>> call, Consumer<Object> check) {
        rows.add(new Row(name, request, call, check));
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
        me = s.register();
        master = s.register();
        App.user().setAccessKeyAndUserId(me.accessKey).remember();
        me.add("gold", 100_000, "seed");
        me.add("cash", 5, "seed");
        s.addFriend(me.userId, "小猪", true, 0.5);
        s.addCooperRecord(me.userId, "2024-05-01", 1.5, 0.5);
        s.kingKong.add(map("id", 7, "jumpUrl", "ne://tab_me"));
        s.news.add(map("typeId", "3", "title", "新闻"));
        s.setCheck(true);
        s.setLatestVersion("9.9.9", true, "http://127.0.0.1/app.apk", "新版");
        String M = master.userId, U = me.userId;

        LoaderConfig c = LoaderConfig.getInstance();
        r("LoaderConfig.getBannerList", "GET /shua-video/banner/list {}", c::getBannerList);
        r("LoaderConfig.uploadLbs", "GET /bp/user/uploadLbs {}", c::uploadLbs);
        r("LoaderConfig.getConfig", "GET /shua-video/app/common {}", c::getConfig, o -> assertTrue(((VmConfig) o).check));
        r("LoaderConfig.getKingKong", "GET /shua-video/myPage/kingkong {}", c::getKingKong,
                o -> assertEquals("ne://tab_me", this.<List<KingKong>>as(o).get(0).jumpUrl));
        r("LoaderConfig.getInviteUrl", "GET /shua-video/invite/shareUrl {}", c::getInviteUrl);
        LoaderCredit cr = LoaderCredit.getInstance();
        r("LoaderCredit.exchangeTicket", "POST /shua-pigfarm/user/exchangeTicket {id=t1}", () -> cr.exchangeTicket("t1"));
        r("LoaderCredit.getDecList", "GET /shua-pigfarm/user/getDecList {lastTime=5}", () -> cr.getDecList(5));
        r("LoaderCredit.getTickets", "GET /shua-pigfarm/user/rateDetail {}", cr::getTickets);
        r("LoaderCredit.getRateList", "GET /shua-pigfarm/user/getRateList {lastTime=0}", () -> cr.getRateList(0));
        LoaderDrop d = LoaderDrop.getInstance();
        r("LoaderDrop.dropDouble", "GET /shua-pigfarm/water/double/reward {}", d::dropDouble,
                o -> assertEquals(20, (int) ((VmResultInt) o).result));
        r("LoaderDrop.getDropRankList", "GET /shua-pigfarm/rank/water/Message {}", d::getDropRankList);
        r("LoaderDrop.getRankReward", "GET /shua-pigfarm/rank/reward/win {}", d::getRankReward);
        r("LoaderDrop.offlineIncome", "GET /shua-pigfarm/water/outline/income {}", d::offlineIncome);
        r("LoaderDrop.getMyDrops", "GET /shua-pigfarm/user/water/details {lastTime=0}", () -> d.getMyDrops(0));
        r("LoaderDrop.exitAppNotify", "GET /shua-pigfarm/quit/notice {}", d::exitAppNotify);
        LoaderFarm f = LoaderFarm.getInstance();
        r("LoaderFarm.checkAppVersion", "GET /shua-pigfarm/version/check {}", f::checkAppVersion,
                o -> assertEquals(1, ((VmCheckVersion) o).force));
        r("LoaderFarm.getAccountInfo", "GET /shua-pigfarm/user/message {}", f::getAccountInfo,
                o -> assertEquals(U, ((VmAccountInfo) o).userData.userId));
        r("LoaderFarm.getBusinessFinish", "GET /shua-pigfarm/task/business/finish {taskId=3}", () -> f.getBusinessFinish(3));
        r("LoaderFarm.getShareUrl", "GET /shua-pigfarm/invite/shareUrl {}", f::getShareUrl);
        LoaderFortunate o = LoaderFortunate.getInstance();
        r("LoaderFortunate.getCircleSheet", "GET /shua-pigfarm/shai/order {}", o::getCircleSheet);
        r("LoaderFortunate.postUserInfo", "GET /shua-pigfarm/insert/shop/address {name=张三, phone=13800000000, province=p, city=c, county=a, detail=路1号}",
                () -> o.postUserInfo("张三", "13800000000", "p", "c", "a", "路1号"));
        r("LoaderFortunate.getUserAddress", "GET /shua-pigfarm/get/shop/address {}", o::getUserAddress);
        r("LoaderFortunate.exchangeGoods", "GET /shua-pigfarm/garden/cash {productId=1}", () -> o.exchangeGoods(1));
        r("LoaderFortunate.getExRecord", "GET /shua-pigfarm/cash/record {}", o::getExRecord);
        r("LoaderFortunate.getFruitOrder", "GET /shua-pigfarm/fruit/order/page {}", o::getFruitOrder);
        LoaderGold g = LoaderGold.getInstance();
        r("LoaderGold.common", "GET /shua-pigfarm/app/common {}", g::common, x -> assertEquals(6, ((VmConf) x).multiAdDistance));
        r("LoaderGold.getNewUserAward", "GET /shua-pigfarm/app/redBag {}", g::getNewUserAward,
                x -> assertEquals(2000, (int) ((VmResultInt) x).result));
        r("LoaderGold.income", "GET /shua-pigfarm/earningsPage/pageDetail {}", g::income);
        r("LoaderGold.partnerIncome", "GET /shua-pigfarm/partner/earningsDetail {}", g::partnerIncome);
        r("LoaderGold.incomeIndex", "GET /shua-pigfarm/earningsPage/contributeRecordList {pageIndex=1, pageSize=10}",
                () -> g.incomeIndex(1, 10), x -> assertEquals(1, ((List<?>) x).size()));
        r("LoaderGold.syncSystemMessage", "GET /walk/task/open/systemMessage {type=2}", () -> g.syncSystemMessage(2));
        LoaderInvite i = LoaderInvite.getInstance();
        r("LoaderInvite.getMasterInfo", "GET /shua-pigfarm/friend/submitBound {masterId=" + M + "}", () -> {
            me.masterId = null;
            return i.getMasterInfo(M);
        });
        r("LoaderInvite.invitePage", "GET /shua-pigfarm/friend/invitePage {}", i::invitePage);
        r("LoaderInvite.invite", "GET /shua-pigfarm/friend/bound {masterId=" + M + "}", () -> {
            me.masterId = null;
            return i.invite("shua-pigfarm/friend/bound", M);
        });
        LoaderLife l = LoaderLife.getInstance();
        r("LoaderLife.getCashDouble", "GET /shua-pigfarm/cash/double/reward {}", l::getCashDouble);
        r("LoaderLife.getGoldDouble", "GET /shua-pigfarm/gold/double/reward {}", l::getGoldDouble);
        r("LoaderLife.getOutLineGold", "GET /shua-pigfarm/add/outline/gold {}", l::getOutLineGold);
        r("LoaderLife.exitAppNotify", "GET /shua-pigfarm/record/quit {}", l::exitAppNotify);
        LoaderLucky k = LoaderLucky.getInstance();
        r("LoaderLucky.luckyIndex", "POST /shua-pigfarm/lucky/feed {}", k::luckyIndex);
        r("LoaderLucky.luckyMessage", "POST /shua-pigfarm/lucky/award/message {type=1, scanVideo=1, num=5}", () -> k.luckyMessage(1, true, 5));
        r("LoaderLucky.luckyReward", "POST /shua-pigfarm/lucky/get/reward {index=1, type=2}", () -> k.luckyReward(1, 2),
                x -> assertEquals(100, (int) ((VmResultInt) x).result));
        LoaderMoney m = LoaderMoney.getInstance();
        r("LoaderMoney.getWalletData", "GET /shua-pigfarm/cooperation/cash/page {}", m::getWalletData);
        r("LoaderMoney.cooperWithdrawal", "GET /shua-pigfarm/cooperation/cash {}", m::cooperWithdrawal);
        r("LoaderMoney.getWithdrawalHistory", "GET /shua-pigfarm/cooperation/cash/record {lastTime=0}", () -> m.getWithdrawalHistory(0),
                x -> assertEquals(1, ((List<?>) x).size()));
        r("LoaderMoney.getCircleSheet", "GET /shua-pigfarm/shai/orders {}", m::getCircleSheet);
        r("LoaderMoney.exchangeGoods", "GET /shua-pigfarm/garden/cash {productId=2}", () -> m.exchangeGoods(2));
        r("LoaderMoney.bindMaster", "GET /shua-pigfarm/friend/bound {masterId=" + M + "}", () -> {
            me.masterId = null;
            return m.bindMaster(M);
        });
        r("LoaderMoney.getMyMasterInfo", "GET /shua-pigfarm/master/info {}", m::getMyMasterInfo);
        r("LoaderMoney.disciple", "GET /shua-pigfarm/friend/myDiscipleList {pageIndex=1, pageSize=10}", () -> m.disciple(1, 10));
        r("LoaderMoney.apprentice", "GET /shua-pigfarm/friend/myPrenticeList {pageIndex=1, pageSize=10, status=1}", () -> m.apprentice(1, 10, 1),
                x -> assertEquals("小猪", ((VmApprentice) x).friendList.get(0).prenticeName));
        r("LoaderMoney.getCooperRecord", "GET /shua-pigfarm/cooperation/record {index=1, pageSize=10}", () -> m.getCooperRecord(1, 10),
                x -> assertEquals("2024-05-01", this.<List<VmCooperRecord>>as(x).get(0).dateMark));
        r("LoaderMoney.getRecruitPartner", "GET /shua-pigfarm/cooperation/invite/task {}", m::getRecruitPartner);
        r("LoaderMoney.getProfitInfo", "GET /shua-pigfarm/cooperation/data {}", m::getProfitInfo,
                x -> assertEquals(2.0, ((VmProfitModel) x).income, 1e-6));
        r("LoaderMoney.getCooperInviteReward", "GET /shua-pigfarm/cooperation/invite/reward {id=1}", () -> m.getCooperInviteReward(1));
        r("LoaderMoney.getExRecord", "GET /shua-pigfarm/cash/record {}", m::getExRecord);
        r("LoaderMoney.getExStoreList", "GET /shua-pigfarm/fruit/shop {}", m::getExStoreList);
        r("LoaderMoney.getUserAddress", "GET /shua-pigfarm/get/user/address {}", m::getUserAddress);
        r("LoaderMoney.getNotEnoughWater", "GET /shua-pigfarm/get/video/water {}", m::getNotEnoughWater);
        r("LoaderMoney.postUserInfo", "GET /shua-pigfarm/insert/user/address {name=李四, phone=139, province=p, city=c, county=a, detail=d}",
                () -> m.postUserInfo("李四", "139", "p", "c", "a", "d"));
        r("LoaderNews.news", "POST /api/news {typeId=3, userId=" + U + "}", () -> LoaderNews.getInstance().news("3"),
                x -> assertEquals(1, ((List<?>) x).size()));
        LoaderProduct p = LoaderProduct.InnerHolder.INSTANCE;
        r("LoaderProduct.product", "GET /shua-pigfarm/shop/produce {id=2, video=false}", () -> p.product(2, false));
        r("LoaderProduct.oneKeyAccelerate", "GET /shua-pigfarm/speed/fast/produce {}", p::oneKeyAccelerate);
        r("LoaderProduct.getAccelerateByVideo", "GET /shua-pigfarm/ad/video/speed {id=2}", () -> p.getAccelerateByVideo(2));
        r("LoaderProduct.fixStore", "GET /shua-pigfarm/fix/trouble {id=3}", () -> p.fixStore(3));
        r("LoaderProduct.pullBox", "GET /shua-pigfarm/receive/box {}", p::pullBox);
        r("LoaderProduct.pullBoxV2", "GET /shua-pigfarm/receive/boxV2 {}", p::pullBoxV2);
        r("LoaderProduct.pullAirport", "GET /shua-pigfarm/receive/plane/reward {}", p::pullAirport);
        LoaderTask t = LoaderTask.getInstance();
        r("LoaderTask.finishMomentTask", "POST /shua-pigfarm/task/common/share {taskId=1}", () -> t.finishMomentTask(1));
        r("LoaderTask.getReward", "POST /shua-pigfarm/task/daily/getReward {taskId=2}", () -> t.getReward(2));
        r("LoaderTask.luckyTaskFinish", "POST /shua-pigfarm/task/lucky/finish {taskId=3}", () -> t.luckyTaskFinish(3));
        r("LoaderTask.finishVideoTask", "POST /shua-pigfarm/task/common/adVideo {taskId=4, type=video}", () -> t.finishVideoTask(4, "video"));
        r("LoaderTask.finishTaskV2", "POST /shua-pigfarm/task/finish/dailyV2 {taskId=5}", () -> t.finishTaskV2("5"));
        LoaderUser u = LoaderUser.getInstance();
        r("LoaderUser.visitorInitGold", "GET /shua-pigfarm/anony/init/data {}", u::visitorInitGold);
        r("LoaderUser.accountInfo", "GET /shua-pigfarm/user/getHomepage {}", u::accountInfo);
        r("LoaderUser.getUserInfo", "GET /bp/user/info {}", u::getUserInfo);
        r("LoaderUser.uploadLbs", "POST /bp/user/uploadLbs {lat=1.5, lon=2.5}", () -> u.uploadLbs(1.5, 2.5));
        r("LoaderUser.uploadLbsByClient", "POST /bp/user/uploadLbs/client {userId=" + U + ", latitude=1.5, longitude=2.5}",
                () -> u.uploadLbsByClient(1.5, 2.5));
        r("LoaderUser.uploadApps", "POST /bp/user/uploadInstalledApps {pkgNames=a,b}", () -> u.uploadApps("a,b"));
        r("LoaderUser.apprentice", "GET /shua-pigfarm/friend/myPrenticeList {pageIndex=1, pageSize=10, status=1}", () -> u.apprentice(1, 10, 1));
        r("LoaderUser.disciple", "GET /shua-pigfarm/friend/myDiscipleList {pageIndex=1, pageSize=10}", () -> u.disciple(1, 10));
        r("LoaderUser.checkVersion", "POST /shua-pigfarm/version/check {appCurVersion=100, rnd=", u::checkVersion);
        LoaderWheel w = LoaderWheel.getInstance();
        r("LoaderWheel.getWheelData", "POST /shua-pigfarm/turn/data {}", w::getWheelData, x -> assertEquals(6, ((VmWheelData) x).tables.size()));
        r("LoaderWheel.beginWheelReward", "POST /shua-pigfarm/turn/get/reward {}", w::beginWheelReward,
                x -> assertEquals(5, ((VmTurnBeginReward) x).leftTimes));
        r("LoaderWheel.wheelGetReward", "POST /shua-pigfarm/turn/add/reward {type=2}", () -> w.wheelGetReward(2),
                x -> assertTrue(((VmTurnGetReward) x).reward > 0));
        // last: bindWx gives the account a new access key
        r("LoaderUser.register", "GET /bp/user/register {}", u::register, x -> assertFalse(((VmAccessKey) x).accessKey.isEmpty()));
        r("LoaderUser.bindWx", "GET /bp/user/bindOrLoginByWechat {authCode=wx-1}", () -> u.bindWx("wx-1"),
                x -> assertEquals(me.accessKey, ((VmAccessKey) x).accessKey));
    }

    @After
    public void tearDown() {
        app.stop();
    }

    /** Runs the call to its end on the main looper: {answer, null} or {null, ApiException}. */
    private Object[] run(Row row) throws Exception {
        Object[] out = new Object[2];
        Observable<Object> call = as(row.call.call());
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
        AppRun.until(() -> out[0] != null || out[1] != null);
        return out;
    }

    private String lastRequest() {
        synchronized (app.server) {
            return app.server.requests.get(app.server.requests.size() - 1);
        }
    }

    @Test
    public void everyPublicCallSendsItsParametersAndDecodesTheAnswer() throws Exception {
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
            int before = app.server.requests.size();
            Object[] out = run(row);
            assertEquals(row.name, before + 1, app.server.requests.size());
            assertTrue(row.name + ": " + lastRequest(), lastRequest().startsWith(row.request));
            if (row.request.endsWith("}")) assertEquals(row.name, row.request, lastRequest());
            if (row.name.equals("LoaderUser.apprentice")) {
                // the server answers this request in the shape the friends page reads through
                // LoaderMoney.apprentice ({apprenCount, friendList}); this call reads a list from it
                assertEquals(ApiException.PARSE, ((ApiException) out[1]).getCode());
                continue;
            }
            assertEquals(row.name + " failed: " + (out[1] == null ? "" : ((Exception) out[1]).getMessage()), null, out[1]);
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
        List<String> open = Arrays.asList("LoaderConfig.getBannerList", "LoaderConfig.getConfig", "LoaderConfig.getKingKong",
                "LoaderFortunate.getCircleSheet", "LoaderMoney.getCircleSheet", "LoaderFarm.checkAppVersion", "LoaderGold.common", "LoaderNews.news", "LoaderUser.checkVersion",
                "LoaderUser.register", "LoaderUser.bindWx");
        for (Row row : rows) {
            if (open.contains(row.name)) continue;
            Object[] out = run(row);
            assertTrue(row.name + " reached onSuccess", out[1] instanceof ApiException);
            assertEquals(row.name, 401, ((ApiException) out[1]).getCode());
            assertEquals(row.name, "登录已失效，请重新登录", ((ApiException) out[1]).getDisplayMessage());
        }
    }
}
