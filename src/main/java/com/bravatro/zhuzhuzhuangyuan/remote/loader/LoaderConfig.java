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

import d.a.l;

import j.q.f_2;
import j.q.j_2;
import j.q.t;
import j.q.w;

import java.util.ArrayList;
import java.util.Map;

/**
 * Remote calls for banners, common config, kingkong entries and the invite link. There is one
 * shared instance, reached only through getInstance.
 */
public class LoaderConfig extends BaseLoader {

    public static LoaderConfig getInstance() {
        return Holder.INSTANCE;
    }

    /**
     * The service returns BaseResponse<ArrayList<Banner>>. The flatMap with DataFunction changes
     * the element type to ArrayList<Banner>. The scheduler transformer is composed last, so it
     * covers that step as well.
     */
    public l<ArrayList<Banner>> getBannerList() {
        return getService(UserService.class)
                .getBannerList(api("shua-video/banner/list"), Headers.headers(), Params.instance().params())
                .flatMap(new DataFunction<>())
                .compose(RxUtil.schedulerHelper());
    }

    // 上传定位信息
    public l<BaseResponse> uploadLbs() {
        // There is no DataFunction step here, so the caller gets the whole BaseResponse and must
        // check it itself.
        return getService(UserService.class)
                .uploadLbs(api("bp/user/uploadLbs"), Headers.headers(), Params.instance().params())
                .compose(RxUtil.schedulerHelper());
    }

    public l<VmConfig> getConfig()
    {
        return getService(UserService.class)
                .getConfig(api("shua-video/app/common"), Headers.headers(), Params.instance().params())
                .flatMap(new DataFunction<>())
                .compose(RxUtil.schedulerHelper());
    }

    // 获取金刚区数据
    public l<ArrayList<KingKong>> getKingKong(){
        return getService(UserService.class)
                .getKingKong(api("shua-video/myPage/kingkong"), Headers.headers(), Params.instance().params())
                .flatMap(new DataFunction<>())
                .compose(RxUtil.schedulerHelper());
    }

    // 获取邀请分享链接
    public l<InviteItem> getInviteUrl(){
        return getService(UserService.class)
                .getInviteUrl(api("shua-video/invite/shareUrl"), Headers.headers(), Params.instance().params())
                .flatMap(new DataFunction<>())
                .compose(RxUtil.schedulerHelper());
    }


    /**
     * Every method takes the full URL as its first argument, so endpoint paths live in the
     * api(...) calls above, not here. Methods that return BaseResponse<T> need the DataFunction
     * step in the loader.
     */
    public interface UserService {
        @f_2
        l<BaseResponse<ArrayList<Banner>>> getBannerList(@w String url,
                                                         @j_2 Map<String, Object> header,
                                                         @t Map<String, Object> map);

        @f_2
        l<BaseResponse> uploadLbs(@w String url,
                                  @j_2 Map<String, Object> header,
                                  @t Map<String, Object> map);

        @f_2
        l<BaseResponse<VmConfig>> getConfig(@w String url,
                                            @j_2 Map<String, Object> headers,
                                            @t Map<String, Object> params);


        @f_2
        l<BaseResponse<ArrayList<KingKong>>> getKingKong(@w String url,
                                                         @j_2 Map<String, Object> headers,
                                                         @t Map<String, Object> params);

        @f_2
        l<BaseResponse<InviteItem>> getInviteUrl(@w String url,
                                                 @j_2 Map<String, Object> headers,
                                                 @t Map<String, Object> params);



    }

    /**
     * Private, so Holder.INSTANCE stays the only instance.
     */
    private LoaderConfig() {
    }

    /**
     * The JVM initializes Holder on its first access in getInstance. The instance is therefore
     * created lazily and exactly once, even under concurrent calls.
     */
    public static class Holder {
        public static final LoaderConfig INSTANCE = new LoaderConfig();
    }
}
