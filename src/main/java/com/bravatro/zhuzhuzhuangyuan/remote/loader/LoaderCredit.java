/*
 * Wraps four credit and ticket calls as RxJava Observables. Each method gets the CreditService
 * proxy from BaseLoader.getService, adds Headers.headers() and a Params map (sometimes with one
 * extra key), and composes RxUtil.schedulerHelper(). Paths are fixed in the annotations rather
 * than passed through api(). They start with '/', so Retrofit resolves them from the host root of
 * the base URL and drops any path the base URL carries. The three query calls unwrap their
 * BaseResponse with DataFunction, while exchangeTicket hands back the envelope.
 */
package com.bravatro.zhuzhuzhuangyuan.remote.loader;

import com.android.base.helper.RxUtil;
import com.android.base.net.BaseResponse;
import com.android.base.net.DataFunction;
import com.android.base.net.Params;
import com.bravatro.zhuzhuzhuangyuan.remote.base.Headers;
import com.bravatro.zhuzhuzhuangyuan.remote.model.VmDecInfo;
import com.bravatro.zhuzhuzhuangyuan.remote.model.VmRateInfo;
import com.bravatro.zhuzhuzhuangyuan.remote.model.VmTickets;

import io.reactivex.Observable;

import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.HeaderMap;
import retrofit2.http.POST;
import retrofit2.http.QueryMap;

import java.util.Map;

public class LoaderCredit extends BaseLoader {

    /**
     * Returns Holder.INSTANCE, which the JVM creates once when Holder is first initialised.
     */
    public static LoaderCredit getInstance() {
        return Holder.INSTANCE;
    }

    public Observable<BaseResponse> exchangeTicket(String id) {
        // id travels as a form field in the POST body, not in the query string, because the
        // service method is form-encoded with @FieldMap. The result is the raw BaseResponse, so no
        // DataFunction step applies.
        return getService(CreditService.class)
                .exchangeTicket(Headers.headers(), Params.instance().put("id", id).params())
                .compose(RxUtil.schedulerHelper());
    }

    public Observable<VmDecInfo> getDecList(long lastTime) {
        // lastTime goes into the query string under that key. DataFunction then takes the
        // VmDecInfo out of the BaseResponse envelope.
        return getService(CreditService.class)
                .getDecList(Headers.headers(), Params.instance().put("lastTime", lastTime).params())
                .flatMap(new DataFunction<>())
                .compose(RxUtil.schedulerHelper());
    }

    public Observable<VmTickets> getTickets() {
        // Calls the rateDetail path and emits its VmTickets payload once DataFunction has
        // unwrapped it.
        return getService(CreditService.class)
                .getTickets(Headers.headers(), Params.instance().params())
                .flatMap(new DataFunction<>())
                .compose(RxUtil.schedulerHelper());
    }

    public Observable<VmRateInfo> getRateList(long lastTime) {
        // Same shape as getDecList, but with the getRateList path and a VmRateInfo payload.
        return getService(CreditService.class)
                .getRateList(Headers.headers(), Params.instance().put("lastTime", lastTime).params())
                .flatMap(new DataFunction<>())
                .compose(RxUtil.schedulerHelper());
    }

    /**
     * exchangeTicket is the only method here with @FormUrlEncoded, @POST and @FieldMap instead
     * of @GET and @QueryMap. Keep that set together if its signature changes.
     */
    public interface CreditService {

        // 兑换票
        @FormUrlEncoded
        @POST("/shua-pigfarm/user/exchangeTicket")
        Observable<BaseResponse> exchangeTicket(@HeaderMap Map<String, Object> header,
                                       @FieldMap Map<String, Object> map);

        // 信用分明细
        @GET("/shua-pigfarm/user/getDecList")
        Observable<BaseResponse<VmDecInfo>> getDecList(@HeaderMap Map<String, Object> header,
                                              @QueryMap Map<String, Object> map);

        // 查询当前默认游戏券兑换个数
        @GET("/shua-pigfarm/user/rateDetail")
        Observable<BaseResponse<VmTickets>> getTickets(@HeaderMap Map<String, Object> header,
                                              @QueryMap Map<String, Object> map);

        // 获取信用分明细
        @GET("/shua-pigfarm/user/getRateList")
        Observable<BaseResponse<VmRateInfo>> getRateList(@HeaderMap Map<String, Object> header,
                                                @QueryMap Map<String, Object> map);

    }

    /**
     * Private, so Holder.INSTANCE is the only instance this class creates.
     */
    private LoaderCredit() {
    }

    public static class Holder {
        /**
         * Public field, so it is reachable without getInstance; both give the same object.
         */
        public static final LoaderCredit INSTANCE = new LoaderCredit();
    }
}
