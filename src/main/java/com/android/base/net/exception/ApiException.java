/*
 * Carries an integer code with a message, so callers handle server errors and transport failures
 * the same way. Server codes come from responses, while of maps other throwables onto the negative
 * constants.
 */
package com.android.base.net.exception;

import com.google.gson.JsonParseException;

import java.io.IOException;

import retrofit2.HttpException;

/**
 * 接口错误：服务端返回的 code 与 message，或由 {@link #of(Throwable)} 包装的其它异常（带可读的提示）。
 */
public class ApiException extends RuntimeException {
    public static final int NETWORK = -1, HTTP = -2, PARSE = -3, UNKNOWN = -4;

    private final int code;

    public ApiException(int code, String message) {
        super(message);
        this.code = code;
    }

    /** 把任意异常包装成 ApiException；本身就是 ApiException 的原样返回 */
    public static ApiException of(Throwable e) {
        if (e instanceof ApiException) return (ApiException) e;
        ApiException api;
        // Example: an HTTP 404 becomes code HTTP (-2) with message "网络异常(404)". An IOException
        // becomes NETWORK, a Gson JsonParseException PARSE, and anything else UNKNOWN.
        if (e instanceof HttpException) api = new ApiException(HTTP, "网络异常(" + ((HttpException) e).code() + ")");
        else if (e instanceof IOException) api = new ApiException(NETWORK, "网络异常");
        else if (e instanceof JsonParseException) api = new ApiException(PARSE, "数据解析异常");
        else api = new ApiException(UNKNOWN, "未知错误");
        // Keeps the original exception as the cause for logs and stack traces.
        api.initCause(e);
        return api;
    }

    public int getCode() {
        return code;
    }

    public String getDisplayMessage() {
        return getMessage();
    }
}
