/*
 * Wraps orchard calls as RxJava Observables: the shared-order list, submitting and reading a
 * delivery address, fruit exchange, exchange history and fruit orders. Each method builds its URL
 * with api(path), adds Headers.headers() and a Params map, calls OrchardService through
 * BaseLoader.getService and composes RxUtil.schedulerHelper(). Responses typed BaseResponse<T> are
 * unwrapped to T with DataFunction. postUserInfo and exchangeGoods emit the VmResultString body
 * unchanged. OrchardService also declares wallet, withdrawal, partner, master and disciple
 * endpoints with the same url, header and query shape.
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
import com.bravatro.zhuzhuzhuangyuan.remote.model.VmFruitOrder;
import com.bravatro.zhuzhuzhuangyuan.remote.model.VmMyMaster;
import com.bravatro.zhuzhuzhuangyuan.remote.model.VmOutRecord;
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
 * Orchard, fruit exchange and delivery address calls. The single instance is held by
 * LoaderFortunateHolder.
 */
public class LoaderFortunate extends BaseLoader {

    /**
     * The JVM creates LoaderFortunateHolder.INSTANCE once, when that holder class is first
     * initialised.
     */
    public static LoaderFortunate getInstance() {
        return LoaderFortunateHolder.INSTANCE;
    }

    /**
     * 晒单列表
     */
    public Observable<ArrayList<VmCircleSheet>> getCircleSheet() {
        // DataFunction unwraps the ArrayList<VmCircleSheet> from its BaseResponse before the
        // scheduler step.
        return getService(OrchardService.class)
                .getCircleSheet(api("shua-pigfarm/shai/order"), Headers.headers(), Params.instance().params())
                .flatMap(new DataFunction<>())
                .compose(RxUtil.schedulerHelper());
    }

    /**
     * 兑换水果提交地址信息接口
     *
     * @param name        用户名
     * @param phone       电话号码
     * @param province    省
     * @param city        市
     * @param area        区
     * @param detail      详细地址
     */
    public Observable<VmResultString> postUserInfo(String name, String phone, String province, String city, String area, String detail) {
        // The six values become query parameters, because the service method is a @GET with
        // @QueryMap. The address therefore appears in the request URL rather than in a body.
        Params params = Params.instance();
        // area is sent as "county".
        params.put("name", name)
                .put("phone", phone)
                .put("province", province)
                .put("city", city)
                .put("county", area)
                .put("detail", detail);
        // Emits the VmResultString body directly; this service method has no BaseResponse envelope
        // to unwrap.
        return getService(OrchardService.class)
                .postUserInfo(api("shua-pigfarm/insert/shop/address"), Headers.headers(), params.params())
                .compose(RxUtil.schedulerHelper());
    }

    /**
     * 获取收货地址
     */
    public Observable<VmShopAddress> getUserAddress() {
        // Unwraps the VmShopAddress payload from BaseResponse<VmShopAddress>.
        return getService(OrchardService.class)
                .getUserAddress(api("shua-pigfarm/get/shop/address"), Headers.headers(), Params.instance().params())
                .flatMap(new DataFunction<>())
                .compose(RxUtil.schedulerHelper());
    }


    /**
     * 水果兑换
     *
     * @param exchangeId 兑换商品id
     */
    public Observable<VmResultString> exchangeGoods(int exchangeId) {
        // exchangeId goes out under the query key productId, so exchangeGoods(7) adds productId=7
        // to the common Params. The VmResultString body comes back as it is.
        return getService(OrchardService.class)
                .exchangeGoods(api("shua-pigfarm/garden/cash"), Headers.headers(), Params.instance().put("productId", exchangeId).params())
                .compose(RxUtil.schedulerHelper());
    }

    /**
     * 水果兑换历史
     */
    public Observable<ArrayList<VmExRecord>> getExRecord() {
        // Calls the service method getExHistory on the cash/record path and unwraps the
        // ArrayList<VmExRecord> from its envelope.
        return getService(OrchardService.class)
                .getExHistory(api("shua-pigfarm/cash/record"), Headers.headers(), Params.instance().params())
                .flatMap(new DataFunction<>())
                .compose(RxUtil.schedulerHelper());
    }

    /**
     * 查询水果兑换订单列表
     */
    public Observable<VmFruitOrder> getFruitOrder() {
        // Unwraps the VmFruitOrder payload from its BaseResponse.
        return getService(OrchardService.class)
                .getFruitOrder(api("shua-pigfarm/fruit/order/page"), Headers.headers(), Params.instance().params())
                .flatMap(new DataFunction<>())
                .compose(RxUtil.schedulerHelper());
    }

