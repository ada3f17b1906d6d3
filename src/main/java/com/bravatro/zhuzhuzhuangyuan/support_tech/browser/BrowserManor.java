package com.bravatro.zhuzhuzhuangyuan.support_tech.browser;

import android.content.Intent;
import android.net.Uri;
import android.widget.TextView;

import com.android.base.controller.BaseFragment;
import com.android.base.jsbridge.BridgeWebView;
import com.android.base.jsbridge.BridgeWebViewClient;
import com.android.base.utils.Call;
import com.bravatro.zhuzhuzhuangyuan.R;
import com.bravatro.zhuzhuzhuangyuan.manager.helper.HDeepLink;
import com.bravatro.zhuzhuzhuangyuan.manager.helper.HUrlApp;
import com.bravatro.zhuzhuzhuangyuan.support_tech.browser.js.JsBridgeData;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebView;

import java.util.Arrays;

/**
 * 带标题栏（返回 + 网页标题）的 JS 桥浏览器页。
 */
public class BrowserManor extends BaseFragment {
    public String url;
    public BridgeWebView vWeb;
    public TextView vTitle;

    /**
     * Factory method; onInit loads url, so url must be set before the view is created.
     */
    public static BrowserManor nevv(String url) {
        BrowserManor fragment = new BrowserManor();
        fragment.url = url;
        return fragment;
    }

    /**
     * 给 JS 桥页面装上 ne:// 深链、外部 scheme 跳转和 JsBridgeData 分发；页面加载完时调用 onLoaded（可为 null）。
     */
    public static void initWeb(BaseFragment frag, BridgeWebView web, Call onLoaded) {
        web.setWebViewClient(new BridgeWebViewClient(web) {
            @Override
            public void onPageFinished(WebView webView, String url) {
                super.onPageFinished(webView, url);
                if (onLoaded != null) onLoaded.back();
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView webView, String url) {
                // jump gets the raw URL; true means it handled the link, so the WebView must not
                // load it.
                if (HDeepLink.jump(frag, url, true)) return true;
                if (HDeepLink.isHttp(url) || HDeepLink.isNe(url)) return super.shouldOverrideUrlLoading(webView, url);
                try {
                    // Uses NEW_TASK because the target is another app. A failure, such as no app
                    // for the scheme, is only logged, and the tap is still consumed.
                    frag.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
                } catch (Exception e) {//没有应用可以打开
                    e.printStackTrace();
                }
                return true;
            }
        });
        // Each message becomes a JsBridgeData model whose action answers the page through
        // callBack; the third argument is null here.
        web.registerHandler((data, callBack) -> JsBridgeData.toModel(data).action(frag, callBack, null));
    }

    @Override
    public int layoutId() {
        return R.layout.browser_manor;
    }

    @Override
    public int viewId() {
        return R.id.browser_root;
    }

    @Override
    public void onInit() {
        vWeb = findView(R.id.browser_js_web);
        vTitle = findView(R.id.tv_title);
        // The title bar is optional in the layout; without tv_title, neither the back button nor
        // the title updates are wired.
        if (vTitle != null) {
            findView(R.id.back).setOnClickListener(v -> onBackPressed());
            vWeb.setWebChromeClient(new WebChromeClient() {
                @Override
                public void onReceivedTitle(WebView webView, String title) {
                    vTitle.setText(title);
                }
            });
        }
        // The client is installed before loadUrl, so the first page's link taps and onPageFinished
        // already go through it.
        initWeb(this, vWeb, null);
        vWeb.loadUrl(url);
    }

    /**
     * 登录后去掉地址里旧的默认参数（HUrlApp 加的），换上新会话的参数重新加载。
     */
    public void loginToChangeUrlReload() {
        Uri old = Uri.parse(url);
        // Rebuilds the query without the five default keys and keeps other keys and repeated
        // values in order. For example, a.html?accessKey=k&id=3 becomes a.html?id=3, and then the
        // new defaults are appended.
        Uri.Builder b = old.buildUpon().clearQuery();
        for (String key : old.getQueryParameterNames()) {
            if (Arrays.asList("accessKey", "userId", "appVersion", "os", "env").contains(key)) continue;
            for (String value : old.getQueryParameters(key)) b.appendQueryParameter(key, value);
        }
        url = HUrlApp.withDefault(b.build().toString());
        // vWeb is null before onInit; in that case only url changes, and onInit loads the new
        // value.
        if (vWeb != null) vWeb.loadUrl(url);
    }

    @Override
    public void onResumeCurrent() {
        super.onResumeCurrent();
        if (vWeb != null) vWeb.onResume();
    }

    @Override
    public void onPauseCurrent() {
        super.onPauseCurrent();
        if (vWeb != null) vWeb.onPause();
    }

    @Override
    public boolean onBackPressed() {
        // Always returns true, so the back press never reaches the activity.
        if (vWeb != null && vWeb.canGoBack()) vWeb.goBack();
        else close();
        return true;
    }

    @Override
    public void onDestroy() {
        if (vWeb != null) vWeb.destroy();
        super.onDestroy();
    }
}
