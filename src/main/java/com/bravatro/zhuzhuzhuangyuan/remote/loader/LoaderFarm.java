/*
 * Wraps four farm GET calls as RxJava Observables: the version check, account info, task
 * completion and the share link. The proxy comes from ApiServiceManager.instance().getApiService
 * rather than BaseLoader.getService. The paths sit in the @GET annotations rather than going
 * through api(). checkAppVersion, getAccountInfo and getShareUrl unwrap a BaseResponse with
 * DataFunction, while getBusinessFinish returns the VmResultString body directly. Each one
 * composes RxUtil.schedulerHelper() last.
 */
package com.bravatro.zhuzhuzhuangyuan.remote.loader;

import com.android.base.helper.RxUtil;
import com.android.base.net.ApiServiceManager;
import com.android.base.net.BaseResponse;
import com.android.base.net.DataFunction;
import com.android.base.net.Params;
import com.bravatro.zhuzhuzhuangyuan.game.model.VmAccountInfo;
import com.bravatro.zhuzhuzhuangyuan.remote.base.Headers;
import com.bravatro.zhuzhuzhuangyuan.remote.model.VmCheckVersion;
import com.bravatro.zhuzhuzhuangyuan.remote.model.VmResultString;
import com.bravatro.zhuzhuzhuangyuan.remote.model.VmShareUrl;

import io.reactivex.Observable;

import retrofit2.http.GET;
import retrofit2.http.HeaderMap;
import retrofit2.http.QueryMap;

import java.util.Map;

/**
 * 农场
 */
public class LoaderFarm extends BaseLoader {

    /**
     * The single instance is held by LoaderFarmHolder and created on first call.
     */
    public static LoaderFarm getInstance() {
        return LoaderFarmHolder.INSTANCE;
    }

    /**
     * 获取检查app版本
     */
    public Observable<VmCheckVersion> checkAppVersion() {
        // Unwraps VmCheckVersion from its BaseResponse before the scheduler step.
        return ApiServiceManager.instance().getApiService(FarmService.class).checkAppVersion(Headers.headers(), Params.instance().params())
                .flatMap(new DataFunction<>())
                .compose(RxUtil.schedulerHelper());
    }

    /**
     * 获取账户信息
     */
    public Observable<VmAccountInfo> getAccountInfo() {
        // Unwraps the VmAccountInfo payload from BaseResponse<VmAccountInfo>.
        return ApiServiceManager.instance().getApiService(FarmService.class).getAccountInfo(Headers.headers(), Params.instance().params())
                .flatMap(new DataFunction<>())
                .compose(RxUtil.schedulerHelper());
    }

    /**
     * 通知后台用户完成任务
     *
     * @param userTaskId 用户任务id
     */
    public Observable<VmResultString> getBusinessFinish(int userTaskId) {
        // userTaskId is sent under the query key taskId, so getBusinessFinish(42) adds taskId=42
        // next to the common Params. The VmResultString body is emitted without unwrapping.
        return ApiServiceManager.instance().getApiService(FarmService.class).getBusinessFinish(Headers.headers(), Params.instance().put("taskId", userTaskId).params())
                .compose(RxUtil.schedulerHelper());
    }

    /**
     * 分享链接
     */
    public Observable<VmShareUrl> getShareUrl() {
        // Unwraps the VmShareUrl payload from its envelope.
        return ApiServiceManager.instance().getApiService(FarmService.class).getShareUrl(Headers.headers(), Params.instance().params())
                .flatMap(new DataFunction<>())
                .compose(RxUtil.schedulerHelper());
    }

    /**
     * Paths start with '/', which Retrofit resolves from the host root of the base URL. Any path
     * segment in the base URL is therefore not part of these requests.
     */
    public interface FarmService {

        // 查询app版本信息
        @GET("/shua-pigfarm/version/check")
        Observable<BaseResponse<VmCheckVersion>> checkAppVersion(@HeaderMap Map<String, Object> headers,
                                                        @QueryMap Map<String, Object> params);

        // 获取账户信息
        @GET("/shua-pigfarm/user/message")
        Observable<BaseResponse<VmAccountInfo>> getAccountInfo(@HeaderMap Map<String, Object> headers,
                                                      @QueryMap Map<String, Object> params);

        // 通知后台用户完成任务
        @GET("/shua-pigfarm/task/business/finish")
        Observable<VmResultString> getBusinessFinish(@HeaderMap Map<String, Object> headers,
                                            @QueryMap Map<String, Object> params);

        // 分享链接
        @GET("/shua-pigfarm/invite/shareUrl")
        Observable<BaseResponse<VmShareUrl>> getShareUrl(@HeaderMap Map<String, Object> headers,
                                                @QueryMap Map<String, Object> params);

    }

    /**
     * Public holder; the JVM initialises INSTANCE once, when this class is first accessed.
     */
    public static class LoaderFarmHolder {
        public static final LoaderFarm INSTANCE = new LoaderFarm();
    }

    /**
     * Private, so LoaderFarmHolder.INSTANCE is the only instance this class creates.
     */
    private LoaderFarm() {

    }
}
