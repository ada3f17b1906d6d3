/*
 * Every method follows one shape: take the MoneyService proxy from getService, build the URL with
 * api(path), and send Headers.headers() plus a Params map as GET query values. Endpoints whose
 * MoneyService method returns BaseResponse<T> add flatMap(new DataFunction<>()), so callers
 * receive T, including the ArrayList pages. The others return their VmResultString or VmResultInt
 * bodies untouched. Paged lists use caller-chosen keys: a lastTime value, pageIndex with pageSize,
 * or index with pageSize. Finally, RxUtil.schedulerHelper() is composed onto each chain.
 */
package com.bravatro.zhuzhuzhuangyuan.remote.loader;

import com.android.base.helper.RxUtil;
import com.android.base.net.BaseResponse;
import com.android.base.net.DataFunction;
import com.android.base.net.Params;
import com.bravatro.zhuzhuzhuangyuan.remote.base.Headers;
import com.bravatro.zhuzhuzhuangyuan.remote.model.VmApprentice;
import com.bravatro.zhuzhuzhuangyuan.remote.model.VmCircleSheet;
import com.bravatro.zhuzhuzhuangyuan.remote.model.VmCooperRecord;
import com.bravatro.zhuzhuzhuangyuan.remote.model.VmDiscipleBean;
import com.bravatro.zhuzhuzhuangyuan.remote.model.VmExRecord;
import com.bravatro.zhuzhuzhuangyuan.remote.model.VmExStore;
import com.bravatro.zhuzhuzhuangyuan.remote.model.VmMyMaster;
import com.bravatro.zhuzhuzhuangyuan.remote.model.VmOutRecord;
import com.bravatro.zhuzhuzhuangyuan.remote.model.VmProfitModel;
import com.bravatro.zhuzhuzhuangyuan.remote.model.VmRecruitPartner;
import com.bravatro.zhuzhuzhuangyuan.remote.model.VmResultInt;
import com.bravatro.zhuzhuzhuangyuan.remote.model.VmResultString;
import com.bravatro.zhuzhuzhuangyuan.remote.model.VmShopAddress;
import com.bravatro.zhuzhuzhuangyuan.remote.model.VmWalletData;

import io.reactivex.Observable;

import retrofit2.http.GET;
import retrofit2.http.HeaderMap;
import retrofit2.http.QueryMap;
import retrofit2.http.Url;

import java.util.ArrayList;
import java.util.Map;

/**
 * Calls for the wallet, withdrawal, partner, disciple, exchange and address screens. The only
 * instance comes from LoaderMoneyHolder.
 */
public class LoaderMoney extends BaseLoader {

    /**
     * The first call loads LoaderMoneyHolder and runs the private constructor once. Every later
     * call returns that same static field.
     */
    public static LoaderMoney getInstance() {
        return LoaderMoneyHolder.INSTANCE;
    }

    private LoaderMoney() {
    }

    public static class LoaderMoneyHolder {
        public static final LoaderMoney INSTANCE = new LoaderMoney();
    }

    /**
     * 存钱罐余额
     */
    public Observable<VmWalletData> getWalletData() {
        // The loader method and the Retrofit method have different names (getWalletData calls
        // getBalanceData). The BaseResponse<VmWalletData> reply is unwrapped to VmWalletData.
        return getService(MoneyService.class).getBalanceData(api("shua-pigfarm/cooperation/cash/page"),
                Headers.headers(), Params.instance().params())
                .flatMap(new DataFunction<>())
                .compose(RxUtil.schedulerHelper());
    }

    /**
     * 提现
     */
    public Observable<VmResultString> cooperWithdrawal() {
        // No amount or account is passed; the request carries only the headers and the base Params
        // map. The VmResultString reply reaches the subscriber without unwrapping.
        return getService(MoneyService.class).cooperWithdrawal(api("shua-pigfarm/cooperation/cash"),
                Headers.headers(), Params.instance().params())
                .compose(RxUtil.schedulerHelper());
    }

