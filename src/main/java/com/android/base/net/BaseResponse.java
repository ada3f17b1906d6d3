/*
 * Envelope that Gson fills from each reply; DataFunction later unwraps it.
 */
package com.android.base.net;

/**
 * 服务端统一返回格式：{"code":0,"message":"ok","result":...}，code 为 0 表示成功。
 */
public class BaseResponse<T> {
    public int code;
    public String message;
    public T result;
}
