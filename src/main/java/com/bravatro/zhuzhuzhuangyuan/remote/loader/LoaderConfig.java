/*
 * Builds RxJava Observables for five configuration-style GET calls: banners, a location upload,
 * the common app config, the kingkong items and an invite share link. Each public method gets the
 * ConfigService proxy from BaseLoader.getService and passes it three things: the URL from
 * api(path), the Headers.headers() map and the Params map. It then composes
 * RxUtil.schedulerHelper() last. When the service type is BaseResponse<T>, the call goes through
 * flatMap(new DataFunction<>()) first, so subscribers receive the T rather than the envelope. The
 * single instance comes from Holder and is reached through getInstance.
 */
package com.bravatro.zhuzhuzhuangyuan.remote.loader;

import com.android.base.helper.RxUtil;
import com.android.base.net.BaseResponse;
import com.android.base.net.DataFunction;
import com.android.base.net.Params;
import com.bravatro.zhuzhuzhuangyuan.game.model.KingKong;
import com.bravatro.zhuzhuzhuangyuan.model.Banner;
import com.bravatro.zhuzhuzhuangyuan.model.InviteItem;
import com.bravatro.zhuzhuzhuangyuan.remote.base.Headers;
import com.bravatro.zhuzhuzhuangyuan.remote.model.VmConfig;

import io.reactivex.Observable;

import retrofit2.http.GET;
import retrofit2.http.HeaderMap;
import retrofit2.http.QueryMap;
import retrofit2.http.Url;

import java.util.ArrayList;
import java.util.Map;

public class LoaderConfig extends BaseLoader {

    /**
     * Returns Holder.INSTANCE. The JVM creates it when Holder is first initialised, and class
     * initialisation runs once even if several threads make the first call together.
     */
    public static LoaderConfig getInstance() {
        return Holder.INSTANCE;
    }

    /**
     * DataFunction unwraps the banner list from BaseResponse<ArrayList<Banner>> before the
     * scheduler step.
     */
    public Observable<ArrayList<Banner>> getBannerList() {
        return getService(ConfigService.class)
                .getBannerList(api("shua-video/banner/list"), Headers.headers(), Params.instance().params())
                .flatMap(new DataFunction<>())
                .compose(RxUtil.schedulerHelper());
    }

    // 上传定位信息
    public Observable<BaseResponse> uploadLbs() {
        // There is no DataFunction step because the service type is the raw BaseResponse, so
        // subscribers get the whole envelope and read its fields themselves.
        return getService(ConfigService.class)
                .uploadLbs(api("bp/user/uploadLbs"), Headers.headers(), Params.instance().params())
                .compose(RxUtil.schedulerHelper());
    }

    public Observable<VmConfig> getConfig()
    {
        // Unwraps the VmConfig payload from BaseResponse<VmConfig>.
        return getService(ConfigService.class)
                .getConfig(api("shua-video/app/common"), Headers.headers(), Params.instance().params())
                .flatMap(new DataFunction<>())
                .compose(RxUtil.schedulerHelper());
    }

    // 获取金刚区数据
    public Observable<ArrayList<KingKong>> getKingKong(){
        return getService(ConfigService.class)
                .getKingKong(api("shua-video/myPage/kingkong"), Headers.headers(), Params.instance().params())
                .flatMap(new DataFunction<>())
                .compose(RxUtil.schedulerHelper());
    }

    // 获取邀请分享链接
    public Observable<InviteItem> getInviteUrl(){
        return getService(ConfigService.class)
                .getInviteUrl(api("shua-video/invite/shareUrl"), Headers.headers(), Params.instance().params())
                .flatMap(new DataFunction<>())
                .compose(RxUtil.schedulerHelper());
    }


    public interface ConfigService {
        @GET
        Observable<BaseResponse<ArrayList<Banner>>> getBannerList(@Url String url,
                                                         @HeaderMap Map<String, Object> header,
                                                         @QueryMap Map<String, Object> map);

        @GET
        Observable<BaseResponse> uploadLbs(@Url String url,
                                  @HeaderMap Map<String, Object> header,
                                  @QueryMap Map<String, Object> map);

        @GET
        Observable<BaseResponse<VmConfig>> getConfig(@Url String url,
                                            @HeaderMap Map<String, Object> headers,
                                            @QueryMap Map<String, Object> params);


        @GET
        Observable<BaseResponse<ArrayList<KingKong>>> getKingKong(@Url String url,
                                                         @HeaderMap Map<String, Object> headers,
                                                         @QueryMap Map<String, Object> params);

        @GET
        Observable<BaseResponse<InviteItem>> getInviteUrl(@Url String url,
                                                 @HeaderMap Map<String, Object> headers,
                                                 @QueryMap Map<String, Object> params);



    }

    /**
     * Private, so Holder.INSTANCE is the only instance this class creates.
     */
    private LoaderConfig() {
    }

    /**
     * Public, so LoaderConfig.Holder.INSTANCE can also be read directly; it is the same object
     * getInstance returns.
     */
    public static class Holder {
        public static final LoaderConfig INSTANCE = new LoaderConfig();
    }
}
