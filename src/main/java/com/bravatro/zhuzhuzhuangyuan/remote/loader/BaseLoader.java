/*
 * Base for request loaders: gets Retrofit service proxies from the shared ApiServiceManager and
 * builds absolute URLs on the api host.
 */
package com.bravatro.zhuzhuzhuangyuan.remote.loader;

import com.android.base.net.ApiServiceManager;
import com.android.base.net.Host;

/**
 * 各 Loader 的基类：取 Retrofit 服务，拼接口地址。三个地址都在 {@link Host#api()} 上；
 * path 可带或不带开头的 '/'。
 */
public class BaseLoader {

    public <T> T getService(Class<T> service) {
        return ApiServiceManager.instance().getApiService(service);
    }

    public String api(String path) {
        // Removes only one leading slash: "/a/b" and "a/b" give the same URL, while "//a" keeps
        // one slash.
        return Host.api() + (path.startsWith("/") ? path.substring(1) : path);
    }

    /** 用户中心（bp/…） */
    public String apiMiddle(String path) {
        return api(path);
    }

    /** 资讯推荐 */
    public String apiRecommend(String path) {
        return api(path);
    }
}
