/*
 * Holds the version-check result and shows the matching upgrade dialog. renderUpgrade acts only on
 * a forced update and renderUpgradeOverlay only on an optional one, so -1 or any other value shows
 * nothing from either.
 */
package com.bravatro.zhuzhuzhuangyuan.remote.model;

import android.app.AlertDialog;

import com.android.base.helper.Toast;
import com.android.base.helper.download.DownLoadManager;
import com.android.base.utils.Str;
import com.bravatro.zhuzhuzhuangyuan.controller.MainActivity;

/**
 * 版本检查结果。force：-1 已是最新，0 有新版本可选更新，1 必须更新。url 为安装包地址，desc 为更新说明。
 */
public class VmCheckVersion {
    /**
     * Starts at -1, so a response without a force field counts as up to date.
     */
    public int force = -1;
    public String url;
    public String desc;

    /** 启动时的检查：只在必须更新时弹出，不可取消 */
    public void renderUpgrade(MainActivity activity) {
        if (force == 1) show(activity, true);
    }

    /** 手动检查时的可选更新弹窗，可以"以后再说" */
    public void renderUpgradeOverlay(MainActivity activity) {
        if (force == 0) show(activity, false);
    }

    private void show(MainActivity activity, boolean forced) {
        // A forced dialog cannot be dismissed with back or an outside touch and gets no negative
        // button. The only way out is the update button.
        AlertDialog.Builder builder = new AlertDialog.Builder(activity)
                .setTitle("发现新版本")
                .setMessage(Str.empty(desc) ? "有新版本可以更新" : desc)
                .setCancelable(!forced)
                .setPositiveButton("立即更新", (dialog, which) -> {
                    DownLoadManager.getInstance().downloadAndInstallApk(url);
                    Toast.show("正在下载新版本");
                });
        // Only the optional dialog gets a button that closes it without downloading.
        if (!forced) builder.setNegativeButton("以后再说", null);
        builder.show();
    }
}
