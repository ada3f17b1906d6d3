/*
 * Handles account setup and user data: visitor and WeChat login, center-service registration,
 * profile reads, location and installed-app uploads, apprentice lists and the version check.
 * Farm-service URLs are built with api(...) and middle-service URLs with apiMiddle(...); every
 * call adds Headers.headers() and the shared scheduler transformer. Calls whose service method
 * returns a BaseResponse pass through DataFunction to yield the data, while the two upload calls
 * return VmResultBoolean directly and skip that step. The instance comes from getInstance().
 */
package com.bravatro.zhuzhuzhuangyuan.remote.loader;

import com.android.base.helper.RxUtil;
import com.android.base.net.BaseResponse;
import com.android.base.net.DataFunction;
import com.android.base.net.Params;
import com.baidu.location.Address;
import com.coohua.lib_tongdun.Tongdun;
import com.bravatro.zhuzhuzhuangyuan.application.App;
import com.bravatro.zhuzhuzhuangyuan.manager.helper.HApi;
import com.bravatro.zhuzhuzhuangyuan.manager.helper.HLocation;
import com.bravatro.zhuzhuzhuangyuan.remote.base.Headers;
import com.bravatro.zhuzhuzhuangyuan.remote.model.VmAccessKey;
import com.bravatro.zhuzhuzhuangyuan.remote.model.VmAccount;
import com.bravatro.zhuzhuzhuangyuan.remote.model.VmApprenticeIndex;
import com.bravatro.zhuzhuzhuangyuan.remote.model.VmResultBoolean;
import com.bravatro.zhuzhuzhuangyuan.remote.model.VmUserInfo;
import com.bravatro.zhuzhuzhuangyuan.remote.model.VmVersion;

import io.reactivex.Observable;

import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.HeaderMap;
import retrofit2.http.POST;
import retrofit2.http.QueryMap;
import retrofit2.http.Url;

import java.util.List;
import java.util.Map;
import java.util.Random;

public class LoaderUser extends BaseLoader {

    /**
     * Private, so the only instance is the one held by Holder.
     */
    private LoaderUser() {

    }


    /**
     * Holder idiom: INSTANCE is built when Holder is first loaded, and class initialization keeps
     * concurrent first calls to getInstance() from creating two loaders.
     */
    public static class Holder {
        public static final LoaderUser INSTANCE = new LoaderUser();
    }

    public static LoaderUser getInstance() {
        return LoaderUser.Holder.INSTANCE;
    }

    /**
     * 游客登录获取金币
     */
    public Observable<String> visitorInitGold() {
        // Sends no parameters; the response data is returned as a String.
        return getService(UserService.class).visitor(api("shua-pigfarm/anony/init/data"),
                Headers.headers(),
                Params.instance()
                        .params())
                .flatMap(new DataFunction<>())
                .compose(RxUtil.schedulerHelper());
    }

    /**
     * 微信一键登录
     *
     * @param code code
     */
    public Observable<VmAccessKey> bindWx(String code) {
        // The WeChat auth code and the current value of Tongdun.tdBlackBox are sent as query
        // parameters; the blackBox is read at the moment this method runs.
        return getService(UserService.class).register(apiMiddle("bp/user/bindOrLoginByWechat"),
                Headers.headers(),
                Params.instance()
                        .put("authCode", code)
                        .put("blackBox", Tongdun.tdBlackBox)
                        .params())
                .flatMap(new DataFunction<>())
                .compose(RxUtil.schedulerHelper());
    }

    /**
     * center服务登录
     */
    public Observable<VmAccessKey> register() {
        // Shares the register service method with bindWx, so both decode VmAccessKey; this call
        // sends an empty query map.
        return getService(UserService.class).register(apiMiddle("bp/user/register"),
                Headers.headers(),
                Params.instance()
                        .params())
                .flatMap(new DataFunction<>())
                .compose(RxUtil.schedulerHelper());
    }

    /**
     * 用户信息
     */
    public Observable<VmAccount> accountInfo() {
        // Reads the homepage account from the farm service, while getUserInfo below reads user
        // info from the middle service.
        return getService(UserService.class).accountInfo(api("shua-pigfarm/user/getHomepage"), Headers.headers(),
                Params.instance().params())
                .flatMap(new DataFunction<>())
                .compose(RxUtil.schedulerHelper());
    }

    /**
     * 获取用户信息
     */
    public Observable<VmUserInfo> getUserInfo() {
        return getService(UserService.class).getUserInfo(apiMiddle("bp/user/info"), Headers.headers(),
                Params.instance().params())
                .flatMap(new DataFunction<>())
                .compose(RxUtil.schedulerHelper());
    }

    /**
     * 上传地理位置
     *
     * @param lat 纬度
     * @param lon 经度
     */
    public Observable<VmResultBoolean> uploadLbs(double lat, double lon) {
        // Form-encoded POST with fields lat and lon; the VmResultBoolean comes back without
        // DataFunction unwrapping.
        String url = apiMiddle("bp/user/uploadLbs");
        return getService(UserService.class).uploadLbs(url, Headers.headers(),
                Params.instance()
                        .put("lat", lat)
                        .put("lon", lon)
                        .params())
                .compose(RxUtil.schedulerHelper());
    }


