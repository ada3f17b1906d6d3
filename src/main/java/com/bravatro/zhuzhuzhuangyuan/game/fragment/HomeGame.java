package com.bravatro.zhuzhuzhuangyuan.game.fragment;

import android.content.Intent;
import android.net.Uri;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.android.base.helper.Network;
import com.android.base.helper.Toast;
import com.android.base.helper.Ui;
import com.android.base.helper.download.DownLoadManager;
import com.android.base.jsbridge.BridgeWebView;
import com.android.base.jsbridge.BridgeWebViewClient;
import com.android.base.net.Host;
import com.android.base.net.exception.ApiException;
import com.android.base.utils.StatusBars;
import com.android.base.utils.Str;
import com.bravatro.zhuzhuzhuangyuan.R;
import com.bravatro.zhuzhuzhuangyuan.controller.MainActivity;
import com.bravatro.zhuzhuzhuangyuan.controller.base.HomeBase;
import com.bravatro.zhuzhuzhuangyuan.controller.task.BrowserReadTask;
import com.bravatro.zhuzhuzhuangyuan.manager.helper.HDeepLink;
import com.bravatro.zhuzhuzhuangyuan.manager.helper.HUrlApp;
import com.bravatro.zhuzhuzhuangyuan.manager.helper.hit.HHit;
import com.bravatro.zhuzhuzhuangyuan.remote.base.ResponseObserver;
import com.bravatro.zhuzhuzhuangyuan.remote.loader.LoaderFarm;
import com.bravatro.zhuzhuzhuangyuan.remote.model.VmCheckVersion;
import com.bravatro.zhuzhuzhuangyuan.support_tech.browser.js.JsBridgeData;
import com.bravatro.zhuzhuzhuangyuan.views.other.BBDNotification;
import com.tencent.smtt.export.external.interfaces.SslError;
import com.tencent.smtt.export.external.interfaces.SslErrorHandler;
import com.tencent.smtt.sdk.WebView;

import java.net.URLDecoder;

public class HomeGame extends HomeBase implements BrowserReadTask.FinishTaskListener {
    public static final String TAG = "HomeGame";

    public ViewGroup mRoot;
    public BridgeWebView vWeb;
    public RelativeLayout mLoading;
    public JsBridgeData toFEData;
    /**
     * Named bridge messages sent to the page. Each one is serialised with toJson when it is sent.
     */
    public JsBridgeData jsBridgeWebUpdateHome = new JsBridgeData("callH5UpdateHomeUI");
    public JsBridgeData jsBridgeWebLeave = new JsBridgeData("webLeave");
    public JsBridgeData jsBridgeWebLoad = new JsBridgeData("webReload");
    public JsBridgeData jsBridgeWebReadComplete = new JsBridgeData("readComplete");

    /**
     * Stays true until the first onResumeCurrent. It decides between a full page load and the
     * resume messages.
     */
    public boolean isFirstLoad = true;

    public static HomeGame nav() {
        return new HomeGame();
    }

    private void initWebView() {


        vWeb.setWebViewClient(new BridgeWebViewClient(vWeb) {

            @Override
            public void onPageFinished(WebView webView, String url) {
                super.onPageFinished(webView, url);
                // A null mLoading means the overlay is already gone. Otherwise the delayed call is
                // a fallback in case "pageLoaded" never arrives.
                if (mLoading != null) {
                    webView.postDelayed(() -> tryHideLoading(), 5 * 1000);
                }
            }

            @Override
            public void onReceivedSslError(WebView webView, SslErrorHandler sslErrorHandler, SslError sslError) {
                // Cancelling the SSL error means a page with a certificate error does not load.
                sslErrorHandler.cancel();
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView webView, final String url) {
                Log.e("HomeGame", "====" + URLDecoder.decode(url));

                // Deep links are checked first, and returning true keeps the web view from loading
                // the URL.
                if (HDeepLink.jump(HomeGame.this, url, true)) {
                    return true;
                } else if (HDeepLink.isHttp(url) || url.startsWith("ne://")) {
                    return super.shouldOverrideUrlLoading(webView, url);
                } else {
                    //处理非http和https开头的链接
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                    // Without an app that handles the scheme, startActivity throws. The exception
                    // is only logged, and the URL is still treated as handled.
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    try {
                        startActivity(intent);
                    } catch (Exception e) {
                        //没有应用可以打开
                        e.printStackTrace();
                    }
                    return true;
                }
            }
        });
        //设置监听器 实现下载
        vWeb.setDownloadListener((url, userAgent, contentDisposition, mimetype, contentLength) -> {

            // startActivity needs the fragment to be attached, so callbacks that arrive after
            // detach are dropped.
            if (!isAdded())
                return;

            // Only URLs ending in .apk go to the download manager; every other download is opened
            // with ACTION_VIEW.
            if (url.endsWith(".apk")) {
                Toast.show("开始下载");
                DownLoadManager.getInstance().downloadAndInstallApk(url);
            } else {
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
            }
        });

        vWeb.registerHandler((s, callBack) -> {
            JsBridgeData jsBridgeData = JsBridgeData.toModel(s);
            // "pageLoaded" is handled here and not dispatched. Every other message is run by
            // action with toFEData.
            if (Str.equals(jsBridgeData.func, "pageLoaded")) {
                tryHideLoading();
                return;
            }
            jsBridgeData.action(HomeGame.this, callBack, toFEData);
        });
    }