    /**
     * 提现记录
     */
    public Observable<ArrayList<VmOutRecord>> getWithdrawalHistory(long lastTime) {
        // lastTime is sent as the "lastTime" query value in its decimal string form; for example,
        // 0 becomes lastTime=0. The list arrives as ArrayList<VmOutRecord> after DataFunction.
        return getService(MoneyService.class).getWithdrawalHistory(api("shua-pigfarm/cooperation/cash/record"),
                Headers.headers(), Params.instance().put("lastTime", lastTime).params())
                .flatMap(new DataFunction<>())
                .compose(RxUtil.schedulerHelper());
    }

    /**
     * 获取图纸列表
     */
    public Observable<ArrayList<VmCircleSheet>> getCircleSheet() {
        // The reply is a BaseResponse around a list. DataFunction yields the
        // ArrayList<VmCircleSheet> itself, so subscribers never see the wrapper.
        return getService(MoneyService.class).getCircleSheet(api("shua-pigfarm/shai/orders"),
                Headers.headers(), Params.instance().params())
                .flatMap(new DataFunction<>())
                .compose(RxUtil.schedulerHelper());
    }

    /**
     * 图纸兑换
     */
    public Observable<VmResultString> exchangeGoods(int id) {
        // The int argument is sent under the key productId, not id. The VmResultString reply is
        // returned without a DataFunction step.
        return getService(MoneyService.class).exchangeGoods(api("shua-pigfarm/garden/cash"), Headers.headers(),
                Params.instance().put("productId", id).params())
                .compose(RxUtil.schedulerHelper());
    }

    /**
     * 绑定师傅
     */
    public Observable<VmResultString> bindMaster(String masterId) {
        // LoaderInvite.getMasterInfo sends the same key to submitBound instead of
        // "shua-pigfarm/friend/bound".
        return getService(MoneyService.class).friendBound(api("shua-pigfarm/friend/bound"),
                Headers.headers(), Params.instance().put("masterId", masterId).params())
                .compose(RxUtil.schedulerHelper());
    }

    /**
     * 我的师傅
     */
    public Observable<VmMyMaster> getMyMasterInfo() {
        // No master id is sent; only the headers and the base Params map accompany the request.
        // The BaseResponse<VmMyMaster> reply is unwrapped to VmMyMaster.
        return getService(MoneyService.class).getMyMasterInfo(api("shua-pigfarm/master/info"),
                Headers.headers(), Params.instance().params())
                .flatMap(new DataFunction<>())
                .compose(RxUtil.schedulerHelper());

    }

    /**
     * 我的徒弟
     */
    public Observable<ArrayList<VmDiscipleBean>> disciple(int pageIndex, int pageSize) {
        // pageIndex and pageSize pass straight into the query with no range check, so zero or
        // negative values reach the server unchanged. The result is unwrapped to
        // ArrayList<VmDiscipleBean>.
        return getService(MoneyService.class).disciple(api("shua-pigfarm/friend/myDiscipleList"),
                Headers.headers(), Params.instance().put("pageIndex", pageIndex).put("pageSize", pageSize).params())
                .flatMap(new DataFunction<>())
                .compose(RxUtil.schedulerHelper());
    }

    /**
     * 我的徒孙/徒孙媳
     */
    public Observable<VmApprentice> apprentice(int pageIndex, int pageSize, int status) {
        // This uses the same paging keys as disciple plus a status value, all sent as given. The
        // reply is a single VmApprentice rather than a bare list.
        return getService(MoneyService.class).apprentice(api("shua-pigfarm/friend/myPrenticeList"),
                Headers.headers(), Params.instance().put("pageIndex", pageIndex).put("pageSize", pageSize).put("status", status).params())
                .flatMap(new DataFunction<>())
                .compose(RxUtil.schedulerHelper());
    }

