/*
 * Reports a client error to the server as a form POST tagged with a topic (user or share), an
 * event and a message. The request runs on the io scheduler and EmptyObserver drops the response,
 * success or failure, so callers get no feedback and nothing is retried.
 */
package com.bravatro.zhuzhuzhuangyuan.remote.model;

import com.android.base.net.ApiServiceManager;
import com.android.base.net.Params;
import com.bravatro.zhuzhuzhuangyuan.remote.base.EmptyObserver;
import com.bravatro.zhuzhuzhuangyuan.remote.base.Headers;
import com.bravatro.zhuzhuzhuangyuan.remote.loader.BaseLoader;

import java.util.Map;

import io.reactivex.Observable;
import io.reactivex.schedulers.Schedulers;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.HeaderMap;
import retrofit2.http.POST;
import retrofit2.http.Url;

/**
 * 把登录、分享等环节的错误报给服务端（shua-pigfarm/app/errorLog），发出即不管结果。
 */
public class ErrorLog {

    public static void uploadTopicUser(String event, String msg) {
        upload("user", event, msg);
    }

    public static void uploadTopicShare(String event, String msg) {
        upload("share", event, msg);
    }

    /**
     * Creates the service proxy, the URL and the common headers on every call, so each report
     * carries the accessKey current at that moment.
     */
    private static void upload(String topic, String event, String msg) {
        ApiServiceManager.instance().getApiService(LogService.class)
                .upload(new BaseLoader().api("shua-pigfarm/app/errorLog"), Headers.headers(),
                        Params.instance().put("topic", topic).put("event", event).put("msg", msg).params())
                .subscribeOn(Schedulers.io())
                .subscribe(new EmptyObserver());
    }

    public interface LogService {
        @FormUrlEncoded
        @POST
        Observable<VmResultBoolean> upload(@Url String url, @HeaderMap Map<String, Object> headers, @FieldMap Map<String, Object> params);
    }
}
