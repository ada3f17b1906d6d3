/*
 * A settings page whose buttons route through one onClick, debounced by ClickUtils.isFastClick.
 * The buttons copy a help number, clear caches, check the version, open about and policy pages,
 * close the page or log out. onResumeCurrent shows the logout button only for a non-anonymous
 * user, so it reflects any login or logout done on other pages.
 */
package com.bravatro.zhuzhuzhuangyuan.game.fragment;

import android.os.Environment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.android.base.application.BaseApp;
import com.android.base.application.PkgModifyManager;
import com.android.base.controller.ViewBindingFragment;
import com.android.base.glide.GlideCatchUtil;
import com.android.base.helper.Executable;
import com.android.base.helper.HClipboard;
import com.android.base.helper.ThreadUtils;
import com.android.base.helper.Toast;
import com.android.base.helper.Ui;
import com.android.base.helper.download.DownLoadManager;
import com.android.base.x5.TencentX5;
import com.bytedance.embedapplog.AppLog;
import com.bravatro.zhuzhuzhuangyuan.R;
import com.bravatro.zhuzhuzhuangyuan.application.App;
import com.bravatro.zhuzhuzhuangyuan.controller.MainActivity;
import com.bravatro.zhuzhuzhuangyuan.controller.user.Login;
import com.bravatro.zhuzhuzhuangyuan.databinding.FragmentSettingBinding;
import com.bravatro.zhuzhuzhuangyuan.game.utils.ClickUtils;
import com.bravatro.zhuzhuzhuangyuan.manager.helper.CacheUtil;
import com.bravatro.zhuzhuzhuangyuan.manager.helper.HUrlApp;
import com.bravatro.zhuzhuzhuangyuan.manager.helper.hit.HHit;
import com.bravatro.zhuzhuzhuangyuan.remote.base.ResponseObserver;
import com.bravatro.zhuzhuzhuangyuan.remote.loader.LoaderFarm;
import com.bravatro.zhuzhuzhuangyuan.remote.model.VmCheckVersion;
import com.bravatro.zhuzhuzhuangyuan.support_tech.browser.BrowserManor;
import com.bravatro.zhuzhuzhuangyuan.views.overlay.common.HOverlay;

import java.io.File;

// 设置页面
public class SettingFragment extends ViewBindingFragment<FragmentSettingBinding> implements View.OnClickListener{

    @Override
    public int viewId() {
        return R.id.root;
    }

    @Override
    public void onInit() {
        binding.ivClose.setOnClickListener(this);
        binding.tvHelper.setOnClickListener(this);
        binding.tvClear.setOnClickListener(this);
        binding.tvAbout.setOnClickListener(this);
        binding.tvCheckVersion.setOnClickListener(this);
        binding.tvPrivacy.setOnClickListener(this);
        binding.tvAgreement.setOnClickListener(this);
        binding.btnLogout.setOnClickListener(this);

        binding.tvVersion.setText(HUrlApp.appVersion());
    }

    @Override
    public void onResumeCurrent() {
        super.onResumeCurrent();

        // Rechecked on every resume, since login state may change while other pages are on top.
        if (App.isAnonymous()) Ui.hide(binding.btnLogout);
        else Ui.show(binding.btnLogout);
    }

    @Override
    public void onClick(View v) {
        // 防重处理
        if (ClickUtils.isFastClick()) {
            // Clicks that isFastClick flags are dropped, so the rapid taps it catches, on any
            // button including close, do nothing.
            return;
        }

        switch (v.getId()) {
            case R.id.ivClose:
                close();
                break;
            case R.id.tvHelper:
                HClipboard.copy(PkgModifyManager.strategy().qqGroup());
                Toast.show("官方QQ号已复制");
                break;
            case R.id.tvClear:
                clearCache();
                break;
            case R.id.tvCheckVersion:
                checkVersion();
                break;
            case R.id.btnLogout:
                logout();
                break;
            case R.id.tvAbout:
                open(AboutFragment.nav());
                break;
            case R.id.tvPrivacy:
                open(BrowserManor.nevv(HUrlApp.withDefaultForShort("privacy.html")));
                HHit.appClick("设置", "隐私协议");
                break;
            case R.id.tvAgreement:
                open(BrowserManor.nevv(HUrlApp.withDefaultForShort("agreement.html")));
                HHit.appClick("设置", "用户协议");
                break;
        }
    }

    /**
     * Clears Glide disk images, the downloaded APK folder, the X5 web view cache and CacheUtil's
     * H5 and APK caches; unlike the policy links, no click is recorded.
     */
    private void clearCache() {
        GlideCatchUtil.getInstance().clearImageDiskCache();

        ThreadUtils.runInBackground(new Executable() {
            @Override
            public void execute() {
                // Only the APK folder deletion runs in the background; the remaining clears run on
                // the calling thread.
                GlideCatchUtil.getInstance().deleteFolderFile(Environment.getExternalStorageDirectory() + File.separator + DownLoadManager.APK_DIR, false);
            }
        });

        TencentX5.clearWebViewCache(BaseApp.instance().getApplicationContext(), false);
        CacheUtil.getInstance().clearH5Cache();
        CacheUtil.getInstance().clearApkCache();

        // Shown immediately, before the background deletion is known to have finished.
        Toast.show("清除成功");
    }

    /**
     * A version of -1 from the server means the app is up to date; failures are left to
     * ResponseObserver.
     */
    private void checkVersion() {
        LoaderFarm.getInstance()
                .checkAppVersion()
                .subscribe(new ResponseObserver<VmCheckVersion>(disposable) {
                    @Override
                    public void onSuccess(VmCheckVersion vm) {
                        if (vm.force == -1) { // 当前已经是最新版本
                            Toast.show("已经是最新版本！");
                            return;
                        }

                        // This assumes the host activity is MainActivity; any other host makes the
                        // cast throw.
                        vm.renderUpgradeOverlay((MainActivity) activity());
                        vm.renderUpgrade((MainActivity) activity());
                    }
                });
    }

    /**
     * Anonymous users are sent to Login directly; others must confirm through the overlay.
     */
    private void logout() {
        if (App.isAnonymous()) {
            open(Login.nevv());
        } else {
            // On confirm, the callback clears the session and the analytics user id, closes every
            // page and opens a fresh Login.
            HOverlay.logout(SettingFragment.this, () -> {
                App.logout();
                AppLog.setUserUniqueID(null);
                navigator().closeAll();
                open(Login.nevv(false));
            });
        }

        // The click is recorded even if the overlay is dismissed, because this runs right after
        // the overlay is requested.
        HHit.appClick("设置", "退出登录");
    }

    @NonNull
    @Override
    public FragmentSettingBinding getBinding(@NonNull LayoutInflater inflater, @Nullable ViewGroup container) {
        return FragmentSettingBinding.inflate(inflater, container, false);
    }

    /**
     * Plain factory with no arguments; the page keeps no state of its own.
     */
    public static SettingFragment nav() {
        return new SettingFragment();
    }
}