    /**
     * 获取合作伙伴中奖励到账时间列表
     */
    public Observable<ArrayList<VmCooperRecord>> getCooperRecord(int index, int pageSize) {
        // This endpoint's page key is index, not pageIndex as in disciple and apprentice. It is
        // paired with pageSize, and the list is unwrapped to ArrayList<VmCooperRecord>.
        return getService(MoneyService.class).getCooperRecord(api("shua-pigfarm/cooperation/record"),
                Headers.headers(), Params.instance().put("index", index).put("pageSize", pageSize).params())
                .flatMap(new DataFunction<>())
                .compose(RxUtil.schedulerHelper());
    }

    /**
     * 获取邀请合作伙伴任务信息
     */
    public Observable<VmRecruitPartner> getRecruitPartner() {
        // Only the base params are sent. DataFunction unwraps BaseResponse<VmRecruitPartner> into
        // the task model.
        return getService(MoneyService.class).getRecruitPartner(api("shua-pigfarm/cooperation/invite/task"),
                Headers.headers(), Params.instance().params())
                .flatMap(new DataFunction<>())
                .compose(RxUtil.schedulerHelper());
    }

    /**
     * 合作伙伴页信息
     */
    public Observable<VmProfitModel> getProfitInfo() {
        // Only the base params are sent. The BaseResponse<VmProfitModel> reply is unwrapped to
        // VmProfitModel.
        return getService(MoneyService.class).getProfitInfo(api("shua-pigfarm/cooperation/data"),
                Headers.headers(), Params.instance().params())
                .flatMap(new DataFunction<>())
                .compose(RxUtil.schedulerHelper());
    }

    /**
     * 领取合作伙伴任务奖励
     */
    public Observable<VmResultString> getCooperInviteReward(int id) {
        // The task id goes out under the key id. The VmResultString reply is not unwrapped, so
        // callers read its outcome directly.
        return getService(MoneyService.class).getCooperInviteReward(api("shua-pigfarm/cooperation/invite/reward"),
                Headers.headers(), Params.instance().put("id", id).params())
                .compose(RxUtil.schedulerHelper());
    }

    /**
     * 兑换记录
     */
    public Observable<ArrayList<VmExRecord>> getExRecord() {
        // getExRecord maps to the interface's getExHistory at the cash/record path. The result is
        // unwrapped to ArrayList<VmExRecord>.
        return getService(MoneyService.class).getExHistory(api("shua-pigfarm/cash/record"),
                Headers.headers(), Params.instance().params())
                .flatMap(new DataFunction<>())
                .compose(RxUtil.schedulerHelper());
    }

    /**
     * 获取兑换商场列表
     */
    public Observable<VmExStore> getExStoreList() {
        // The reply is unwrapped to a single VmExStore object rather than to a list.
        return getService(MoneyService.class).getExStoreList(api("shua-pigfarm/fruit/shop"),
                Headers.headers(), Params.instance().params())
                .flatMap(new DataFunction<>())
                .compose(RxUtil.schedulerHelper());
    }

    /**
     * 领取地址信息
     */
    public Observable<VmShopAddress> getUserAddress() {
        // No keys are added; the BaseResponse<VmShopAddress> reply is unwrapped to VmShopAddress.
        return getService(MoneyService.class).getUserAddress(api("shua-pigfarm/get/user/address"),
                Headers.headers(), Params.instance().params())
                .flatMap(new DataFunction<>())
                .compose(RxUtil.schedulerHelper());
    }

    /**
     * 获取水不足时观看视频返回水量
     */
    public Observable<VmResultInt> getNotEnoughWater() {
        // The VmResultInt comes back as received, with no DataFunction step.
        return getService(MoneyService.class).getNotEnoughWater(api("shua-pigfarm/get/video/water"),
                Headers.headers(), Params.instance().params())
                .compose(RxUtil.schedulerHelper());
    }

