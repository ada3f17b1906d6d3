/*
 * Sends the farm's produce, speed-up, repair, box and plane reward requests as Retrofit GET calls.
 * Every public method takes the same path: getService(ProductService.class) supplies the service,
 * api(...) builds the URL, Headers.headers() gives the header map and Params gives the query map.
 * flatMap(new DataFunction<>()) then turns the BaseResponse<T> into an Observable<T>, and
 * RxUtil.schedulerHelper() applies the shared scheduler transformer.
 */
package com.bravatro.zhuzhuzhuangyuan.remote.loader;

import com.android.base.helper.RxUtil;
import com.android.base.net.BaseResponse;
import com.android.base.net.DataFunction;
import com.android.base.net.Params;
import com.bravatro.zhuzhuzhuangyuan.remote.base.Headers;
import com.bravatro.zhuzhuzhuangyuan.remote.model.VmAirport;
import com.bravatro.zhuzhuzhuangyuan.remote.model.VmBoxReword;
import com.bravatro.zhuzhuzhuangyuan.remote.model.VmFixStore;

import io.reactivex.Observable;

import retrofit2.http.GET;
import retrofit2.http.HeaderMap;
import retrofit2.http.QueryMap;
import retrofit2.http.Url;

import java.util.Map;

public class LoaderProduct extends BaseLoader {

    /**
     * Private, so the only instance is InnerHolder.INSTANCE; this class has no getInstance method,
     * so callers read that field directly.
     */
    private LoaderProduct() {

    }

    /**
     * Holder idiom: the JVM creates INSTANCE only when InnerHolder is first loaded, and class
     * initialization keeps concurrent first access from building two loaders.
     */
    public static class InnerHolder {
        public static final LoaderProduct INSTANCE = new LoaderProduct();
    }

    /**
     * 生产
     *
     * @param productId 产品id
     * @param video     是否看视频领取奖励
     */
    public Observable<Object> product(int productId, boolean video) {
        // Sends id and video as query parameters; disCareResp types the data as Object, so callers
        // receive it as a plain Object rather than a model.
        return getService(ProductService.class).disCareResp(api("shua-pigfarm/shop/produce"), Headers.headers(),
                Params.instance()
                        .put("id", productId)
                        .put("video", video)
                        .params())
                .flatMap(new DataFunction<>())
                .compose(RxUtil.schedulerHelper());
    }

    /**
     * 一键加速
     */
    public Observable<Object> oneKeyAccelerate() {
        // Same disCareResp call but with an empty query map, so no id is sent, unlike
        // getAccelerateByVideo below.
        return getService(ProductService.class).disCareResp(api("shua-pigfarm/speed/fast/produce"), Headers.headers(),
                Params.instance()
                        .params())
                .flatMap(new DataFunction<>())
                .compose(RxUtil.schedulerHelper());
    }

    /**
     * 视频加速
     *
     * @param productId id
     */
    public Observable<Object> getAccelerateByVideo(int productId) {
        // The product id goes in the same query key, id, that product() uses.
        return getService(ProductService.class).disCareResp(api("shua-pigfarm/ad/video/speed"), Headers.headers(),
                Params.instance()
                        .put("id", productId)
                        .params())
                .flatMap(new DataFunction<>())
                .compose(RxUtil.schedulerHelper());
    }

    /**
     * 机器无法使用  维修
     */
    public Observable<VmFixStore> fixStore(int machineId) {
        // Uses fixStore so the data is decoded as VmFixStore; the machine id is sent under the key
        // id.
        return getService(ProductService.class).fixStore(api("shua-pigfarm/fix/trouble"), Headers.headers(),
                Params.instance()
                        .put("id", machineId)
                        .params())
                .flatMap(new DataFunction<>())
                .compose(RxUtil.schedulerHelper());
    }

    /**
     * 领取宝箱
     */
    public Observable<VmBoxReword> pullBox() {
        // pullBox and pullBoxV2 differ only in path; both reuse the pullBox service method and
        // decode VmBoxReword, so a change to that method or model affects both.
        return getService(ProductService.class).pullBox(api("shua-pigfarm/receive/box"), Headers.headers(),
                Params.instance().params())
                .flatMap(new DataFunction<>())
                .compose(RxUtil.schedulerHelper());
    }


    /**
     * 领取宝箱2.0
     */
    public Observable<VmBoxReword> pullBoxV2() {
        return getService(ProductService.class).pullBox(api("shua-pigfarm/receive/boxV2"), Headers.headers(),
                Params.instance().params())
                .flatMap(new DataFunction<>())
                .compose(RxUtil.schedulerHelper());
    }


    /**
     * 领取机场飞机
     */
    public Observable<VmAirport> pullAirport() {
        // pullAir decodes the data as VmAirport; the query map is empty.
        return getService(ProductService.class).pullAir(api("shua-pigfarm/receive/plane/reward"), Headers.headers(),
                Params.instance().params())
                .flatMap(new DataFunction<>())
                .compose(RxUtil.schedulerHelper());
    }


    public interface ProductService {

        /**
         * Shared by the three calls whose response data is not read as a model, so its payload is
         * typed Object.
         */
        @GET
        Observable<BaseResponse<Object>> disCareResp(@Url String url, @HeaderMap Map<String, Object> headers, @QueryMap Map<String, Object> map);

        @GET
        Observable<BaseResponse<VmFixStore>> fixStore(@Url String url, @HeaderMap Map<String, Object> headers, @QueryMap Map<String, Object> map);

        @GET
        Observable<BaseResponse<VmBoxReword>> pullBox(@Url String url, @HeaderMap Map<String, Object> headers, @QueryMap Map<String, Object> map);

        @GET
        Observable<BaseResponse<VmAirport>> pullAir(@Url String url, @HeaderMap Map<String, Object> headers, @QueryMap Map<String, Object> map);
    }
}
