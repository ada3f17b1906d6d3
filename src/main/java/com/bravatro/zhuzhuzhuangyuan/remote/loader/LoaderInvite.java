/*
 * Builds the invite-screen requests. Each public method fetches an InviteService proxy from
 * ApiServiceManager, passes Headers.headers() and a Params map, and returns an Observable.
 * getMasterInfo and invitePage declare BaseResponse-wrapped replies and flatMap them through
 * DataFunction to reach the inner model. invite hands back its VmResultString body as received.
 * Every chain ends with compose(RxUtil.schedulerHelper()), and as with any Retrofit RxJava call,
 * nothing is sent until the returned Observable is subscribed.
 */
package com.bravatro.zhuzhuzhuangyuan.remote.loader;

import com.android.base.helper.RxUtil;
import com.android.base.net.ApiServiceManager;
import com.android.base.net.BaseResponse;
import com.android.base.net.DataFunction;
import com.android.base.net.Params;
import com.bravatro.zhuzhuzhuangyuan.remote.base.Headers;
import com.bravatro.zhuzhuzhuangyuan.remote.model.VmInvitePage;
import com.bravatro.zhuzhuzhuangyuan.remote.model.VmMasterInfo;
import com.bravatro.zhuzhuzhuangyuan.remote.model.VmResultString;

import io.reactivex.Observable;

import retrofit2.http.GET;
import retrofit2.http.HeaderMap;
import retrofit2.http.QueryMap;
import retrofit2.http.Url;

import java.util.Map;

/**
 * 邀请相关
 */
public class LoaderInvite extends BaseLoader {

    /**
     * The holder class is loaded on the first call, so the instance is created lazily. JVM class
     * initialization runs that creation once, and later calls return the same field.
     */
    public static LoaderInvite getInstance() {
        return LoaderInviteHolder.INSTANCE;
    }

    public static class LoaderInviteHolder {
        public static final LoaderInvite INSTANCE = new LoaderInvite();
    }

    /**
     * 提交师傅ID
     */
    public Observable<VmMasterInfo> getMasterInfo(String masterId) {
        // masterId goes out as a query value to the fixed submitBound path. The
        // BaseResponse<VmMasterInfo> reply is unwrapped by DataFunction into the VmMasterInfo the
        // subscriber sees.
        return ApiServiceManager.instance().getApiService(InviteService.class)
                .masterInfo(Headers.headers(), Params.instance()
                        .put("masterId", masterId).params())
                .flatMap(new DataFunction<>())
                .compose(RxUtil.schedulerHelper());
    }

    public Observable<VmInvitePage> invitePage() {
        // The path reaches Retrofit through @Url with a leading slash, so it resolves from the
        // host root of the configured base URL, not relative to the base URL's path. The params
        // map adds no keys of its own.
        return ApiServiceManager.instance().getApiService(InviteService.class)
                .invitePage("/shua-pigfarm/friend/invitePage", Headers.headers(),
                        Params.instance().params()).flatMap(new DataFunction<>())
                .compose(RxUtil.schedulerHelper());
    }

    /**
     * 邀请用户
     */
    public Observable<VmResultString> invite(String url,String masterId) {
        // The caller chooses the target URL, and masterId is the only added query value. There is
        // no DataFunction step, so the subscriber gets the VmResultString body itself.
        return ApiServiceManager.instance().getApiService(InviteService.class)
                .inviteCode(url, Headers.headers(),Params.instance().put("masterId",masterId).params())
                .compose(RxUtil.schedulerHelper());
    }

    public interface InviteService {
        @GET("/shua-pigfarm/friend/submitBound")
        Observable<BaseResponse<VmMasterInfo>> masterInfo(@HeaderMap Map<String, Object> headers, @QueryMap Map<String, Object> params);

        @GET
        Observable<BaseResponse<VmInvitePage>> invitePage(@Url String url, @HeaderMap Map<String, Object> headers, @QueryMap Map<String, Object> params);

        @GET
        Observable<VmResultString> inviteCode(@Url String url, @HeaderMap Map<String, Object> headers, @QueryMap Map<String, Object> params);
    }

}