    /**
     * 提交及领取地址
     */
    public Observable<VmResultString> postUserInfo(String name, String mobile, String province, String city, String area, String address) {
        // The Java parameters are mapped onto different server keys: mobile is sent as phone, area
        // as county and address as detail, while name, province and city keep their names.
        // MoneyService.postUserInfo is a GET with @QueryMap, so all six values go out in the URL
        // query string.
        return getService(MoneyService.class).postUserInfo(api("shua-pigfarm/insert/user/address"), Headers.headers(),
                Params.instance().put("name", name).put("phone", mobile).put("province", province)
                        .put("city", city).put("county", area).put("detail", address).params())
                .compose(RxUtil.schedulerHelper());
    }

    public interface MoneyService {
        @GET
        Observable<BaseResponse<VmWalletData>> getBalanceData(@Url String url, @HeaderMap Map<String, Object> headers, @QueryMap Map<String, Object> params);

        @GET
        Observable<VmResultString> cooperWithdrawal(@Url String url, @HeaderMap Map<String, Object> headers, @QueryMap Map<String, Object> params);

        @GET
        Observable<BaseResponse<VmApprentice>> apprentice(@Url String url, @HeaderMap Map<String, Object> headers, @QueryMap Map<String, Object> params);

        @GET
        Observable<BaseResponse<ArrayList<VmOutRecord>>> getWithdrawalHistory(@Url String url, @HeaderMap Map<String, Object> headers, @QueryMap Map<String, Object> params);

        @GET
        Observable<BaseResponse<ArrayList<VmCircleSheet>>> getCircleSheet(@Url String url, @HeaderMap Map<String, Object> headers, @QueryMap Map<String, Object> params);

        @GET
        Observable<VmResultString> exchangeGoods(@Url String url, @HeaderMap Map<String, Object> headers, @QueryMap Map<String, Object> params);

        @GET
        Observable<VmResultString> friendBound(@Url String url, @HeaderMap Map<String, Object> headers, @QueryMap Map<String, Object> params);

        @GET
        Observable<BaseResponse<VmMyMaster>> getMyMasterInfo(@Url String url, @HeaderMap Map<String, Object> headers, @QueryMap Map<String, Object> params);

        @GET
        Observable<BaseResponse<ArrayList<VmDiscipleBean>>> disciple(@Url String url, @HeaderMap Map<String, Object> headers, @QueryMap Map<String, Object> params);

        @GET
        Observable<BaseResponse<ArrayList<VmCooperRecord>>> getCooperRecord(@Url String url, @HeaderMap Map<String, Object> headers, @QueryMap Map<String, Object> params);

        @GET
        Observable<BaseResponse<VmRecruitPartner>> getRecruitPartner(@Url String url, @HeaderMap Map<String, Object> headers, @QueryMap Map<String, Object> params);

        @GET
        Observable<BaseResponse<VmProfitModel>> getProfitInfo(@Url String url, @HeaderMap Map<String, Object> headers, @QueryMap Map<String, Object> params);

        @GET
        Observable<VmResultString> getCooperInviteReward(@Url String url, @HeaderMap Map<String, Object> headers, @QueryMap Map<String, Object> params);

        @GET
        Observable<BaseResponse<ArrayList<VmExRecord>>> getExHistory(@Url String url, @HeaderMap Map<String, Object> headers, @QueryMap Map<String, Object> params);

        @GET
        Observable<BaseResponse<VmExStore>> getExStoreList(@Url String url, @HeaderMap Map<String, Object> headers, @QueryMap Map<String, Object> params);

        @GET
        Observable<BaseResponse<VmShopAddress>> getUserAddress(@Url String url, @HeaderMap Map<String, Object> headers, @QueryMap Map<String, Object> params);

        @GET
        Observable<VmResultString> postUserInfo(@Url String url, @HeaderMap Map<String, Object> headers, @QueryMap Map<String, Object> params);

        @GET
        Observable<VmResultInt> getNotEnoughWater(@Url String url, @HeaderMap Map<String, Object> headers, @QueryMap Map<String, Object> params);
    }
}
