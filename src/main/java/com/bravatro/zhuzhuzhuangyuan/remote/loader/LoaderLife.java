/*
 * Sends four GET calls for doubled cash, doubled gold, offline gold collection and an app-quit
 * record. Each method obtains a LifeService through getService and builds the target with
 * api(path). It attaches Headers.headers() and a Params map with no added keys. It returns the raw
 * VmResultInt or VmResultString body without a DataFunction unwrap, and the same
 * RxUtil.schedulerHelper() transformer is composed onto every chain.
 */
package com.bravatro.zhuzhuzhuangyuan.remote.loader;

import com.android.base.helper.RxUtil;
import com.android.base.net.Params;
import com.bravatro.zhuzhuzhuangyuan.remote.base.Headers;
import com.bravatro.zhuzhuzhuangyuan.remote.model.VmResultInt;
import com.bravatro.zhuzhuzhuangyuan.remote.model.VmResultString;

import io.reactivex.Observable;

import retrofit2.http.GET;
import retrofit2.http.HeaderMap;
import retrofit2.http.QueryMap;
import retrofit2.http.Url;

import java.util.Map;

public class LoaderLife extends BaseLoader {

    /**
     * Holder idiom. The private constructor keeps LoaderLifeHolder.INSTANCE as the only
     * LoaderLife.
     */
    public static LoaderLife getInstance() {
        return LoaderLifeHolder.INSTANCE;
    }

    private LoaderLife() {
    }

    public static class LoaderLifeHolder {
        public static final LoaderLife INSTANCE = new LoaderLife();
    }

    /**
     * 双倍奖励--现金
     */
    public Observable<VmResultInt> getCashDouble() {
        // The cash and gold doubling calls differ only in path. Neither sends an amount or id; the
        // request carries only the headers and the base Params map.
        return getService(LifeService.class).getCashDouble(
                api("shua-pigfarm/cash/double/reward"), Headers.headers(), Params.instance().params())
                .compose(RxUtil.schedulerHelper());
    }

    /**
     * 双倍奖励--金币
     */
    public Observable<VmResultInt> getGoldDouble() {
        // This mirrors getCashDouble with the gold path. Callers read the result from the
        // VmResultInt object itself, because nothing unwraps it.
        return getService(LifeService.class).getGoldDouble(
                api("shua-pigfarm/gold/double/reward"), Headers.headers(), Params.instance().params())
                .compose(RxUtil.schedulerHelper());
    }

    /**
     * 获取离线收益
     */
    public Observable<VmResultInt> getOutLineGold() {
        // The offline-gold result comes back as VmResultInt untouched. Any status or amount inside
        // it has to be read by the subscriber.
        return getService(LifeService.class).getOutLineGold(
                api("shua-pigfarm/add/outline/gold"), Headers.headers(), Params.instance().params())
                .compose(RxUtil.schedulerHelper());
    }

    /**
     * The quit record is sent only when the returned Observable is subscribed. Calling this method
     * alone builds the chain but does not perform the request.
     */
    public Observable<VmResultString> exitAppNotify(){
        return getService(LifeService.class).exitAppNotify(
                api("shua-pigfarm/record/quit"), Headers.headers(), Params.instance().params())
                .compose(RxUtil.schedulerHelper());
    }

    public interface LifeService {
        @GET
        Observable<VmResultInt> getCashDouble(@Url String url, @HeaderMap Map<String, Object> headers, @QueryMap Map<String, Object> params);

        @GET
        Observable<VmResultInt> getGoldDouble(@Url String url, @HeaderMap Map<String, Object> headers, @QueryMap Map<String, Object> params);

        @GET
        Observable<VmResultInt> getOutLineGold(@Url String url, @HeaderMap Map<String, Object> headers, @QueryMap Map<String, Object> params);

        @GET
        Observable<VmResultString> exitAppNotify(@Url String url, @HeaderMap Map<String, Object> headers, @QueryMap Map<String, Object> params);
    }

}
