/*
 * Wraps the lucky-star feature's three form-encoded POST calls, and parameters travel in the
 * request body through @FieldMap. luckyIndex and luckyMessage declare BaseResponse-wrapped replies
 * and unwrap them with DataFunction. luckyReward returns its VmResultInt as received. The paths
 * are passed as plain relative strings without api(...), so Retrofit resolves them against the
 * base URL of the service that getService returns.
 */
package com.bravatro.zhuzhuzhuangyuan.remote.loader;

import com.android.base.helper.RxUtil;
import com.android.base.net.BaseResponse;
import com.android.base.net.DataFunction;
import com.android.base.net.Params;
import com.bravatro.zhuzhuzhuangyuan.remote.base.Headers;
import com.bravatro.zhuzhuzhuangyuan.remote.model.VmLuckyIndex;
import com.bravatro.zhuzhuzhuangyuan.remote.model.VmLuckyInfo;
import com.bravatro.zhuzhuzhuangyuan.remote.model.VmResultInt;

import io.reactivex.Observable;

import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.HeaderMap;
import retrofit2.http.POST;
import retrofit2.http.Url;

import java.util.Map;

/**
 * 幸运星
 */
public class LoaderLucky extends BaseLoader {

    /**
     * Holder.INSTANCE is created when Holder is first touched by this call, and every later call
     * returns that same object.
     */
    public static LoaderLucky getInstance() {
        return Holder.INSTANCE;
    }

    public static class Holder {
        public static final LoaderLucky INSTANCE = new LoaderLucky();
    }

    /**
     * 幸运星首页信息
     */
    public Observable<VmLuckyIndex> luckyIndex() {
        // Only the headers and the base Params map are sent. DataFunction turns
        // BaseResponse<VmLuckyIndex> into the VmLuckyIndex emitted to the subscriber.
        return getService(LuckyService.class).luckyIndex("shua-pigfarm/lucky/feed",
                Headers.headers(), Params.instance().params())
                .flatMap(new DataFunction<>())
                .compose(RxUtil.schedulerHelper());
    }

    /**
     * 提交喂养或领取奖励
     */
    public Observable<VmLuckyInfo> luckyMessage(int type,boolean isScanVideo,int num) {
        // isScanVideo is sent as 1 or 0 instead of a boolean. For example, arguments (2, true, 5)
        // produce type=2, scanVideo=1 and num=5 in the form body. type and num pass through
        // unchecked.
        return getService(LuckyService.class).luckyMessage("shua-pigfarm/lucky/award/message",
                Headers.headers(), Params.instance().put("type",type).put("scanVideo",isScanVideo?1:0).put("num",num).params())
                .flatMap(new DataFunction<>())
                .compose(RxUtil.schedulerHelper());
    }

    /**
     * 领取奖励
     */
    public Observable<VmResultInt> luckyReward(int index, int type) {
        // The raw VmResultInt body is returned without a DataFunction step.
        return getService(LuckyService.class).luckyReward("shua-pigfarm/lucky/get/reward",
                Headers.headers(),Params.instance().put("index",index).put("type",type).params())
                .compose(RxUtil.schedulerHelper());
    }

    public interface LuckyService {
        @FormUrlEncoded
        @POST
        Observable<BaseResponse<VmLuckyIndex>> luckyIndex(@Url String url, @HeaderMap Map<String, Object> headers, @FieldMap Map<String, Object> params);

        @FormUrlEncoded
        @POST
        Observable<BaseResponse<VmLuckyInfo>> luckyMessage(@Url String url, @HeaderMap Map<String, Object> headers, @FieldMap Map<String, Object> params);

        /**
         * The return type is VmResultInt rather than BaseResponse, which is why luckyReward
         * composes the scheduler transformer directly.
         */
        @FormUrlEncoded
        @POST
        Observable<VmResultInt> luckyReward(@Url String url, @HeaderMap Map<String, Object> headers, @FieldMap Map<String, Object> params);
    }
}
