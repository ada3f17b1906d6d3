/*
 * One-method callback that carries the result as a single string.
 */
package com.android.base.jsbridge;

/**
 * 把处理结果回给页面。
 */
public interface CallBackFunction {
    void onCallBack(String data);
}
