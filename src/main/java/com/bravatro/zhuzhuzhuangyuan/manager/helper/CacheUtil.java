package com.bravatro.zhuzhuzhuangyuan.manager.helper;

import android.content.Context;
import android.os.Environment;

import com.android.base.application.BaseApp;
import com.android.base.glide.GlideCatchUtil;
import com.android.base.helper.download.DownLoadManager;

import java.io.File;

/**
 * Deletes the H5 (web view) caches and the downloaded APKs.
 */
public class CacheUtil {
    private static final CacheUtil INSTANCE = new CacheUtil();

    public static CacheUtil getInstance() {
        return INSTANCE;
    }

    /**
     * Empties the system web view's data folder (local/session storage, databases) and its cache
     * folders.
     */
    public void clearH5Cache() {
        Context c = BaseApp.instance();
        deleteContent(new File(c.getApplicationInfo().dataDir, "app_webview"));
        deleteContent(new File(c.getCacheDir(), "WebView"));
        deleteContent(new File(c.getCacheDir(), "org.chromium.android_webview"));
    }

    /**
     * Empties DownLoadManager.APK_DIR under the external storage.
     */
    public void clearApkCache() {
        deleteContent(new File(Environment.getExternalStorageDirectory(), DownLoadManager.APK_DIR));
    }

    private static void deleteContent(File dir) {
        GlideCatchUtil.getInstance().deleteFolderFile(dir.getPath(), false);
    }
}