    public interface OrchardService {

        // 晒单列表
        @GET
        Observable<BaseResponse<ArrayList<VmCircleSheet>>> getCircleSheet(@Url String url, @HeaderMap Map<String, Object> headers,
                                                                 @QueryMap Map<String, Object> params);

        // 兑换水果提交地址信息接口
        @GET
        Observable<VmResultString> postUserInfo(@Url String url, @HeaderMap Map<String, Object> headers,
                                       @QueryMap Map<String, Object> params);

        // 获取收货地址
        @GET
        Observable<BaseResponse<VmShopAddress>> getUserAddress(@Url String url, @HeaderMap Map<String, Object> headers,
                                                      @QueryMap Map<String, Object> params);

        // 水果兑换
        @GET
        Observable<VmResultString> exchangeGoods(@Url String url, @HeaderMap Map<String, Object> headers,
                                        @QueryMap Map<String, Object> params);

        // 水果兑换历史
        @GET
        Observable<BaseResponse<ArrayList<VmExRecord>>> getExHistory(@Url String url, @HeaderMap Map<String, Object> headers,
                                                            @QueryMap Map<String, Object> params);

        // 查询水果订单
        @GET
        Observable<BaseResponse<VmFruitOrder>> getFruitOrder(@Url String url, @HeaderMap Map<String, Object> headers,
                                                    @QueryMap Map<String, Object> params);

        // 查询玩家钱包信息
        @GET
        Observable<BaseResponse<VmWalletData>> getBalanceData(@Url String url, @HeaderMap Map<String, Object> headers,
                                                     @QueryMap Map<String, Object> params);

        // 获取当前领取提现记录
        @GET
        Observable<BaseResponse<ArrayList<VmOutRecord>>> getWithdrawalHistory(@Url String url, @HeaderMap Map<String, Object> headers,
                                                                     @QueryMap Map<String, Object> params);

        // 玩家通知后台，该玩家已领取提现邀请奖励
        @GET
        Observable<VmResultString> friendBound(@Url String url, @HeaderMap Map<String, Object> headers,
                                      @QueryMap Map<String, Object> params);

        // 获取招募合伙人列表
        @GET
        Observable<BaseResponse<VmRecruitPartner>> getRecruitPartner(@Url String url, @HeaderMap Map<String, Object> headers,
                                                            @QueryMap Map<String, Object> params);

        // 获取师傅信息
        @GET
        Observable<BaseResponse<VmMyMaster>> getMyMasterInfo(@Url String url, @HeaderMap Map<String, Object> headers,
                                                    @QueryMap Map<String, Object> params);

        /**
         * Returns the VmResultInt body directly, like the other non-envelope methods in this
         * interface.
         */
        @GET
        Observable<VmResultInt> getNotEnoughWater(@Url String url, @HeaderMap Map<String, Object> headers,
                                         @QueryMap Map<String, Object> params);

        // 获取徒弟列表
        @GET
        Observable<BaseResponse<ArrayList<VmDiscipleBean>>> disciple(@Url String url, @HeaderMap Map<String, Object> headers,
                                                            @QueryMap Map<String, Object> params);

        // 提现督促接口
        @GET
        Observable<VmResultString> cooperWithdrawal(@Url String url, @HeaderMap Map<String, Object> headers,
                                           @QueryMap Map<String, Object> params);

        // 提现邀请领取奖励
        @GET
        Observable<VmResultString> getCooperInviteReward(@Url String url, @HeaderMap Map<String, Object> headers,
                                                @QueryMap Map<String, Object> params);

        // 提现记录
        @GET
        Observable<BaseResponse<ArrayList<VmCooperRecord>>> getCooperRecord(@Url String url, @HeaderMap Map<String, Object> headers,
                                                                   @QueryMap Map<String, Object> params);

        // 师门
        @GET
        Observable<BaseResponse<VmApprentice>> apprentice(@Url String url, @HeaderMap Map<String, Object> headers,
                                                 @QueryMap Map<String, Object> params);
    }

    /**
     * Public holder; its static field is initialised once, on first access, and is the object
     * getInstance returns.
     */
    public static class LoaderFortunateHolder {
        public static final LoaderFortunate INSTANCE = new LoaderFortunate();
    }

    /**
     * Private, so LoaderFortunateHolder.INSTANCE is the only instance.
     */
    private LoaderFortunate() {
    }
}
