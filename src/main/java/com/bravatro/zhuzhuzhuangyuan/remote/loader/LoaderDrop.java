/*
 * Wraps six water-drop, ranking, offline-income and exit-notice GET calls as RxJava Observables.
 * Each method builds its URL with api(path), adds Headers.headers() and Params, calls DropService
 * through BaseLoader.getService and composes RxUtil.schedulerHelper(). getDropRankList,
 * getRankReward and getMyDrops unwrap a BaseResponse<T> with DataFunction. dropDouble,
 * offlineIncome and exitAppNotify declare VmResultInt or VmResultString as the whole response
 * body, so nothing is unwrapped and subscribers read that object directly.
 */
package com.bravatro.zhuzhuzhuangyuan.remote.loader;

import com.android.base.helper.RxUtil;
import com.android.base.net.BaseResponse;
import com.android.base.net.DataFunction;
import com.android.base.net.Params;
import com.bravatro.zhuzhuzhuangyuan.remote.base.Headers;
import com.bravatro.zhuzhuzhuangyuan.remote.model.VmDropRankList;
import com.bravatro.zhuzhuzhuangyuan.remote.model.VmMyDrop;
import com.bravatro.zhuzhuzhuangyuan.remote.model.VmRankGoldWin;
import com.bravatro.zhuzhuzhuangyuan.remote.model.VmResultInt;
import com.bravatro.zhuzhuzhuangyuan.remote.model.VmResultString;

import io.reactivex.Observable;

import retrofit2.http.GET;
import retrofit2.http.HeaderMap;
import retrofit2.http.QueryMap;
import retrofit2.http.Url;

import java.util.Map;

/**
 * Water drop, ranking and offline income calls. The single instance is held by LoaderDropHolder
 * and reached only via getInstance.
 */
public class LoaderDrop extends BaseLoader {

    /**
     * The JVM creates LoaderDropHolder.INSTANCE when that holder class is first initialised, once
     * even under concurrent first calls.
     */
    public static LoaderDrop getInstance() {
        return LoaderDropHolder.INSTANCE;
    }

    public Observable<VmResultInt> dropDouble() {
        // No DataFunction step, since the service already parses the body as VmResultInt.
        return getService(DropService.class)
                .dropDouble(api("shua-pigfarm/water/double/reward"), Headers.headers(), Params.instance().params())
                .compose(RxUtil.schedulerHelper());
    }

    /**
     * 获取用户排名榜数据
     */
    public Observable<VmDropRankList> getDropRankList() {
        // URL paths are case-sensitive, so the capital M in Message must stay as written.
        // DataFunction unwraps the VmDropRankList payload.
        return getService(DropService.class)
                .getDropRankList(api("shua-pigfarm/rank/water/Message"), Headers.headers(), Params.instance().params())
                .flatMap(new DataFunction<>())
                .compose(RxUtil.schedulerHelper());
    }

    /**
     * 获取排名奖励
     */
    public Observable<VmRankGoldWin> getRankReward() {
        // Unwraps the VmRankGoldWin payload from its BaseResponse envelope.
        return getService(DropService.class)
                .getRankReward(api("shua-pigfarm/rank/reward/win"), Headers.headers(), Params.instance().params())
                .flatMap(new DataFunction<>())
                .compose(RxUtil.schedulerHelper());
    }

    /**
     * 获取离线收益（天降之雨）
     */
    public Observable<VmResultInt> offlineIncome() {
        // Emits the VmResultInt body as it is, the same as dropDouble.
        return getService(DropService.class)
                .offlineIncome(api("shua-pigfarm/water/outline/income"), Headers.headers(), Params.instance().params())
                .compose(RxUtil.schedulerHelper());
    }

    /**
     * 获取我的水滴历史信息
     */
    public Observable<VmMyDrop> getMyDrops(long lastTime) {
        // lastTime is added to the query under that key, next to the common Params. The VmMyDrop
        // payload is then unwrapped by DataFunction.
        return getService(DropService.class)
                .getMyDrops(api("shua-pigfarm/user/water/details"), Headers.headers(), Params.instance().put("lastTime", lastTime).params())
                .flatMap(new DataFunction<>())
                .compose(RxUtil.schedulerHelper());
    }

    /**
     * 退出app产生的提示信息
     */
    public Observable<VmResultString> exitAppNotify() {
        // Emits VmResultString directly, with no unwrap step.
        return getService(DropService.class)
                .exitAppNotify(api("shua-pigfarm/quit/notice"), Headers.headers(), Params.instance().params())
                .compose(RxUtil.schedulerHelper());
    }


    public interface DropService {

        // 获取用户排名榜数据
        @GET
        Observable<BaseResponse<VmDropRankList>> getDropRankList(@Url String url,
                                                        @HeaderMap Map<String, Object> headers,
                                                        @QueryMap Map<String, Object> params);

        // 获取排名奖励
        @GET
        Observable<BaseResponse<VmRankGoldWin>> getRankReward(@Url String url,
                                                     @HeaderMap Map<String, Object> headers,
                                                     @QueryMap Map<String, Object> params);


        @GET
        Observable<BaseResponse<VmMyDrop>> getMyDrops(@Url String url,
                                             @HeaderMap Map<String, Object> headers,
                                             @QueryMap Map<String, Object> params);

        @GET
        Observable<VmResultInt> dropDouble(@Url String url,
                                  @HeaderMap Map<String, Object> headers,
                                  @QueryMap Map<String, Object> params);

        @GET
        Observable<VmResultInt> offlineIncome(@Url String url,
                                     @HeaderMap Map<String, Object> headers,
                                     @QueryMap Map<String, Object> params);

        @GET
        Observable<VmResultString> exitAppNotify(@Url String url,
                                        @HeaderMap Map<String, Object> headers,
                                        @QueryMap Map<String, Object> params);


    }

    /**
     * Public holder whose static field is initialised on first access to the class; INSTANCE is
     * the object getInstance returns.
     */
    public static class LoaderDropHolder {
        public static final LoaderDrop INSTANCE = new LoaderDrop();
    }

    /**
     * Private, so LoaderDropHolder.INSTANCE is the only instance.
     */
    private LoaderDrop() {
    }
}