    private void loadWebView() {
        // The client, download listener and handler are installed on each call, just before
        // loadUrl.
        initWebView();

        // The environment picks the page URL. The current time in milliseconds is added as a
        // parameter, so each load's URL is different.
        if (Str.equals(Host.currentEnv(), "production")) {
            vWeb.loadUrl(HUrlApp.withDefaultHUrl("https://www.app.example/index.html").put("time", System.currentTimeMillis()).toUrl());
        } else {
            vWeb.loadUrl(HUrlApp.withDefaultHUrl("http://test.app.example:8622/game/web/index.html").put("time", System.currentTimeMillis()).toUrl());
        }
    }


    @Override
    public int layoutId() {
        return R.layout.home_farm_layout;
    }

    @Override
    public int viewId() {
        return R.id.ll_farm_root;
    }

    @Override
    public void onInit() {
        HHit.appPageView("加载页");
        setSwipeBackEnable(false);

        mRoot = findView(R.id.ll_farm_root);
        vWeb = findView(R.id.browser_js_web);
        mLoading = findView(R.id.loading);

        // Runs once per onInit, and its subscription uses the disposable of this fragment.
        requestUpgrade();

        BBDNotification.Companion.getInstance().init(getContext(), "resident_notification_id", 12);
    }

    private void requestUpgrade() {
        LoaderFarm.getInstance().checkAppVersion()
                .subscribe(new ResponseObserver<VmCheckVersion>(disposable) {
                    @Override
                    public void onFailure(ApiException e) {
                        super.onFailure(e);
                    }

                    @Override
                    public void onSuccess(VmCheckVersion result) {
                        // The cast requires the host activity to be MainActivity.
                        result.renderUpgrade((MainActivity) activity());
                    }
                });
    }

    private void netWorkUseful() {
        // The offline view appears only when the network is unavailable. Tapping it hides the view
        // and reloads only if the network is back; otherwise it stays.
        if (Network.with(getContext()).isUnavailable()) {
            View netWorkNone = findView(R.id.network_none);
            if (netWorkNone == null) {
                return;
            }
            Ui.show(netWorkNone);
            netWorkNone.setOnClickListener(view -> {
                if (!Network.with(getContext()).isUnavailable()) {
                    Ui.hide(netWorkNone);
                    reload();
                }
            });
        }
    }

    public void callWebReload() {
        if (vWeb != null) {
            vWeb.callHandler(jsBridgeWebLoad.toJson());
        }
    }

    @Override
    public void onResumeCurrent() {
        super.onResumeCurrent();
        StatusBars.fullScreenStatusBar(getActivity());
        StatusBars.setStatusBarTextColor(getActivity(), true);
        // After the first resume the page is kept. It is resumed and told to update and reload
        // instead of being loaded again.
        if (!isFirstLoad && vWeb != null) {
            vWeb.onResume();
            vWeb.callHandler(jsBridgeWebUpdateHome.toJson());
            vWeb.callHandler(jsBridgeWebLoad.toJson());
        } else {
            loadWebView();
        }
        isFirstLoad = false;
        netWorkUseful();
    }

    @Override
    public void onPauseCurrent() {
        super.onPauseCurrent();
        if (vWeb != null) {
            // The leave message is sent before onPause, while the web view is still running.
            vWeb.callHandler(jsBridgeWebLeave.toJson());
            vWeb.onPause();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onDestroy() {
        if (vWeb != null) {
            vWeb.destroy();
        }
        super.onDestroy();
    }

    public void reload() {
        if (vWeb != null) {
            vWeb.reload();
        }
    }

    /**
     * May be reached from both the delayed fallback and the bridge handler. Setting mLoading to
     * null makes the second call do nothing.
     */
    private synchronized void tryHideLoading() {
        try {
            if (mLoading != null) {
                mRoot.removeView(mLoading);
                mLoading = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void loadRedComplete() {
        if (vWeb != null) {
            vWeb.callHandler(jsBridgeWebLoad.toJson());
        }
    }

    @Override
    public void finish(int id) {
        // Sends the finished task's id to the page under the key "taskId".
        vWeb.callHandler(jsBridgeWebReadComplete.put("taskId", id).toJson());
    }
}
