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

import d.a.l;

import j.q.f_2;
import j.q.j_2;
import j.q.t;
import j.q.w;

import java.util.Map;

/**
 * 邀请相关
 */
public class LoaderInvite extends BaseLoader {

    /**
     * Returns the single instance held by LoaderInviteHolder. The JVM creates it the first time
     * the holder class is used.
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
    public l<VmMasterInfo> getMasterInfo(String masterId) {
        // Sends masterId to "/shua-pigfarm/friend/submitBound", whatever the method name suggests.
        // DataFunction turns the service's BaseResponse<VmMasterInfo> into a bare VmMasterInfo.
        return ApiServiceManager.instance().getApiService(InviteService.class)
                .masterInfo(Headers.headers(), Params.instance()
                        .put("masterId", masterId).params())
                .flatMap(new DataFunction<>())
                .compose(RxUtil.schedulerHelper());
    }

    public l<VmInvitePage> invitePage() {
        return ApiServiceManager.instance().getApiService(InviteService.class)
                .invitePage("/shua-pigfarm/friend/invitePage", Headers.headers(),
                        Params.instance().params()).flatMap(new DataFunction<>())
                .compose(RxUtil.schedulerHelper());
    }

    /**
     * 邀请用户
     */
    public l<VmResultString> invite(String url,String masterId) {
        // The caller supplies the whole path. There is no DataFunction step because inviteCode
        // already declares VmResultString as the body, so the full response reaches the
        // subscriber.
        return ApiServiceManager.instance().getApiService(InviteService.class)
                .inviteCode(url, Headers.headers(),Params.instance().put("masterId",masterId).params())
                .compose(RxUtil.schedulerHelper());
    }

    public interface InviteService {
        /**
         * The path is the annotation value, so this is the only call here that takes no url
         * argument.
         */
        @f_2("/shua-pigfarm/friend/submitBound")
        l<BaseResponse<VmMasterInfo>> masterInfo(@j_2 Map<String, Object> headers, @t Map<String, Object> params);

        @f_2
        l<BaseResponse<VmInvitePage>> invitePage(@w String url, @j_2 Map<String, Object> headers, @t Map<String, Object> params);

        @f_2
        l<VmResultString> inviteCode(@w String url, @j_2 Map<String, Object> headers, @t Map<String, Object> params);
    }

}
