/*
 * Hands out Retrofit service proxies from one shared instance. The Retrofit is built lazily on the
 * first request, and again whenever the stored API host differs from the one it was built for.
 */
package com.android.base.net;

import com.android.base.helper.Json;

import okhttp3.OkHttpClient;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Retrofit（OkHttp + Gson + RxJava2）服务的来源。base URL 为 {@link Host#api()}，它改变时重建 Retrofit。
 */
public class ApiServiceManager {
    private static final ApiServiceManager INSTANCE = new ApiServiceManager();

    /**
     * One OkHttpClient is shared by every rebuilt Retrofit, so its connection pool and dispatcher
     * outlive host switches.
     */
    private final OkHttpClient client = new OkHttpClient();
    private Retrofit retrofit;
    private String baseUrl;

    public static ApiServiceManager instance() {
        return INSTANCE;
    }

    public synchronized <T> T getApiService(Class<T> service) {
        String url = Host.api();
        // Example: after Host.setApi stores a new host, the next call sees url differ from baseUrl
        // and rebuilds. Proxies created before that keep the old host.
        if (retrofit == null || !url.equals(baseUrl)) {
            retrofit = new Retrofit.Builder()
                    .baseUrl(url)
                    .client(client)
                    .addConverterFactory(GsonConverterFactory.create(Json.gson()))
                    .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                    .build();
            baseUrl = url;
        }
        return retrofit.create(service);
    }
}
