/*
 * Drives the prize wheel: it reads the wheel data, starts a spin reward and adds a reward of a
 * given type. All three calls are form-encoded POSTs through WheelService with api(...) URLs,
 * Headers.headers() and Params as form fields. DataFunction turns each BaseResponse<T> into T, and
 * RxUtil.schedulerHelper() applies the shared scheduler transformer. The instance comes from
 * getInstance().
 */
package com.bravatro.zhuzhuzhuangyuan.remote.loader;

import com.android.base.helper.RxUtil;
import com.android.base.net.BaseResponse;
import com.android.base.net.DataFunction;
import com.android.base.net.Params;
import com.bravatro.zhuzhuzhuangyuan.remote.base.Headers;
import com.bravatro.zhuzhuzhuangyuan.remote.model.VmTurnBeginReward;
import com.bravatro.zhuzhuzhuangyuan.remote.model.VmTurnGetReward;
import com.bravatro.zhuzhuzhuangyuan.remote.model.VmWheelData;

import io.reactivex.Observable;

import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.HeaderMap;
import retrofit2.http.POST;
import retrofit2.http.Url;

import java.util.Map;

public class LoaderWheel extends BaseLoader {

    /**
     * Private, so the only instance is LoaderWheelHolder.INSTANCE.
     */
    private LoaderWheel() {

    }

    /**
     * Holder idiom: INSTANCE is created on first load of LoaderWheelHolder, and class
     * initialization guards that against concurrent first access.
     */
    public static class LoaderWheelHolder {
        public static final LoaderWheel INSTANCE = new LoaderWheel();
    }

    public static LoaderWheel getInstance() {
        return LoaderWheelHolder.INSTANCE;
    }

    /**
     * 大转盘 领取奖励
     *
     * @return 返回状态
     */
    public Observable<VmTurnBeginReward> beginWheelReward() {
        // Posts an empty form; the data is decoded as VmTurnBeginReward.
        return getService(WheelService.class).beginWheelReward(api("shua-pigfarm/turn/get/reward"),
                Headers.headers(),
                Params.instance()
                        .params())
                .flatMap(new DataFunction<>())
                .compose(RxUtil.schedulerHelper());
    }

    /**
     * 获取转盘数据
     *
     * @return 返回状态
     */
    public Observable<VmWheelData> getWheelData() {
        // Read with a POST and an empty form, unlike the GET reads in the product and user
        // loaders.
        return getService(WheelService.class).getWheelData(api("shua-pigfarm/turn/data"),
                Headers.headers(),
                Params.instance()
                        .params())
                .flatMap(new DataFunction<>())
                .compose(RxUtil.schedulerHelper());
    }

    /**
     * 大转盘 增加奖励
     */
    public Observable<VmTurnGetReward> wheelGetReward(int type) {
        // type is the only field sent, passed as given with no range check here; the result is
        // decoded as VmTurnGetReward.
        return getService(WheelService.class).wheelGetReward(api("shua-pigfarm/turn/add/reward"),
                Headers.headers(),
                Params.instance()
                        .put("type", type)
                        .params())
                .flatMap(new DataFunction<>())
                .compose(RxUtil.schedulerHelper());
    }

    public interface WheelService {

        @FormUrlEncoded
        @POST
        Observable<BaseResponse<VmTurnBeginReward>> beginWheelReward(@Url String url, @HeaderMap Map<String, Object> headers, @FieldMap Map<String, Object> params);

        @FormUrlEncoded
        @POST
        Observable<BaseResponse<VmWheelData>> getWheelData(@Url String url, @HeaderMap Map<String, Object> headers, @FieldMap Map<String, Object> params);

        @FormUrlEncoded
        @POST
        Observable<BaseResponse<VmTurnGetReward>> wheelGetReward(@Url String url, @HeaderMap Map<String, Object> headers, @FieldMap Map<String, Object> params);
    }

}
