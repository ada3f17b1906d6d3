/*
 * Wraps six GET calls as RxJava Observables: common config, a new-user award, two income pages, a
 * paged income record list and a system-message switch. Each method gets GoldService from
 * BaseLoader.getService, passes a URL and Headers.headers(), usually adds a Params map, and
 * composes RxUtil.schedulerHelper(). common, income, partnerIncome and incomeIndex unwrap
 * BaseResponse<T> to T with DataFunction. getNewUserAward and syncSystemMessage return their
 * result body as it is.
 */
package com.bravatro.zhuzhuzhuangyuan.remote.loader;

import com.android.base.helper.RxUtil;
import com.android.base.net.BaseResponse;
import com.android.base.net.DataFunction;
import com.android.base.net.Params;
import com.bravatro.zhuzhuzhuangyuan.remote.base.Headers;
import com.bravatro.zhuzhuzhuangyuan.remote.model.VmConf;
import com.bravatro.zhuzhuzhuangyuan.remote.model.VmIncome;
import com.bravatro.zhuzhuzhuangyuan.remote.model.VmIncomeItem;
import com.bravatro.zhuzhuzhuangyuan.remote.model.VmResultBoolean;
import com.bravatro.zhuzhuzhuangyuan.remote.model.VmResultInt;

import io.reactivex.Observable;

import retrofit2.http.GET;
import retrofit2.http.HeaderMap;
import retrofit2.http.QueryMap;
import retrofit2.http.Url;

import java.util.List;
import java.util.Map;

/**
 * 用户相关远程调用
 */
public class LoaderGold extends BaseLoader {

    /**
     * Returns Holder.INSTANCE, created once when Holder is first initialised.
     */
    public static LoaderGold getInstance() {
        return Holder.INSTANCE;
    }

    // 获取通用配置
    public Observable<VmConf> common() {
        // Sends headers only. The service method has no @QueryMap parameter, so the common Params
        // never reach this request.
        return getService(GoldService.class)
                .common(api("shua-pigfarm/app/common"), Headers.headers())
                .flatMap(new DataFunction<>())
                .compose(RxUtil.schedulerHelper());
    }

    public Observable<VmResultInt> getNewUserAward()
    {
        // The path goes to @Url as written, not through api(), and Retrofit resolves a relative
        // @Url against the client's base URL. The VmResultInt body is emitted without unwrapping.
        return getService(GoldService.class)
                .getNewUserAward("shua-pigfarm/app/redBag",Headers.headers(),Params.instance().params())
                .compose(RxUtil.schedulerHelper());
    }

    public Observable<VmIncome> income(){
        // Unwraps the VmIncome payload from BaseResponse<VmIncome>.
        return getService(GoldService.class)
                .income(api("shua-pigfarm/earningsPage/pageDetail"), Headers.headers(), Params.instance().params())
                .flatMap(new DataFunction<>())
                .compose(RxUtil.schedulerHelper());
    }

    public Observable<VmIncome> partnerIncome(){
        // Reuses the income service method with a different path, so both endpoints' responses
        // have to parse as BaseResponse<VmIncome>.
        return getService(GoldService.class)
                .income(api("shua-pigfarm/partner/earningsDetail"), Headers.headers(), Params.instance().params())
                .flatMap(new DataFunction<>())
                .compose(RxUtil.schedulerHelper());
    }

    public Observable<List<VmIncomeItem>> incomeIndex(int pageIndex,int pageSize){
        // pageIndex and pageSize go into the query under those keys. For example, incomeIndex(1,
        // 20) adds pageIndex=1 and pageSize=20 to the common Params before the list is unwrapped.
        return getService(GoldService.class)
                .incomeIndex(api("shua-pigfarm/earningsPage/contributeRecordList"), Headers.headers(), Params.instance().put("pageIndex", pageIndex).put("pageSize",pageSize).params())
                .flatMap(new DataFunction<>())
                .compose(RxUtil.schedulerHelper());
    }

    // 获取后台开启系统消息
    public Observable<VmResultBoolean> syncSystemMessage(int type) {
        // type is added to the query under the key type, and the path begins with walk/ rather
        // than shua-pigfarm/. The VmResultBoolean body comes back directly.
        return getService(GoldService.class).syncSystemMessage(api("walk/task/open/systemMessage"), Headers.headers(), Params.instance().put("type", type).params())
                .compose(RxUtil.schedulerHelper());
    }

    public interface GoldService {

        @GET
        Observable<BaseResponse<VmConf>> common(@Url String url,
                                       @HeaderMap Map<String, Object> headers);

        @GET
        Observable<VmResultInt> getNewUserAward(@Url String url,
                                       @HeaderMap Map<String, Object> headers,
                                       @QueryMap Map<String, Object> map);

        @GET
        Observable<BaseResponse<VmIncome>> income(@Url String url,
                                         @HeaderMap Map<String, Object> headers,
                                         @QueryMap Map<String, Object> params);

        @GET
        Observable<BaseResponse<List<VmIncomeItem>>> incomeIndex(@Url String url,
                                                        @HeaderMap Map<String, Object> headers,
                                                        @QueryMap Map<String, Object> params);

        @GET
        Observable<VmResultBoolean> syncSystemMessage(@Url String url,
                                             @HeaderMap Map<String, Object> headers,
                                             @QueryMap Map<String, Object> map);

    }

    /**
     * Private, so Holder.INSTANCE is the only instance this class creates.
     */
    private LoaderGold() {
    }

    /**
     * Public holder; INSTANCE can be read directly or through getInstance, and both give the same
     * object.
     */
    public static class Holder {
        public static final LoaderGold INSTANCE = new LoaderGold();
    }
}
