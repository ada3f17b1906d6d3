/*
 * Fetches news items for a type id and keeps a request counter in preferences. news() first
 * updates the public requestTimes field and the stored request_news_times count. It then POSTs a
 * form with typeId and userId to apiRecommend("api/news/"), sending Headers.headers() plus a
 * base-key header from HApi.getBaskKey(). The BaseResponse<List<VmNews.NewsKH>> reply is unwrapped
 * by DataFunction and composed with RxUtil.schedulerHelper().
 */
package com.bravatro.zhuzhuzhuangyuan.remote.loader;

import com.android.base.helper.Pref;
import com.android.base.helper.RxUtil;
import com.android.base.net.ApiServiceManager;
import com.android.base.net.BaseResponse;
import com.android.base.net.DataFunction;
import com.android.base.net.Params;
import com.bravatro.zhuzhuzhuangyuan.application.App;
import com.bravatro.zhuzhuzhuangyuan.manager.helper.HApi;
import com.bravatro.zhuzhuzhuangyuan.model.VmNews;
import com.bravatro.zhuzhuzhuangyuan.remote.base.Headers;

import io.reactivex.Observable;

import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.Header;
import retrofit2.http.HeaderMap;
import retrofit2.http.POST;
import retrofit2.http.Url;

import java.util.List;
import java.util.Map;

public class LoaderNews extends BaseLoader {
    public static LoaderNews getInstance() {
        return LoaderNewsHolder.INSTANCE;
    }

    /**
     * This field holds the stored count read just before the latest increment, so it stays one
     * behind the preference. Nothing in this class resets it.
     */
    public int requestTimes;

    /**
     * The counter moves when news() is called, even if the returned Observable is never subscribed
     * or the request fails.
     */
    public Observable<List<VmNews.NewsKH>> news(String type) {
        // Trace from a fresh process with nothing stored: call 1 sets the field to 0 and stores 1,
        // and call 11 sets 10 and stores 11. After that the check fails and the count stops
        // changing. A later process starts the field at 0, reads 11, stores 12 once, then stops.
        if (requestTimes < 10) {
            requestTimes = Pref.getInt("request_news_times", 0);
            Pref.edit().putInt("request_news_times", requestTimes + 1).apply();
        }
        return ApiServiceManager.instance()
                .getApiService(NewsService.class)
                .news(apiRecommend("api/news/"), Headers.headers(), HApi.getBaskKey(),
                        Params.instance()
                                .put("typeId", type)
                                .put("userId", App.userId())
                                .params())
                .flatMap(new DataFunction<>())
                .compose(RxUtil.schedulerHelper());
    }

    /**
     * The private constructor leaves LoaderNewsHolder.INSTANCE as the only instance.
     */
    private LoaderNews() {
    }

    public static class LoaderNewsHolder {
        public static final LoaderNews INSTANCE = new LoaderNews();
    }


    public interface NewsService {
        @FormUrlEncoded
        @POST
        Observable<BaseResponse<List<VmNews.NewsKH>>> news(@Url String url, @HeaderMap Map<String, Object> headers, @Header("base-key") String baseKey, @FieldMap Map<String, Object> params);
    }

}
