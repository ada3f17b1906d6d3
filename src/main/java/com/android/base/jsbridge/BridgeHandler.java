package com.android.base.jsbridge;

/**
 * 处理页面发来的消息（在主线程调用）；通过 cb 应答页面。
 */
public interface BridgeHandler {
    void handle(String data, CallBackFunction cb);
}
