package com.android.base.jsbridge;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.JavascriptInterface;

import com.android.base.helper.ThreadUtils;
import com.tencent.smtt.sdk.WebView;

import org.json.JSONObject;

/**
 * X5 WebView 上的 JS 桥。
 * <p>页面 → 原生：页面调用 {@code WebViewJavascriptBridge.send(data, function(resp){...})}，
 * 即 {@code window.NativeBridge.send(data, callbackId)}（{@link #send(String, String)}），
 * 消息在主线程交给 {@link #registerHandler(BridgeHandler)} 注册的处理器，其 CallBackFunction 的结果
 * 经 {@code WebViewJavascriptBridge._handleResponseFromNative(callbackId, data)} 回到页面的回调。
 * <p>原生 → 页面：{@link #callHandler(String)} 执行 {@code WebViewJavascriptBridge._handleMessageFromNative(json)}，
 * json 以字符串传入，交给页面用 {@code WebViewJavascriptBridge.init(function(json){...})} 注册的处理函数
 * （init 之前到达的消息先排队）。
 * <p>WebViewJavascriptBridge 对象由 {@link BridgeWebViewClient} 在每次页面加载完成后注入。
 */
public class BridgeWebView extends WebView {
    public static final String JS_INTERFACE = "NativeBridge";
    private static final String BRIDGE_JS = "(function(){if(window.WebViewJavascriptBridge)return;"
            + "var cbs={},seq=0,handler=null,queue=[];"
            + "window.WebViewJavascriptBridge={"
            + "init:function(h){handler=h;var q=queue;queue=[];q.forEach(function(m){h(m);});},"
            + "send:function(data,cb){var id='';if(cb){id='cb_'+(++seq);cbs[id]=cb;}"
            + JS_INTERFACE + ".send(typeof data==='string'?data:JSON.stringify(data),id);},"
            + "_handleMessageFromNative:function(m){if(handler)handler(m);else queue.push(m);},"
            + "_handleResponseFromNative:function(id,d){var f=cbs[id];if(f){delete cbs[id];f(d);}}};"
            + "document.dispatchEvent(new Event('WebViewJavascriptBridgeReady'));})();";

    private BridgeHandler handler;

    public BridgeWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        getSettings().setJavaScriptEnabled(true);
        getSettings().setDomStorageEnabled(true);
        addJavascriptInterface(this, JS_INTERFACE);
    }

    public void registerHandler(BridgeHandler handler) {
        this.handler = handler;
    }

    /** 向页面发送一条消息（JSON 文本） */
    public void callHandler(String json) {
        js("window.WebViewJavascriptBridge&&WebViewJavascriptBridge._handleMessageFromNative(" + JSONObject.quote(json) + ")");
    }

    /**
     * 页面发来的消息（JS 线程调用；在主线程时立即处理）。callbackId 为空表示页面不需要应答。
     */
    @JavascriptInterface
    public void send(String data, String callbackId) {
        ThreadUtils.runOnUiThread(() -> {
            if (handler != null) handler.handle(data, response -> respond(callbackId, response));
        });
    }

    void injectBridge() {
        js(BRIDGE_JS);
    }

    private void respond(String callbackId, String data) {
        if (callbackId == null || callbackId.isEmpty()) return;
        js("window.WebViewJavascriptBridge&&WebViewJavascriptBridge._handleResponseFromNative("
                + JSONObject.quote(callbackId) + "," + JSONObject.quote(data) + ")");
    }

    private void js(String script) {
        ThreadUtils.runOnUiThread(() -> evaluateJavascript(script, null));
    }
}