    /**
     * Sends userId, latitude and longitude, and adds province, city, cityCode, district and adcode
     * only when HLocation has an Address. The field names differ from uploadLbs (latitude and
     * longitude instead of lat and lon), so the two endpoints do not take the same map.
     */
    public Observable<VmResultBoolean> uploadLbsByClient(double lat, double lon) {
        String url = apiMiddle("bp/user/uploadLbs/client");
        // Read once per call; when no Address is available the request falls back to the
        // coordinates-only map.
        Address addrs = HLocation.getInstance().getAddress();
        Params params = addrs != null
                ? Params.instance()
                .put("userId", App.userId())
                .put("latitude", lat)
                .put("longitude", lon)
                .put("province", addrs.province)
                .put("city", addrs.city)
                .put("cityCode", addrs.cityCode)
                .put("district", addrs.district)
                .put("adcode", addrs.adcode)
                : Params.instance()
                .put("userId", App.userId())
                .put("latitude", lat)
                .put("longitude", lon);
        // Reuses the uploadLbs service method, so this is also a form-encoded POST of the map
        // chosen above.
        return getService(UserService.class).uploadLbs(url, Headers.headers(), params.params())
                .compose(RxUtil.schedulerHelper());
    }

    /**
     * 上传已安装应用
     */
    public Observable<VmResultBoolean> uploadApps(String names) {
        // All package names travel in the single pkgNames field; since this method takes one
        // String, any joining of names happens in the caller.
        String url = apiMiddle("bp/user/uploadInstalledApps");
        return getService(UserService.class).uploadApps(url, Headers.headers(),
                Params.instance()
                        .put("pkgNames", names)
                        .params())
                .compose(RxUtil.schedulerHelper());
    }

    /**
     * 徒弟列表
     *
     * @param pageIndex 页索引
     * @param pageSize  页大小
     * @param status    状态
     */
    public Observable<List<VmApprenticeIndex>> apprentice(int pageIndex, int pageSize, int status) {
        // Shares the apprentice service method with disciple; this one also sends status next to
        // the paging values.
        return getService(UserService.class).apprentice(api("shua-pigfarm/friend/myPrenticeList"), Headers.headers(),
                Params.instance()
                        .put("pageIndex", pageIndex)
                        .put("pageSize", pageSize)
                        .put("status", status)
                        .params())
                .flatMap(new DataFunction<>())
                .compose(RxUtil.schedulerHelper());
    }

    /**
     * 徒孙列表
     *
     * @param pageIndex 页索引
     * @param pageSize  页大小
     */
    public Observable<List<VmApprenticeIndex>> disciple(int pageIndex, int pageSize) {
        // Same service method and result type as apprentice, with only pageIndex and pageSize
        // sent.
        return getService(UserService.class).apprentice(api("shua-pigfarm/friend/myDiscipleList"), Headers.headers(),
                Params.instance()
                        .put("pageIndex", pageIndex)
                        .put("pageSize", pageSize)
                        .params())
                .flatMap(new DataFunction<>())
                .compose(RxUtil.schedulerHelper());
    }

    /**
     * 检查最新版本
     */
    public Observable<VmVersion> checkVersion() {
        // rnd is nextInt(20) + 1, so it runs from 1 to 20; for example nextInt returning 6 gives
        // rnd "7" and a sign of HApi.sign("7", "100").
        Random random = new Random();
        String rnd = String.valueOf(random.nextInt(20) + 1);
        String url = api("/shua-pigfarm/version/check");
        // appCurVersion is sent as the integer 100 while sign is computed over the string "100",
        // so both must be changed together.
        Map<String, Object> map = Params.instance()
                .put("appCurVersion", 100)
                .put("rnd", rnd)
                .put("sign", HApi.sign(rnd, String.valueOf(100)))
                .params();
        return getService(UserService.class).checkVersion(url, Headers.headers(), map)
                .flatMap(new DataFunction<>())
                .compose(RxUtil.schedulerHelper());
    }

    public interface UserService {

        /**
         * uploadLbs and uploadApps return the result model directly rather than a BaseResponse,
         * which is why their callers skip DataFunction.
         */
        @FormUrlEncoded
        @POST
        Observable<VmResultBoolean> uploadLbs(@Url String url, @HeaderMap Map<String, Object> headers, @FieldMap Map<String, Object> map);

        @FormUrlEncoded
        @POST
        Observable<VmResultBoolean> uploadApps(@Url String url, @HeaderMap Map<String, Object> headers, @FieldMap Map<String, Object> map);

        @GET
        Observable<BaseResponse<VmAccount>> accountInfo(@Url String url, @HeaderMap Map<String, Object> headers, @QueryMap Map<String, Object> map);

        @FormUrlEncoded
        @POST
        Observable<BaseResponse<VmVersion>> checkVersion(@Url String url, @HeaderMap Map<String, Object> headers, @FieldMap Map<String, Object> map);

        @GET
        Observable<BaseResponse<List<VmApprenticeIndex>>> apprentice(@Url String url, @HeaderMap Map<String, Object> headers, @QueryMap Map<String, Object> map);

        @GET
        Observable<BaseResponse<VmAccessKey>> register(@Url String url, @HeaderMap Map<String, Object> headers, @QueryMap Map<String, Object> map);

        @GET
        Observable<BaseResponse<String>> visitor(@Url String url, @HeaderMap Map<String, Object> headers, @QueryMap Map<String, Object> map);

        @GET
        Observable<BaseResponse<VmUserInfo>> getUserInfo(@Url String url, @HeaderMap Map<String, Object> headers, @QueryMap Map<String, Object> map);


    }


}
