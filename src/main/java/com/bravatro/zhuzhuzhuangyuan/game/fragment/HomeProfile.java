/*
 * Builds the profile page. onInit wires the buttons to onClick. In check mode (Host.isCheck()) it
 * also hides the invite and ad panels and shows a stored visitor name. Each onResumeCurrent
 * fetches account info from LoaderFarm and reloads the static image ad outside check mode. It also
 * resyncs the logout button with App.isAnonymous(), and the account callbacks fill in the
 * nickname, invite id, avatar and group text. onClick dispatches by view id to login, clipboard,
 * share, cache clearing, version check, web pages and logout. adImage is the only state kept
 * across resumes.
 */
package com.bravatro.zhuzhuzhuangyuan.game.fragment;

import android.annotation.SuppressLint;
import android.os.Environment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.android.base.application.BaseApp;
import com.android.base.application.PkgModifyManager;
import com.android.base.controller.ViewBindingFragment;
import com.android.base.glide.GlideCatchUtil;
import com.android.base.glide.GlideRoundTransform;
import com.android.base.helper.Executable;
import com.android.base.helper.HClipboard;
import com.android.base.helper.Pref;
import com.android.base.helper.ThreadUtils;
import com.android.base.helper.Toast;
import com.android.base.helper.Ui;
import com.android.base.helper.download.DownLoadManager;
import com.android.base.net.Host;
import com.android.base.net.exception.ApiException;
import com.android.base.utils.StatusBars;
import com.android.base.utils.Str;
import com.android.base.x5.TencentX5;
import com.bumptech.glide.request.RequestOptions;
import com.bytedance.embedapplog.AppLog;
import com.bravatro.zhuzhuzhuangyuan.R;
import com.bravatro.zhuzhuzhuangyuan.application.App;
import com.bravatro.zhuzhuzhuangyuan.controller.MainActivity;
import com.bravatro.zhuzhuzhuangyuan.controller.user.Login;
import com.bravatro.zhuzhuzhuangyuan.databinding.HomeProfileBinding;
import com.bravatro.zhuzhuzhuangyuan.game.model.VmAccountInfo;
import com.bravatro.zhuzhuzhuangyuan.game.utils.AdPosId;
import com.bravatro.zhuzhuzhuangyuan.manager.helper.CacheUtil;
import com.bravatro.zhuzhuzhuangyuan.manager.helper.HImages;
import com.bravatro.zhuzhuzhuangyuan.manager.helper.HShare;
import com.bravatro.zhuzhuzhuangyuan.manager.helper.HUrlApp;
import com.bravatro.zhuzhuzhuangyuan.manager.helper.hit.HHit;
import com.bravatro.zhuzhuzhuangyuan.remote.base.ResponseObserver;
import com.bravatro.zhuzhuzhuangyuan.remote.loader.LoaderFarm;
import com.bravatro.zhuzhuzhuangyuan.remote.model.VmCheckVersion;
import com.bravatro.zhuzhuzhuangyuan.support_buss.ad.base.AdImage;
import com.bravatro.zhuzhuzhuangyuan.support_tech.browser.BrowserManor;
import com.bravatro.zhuzhuzhuangyuan.views.overlay.common.HOverlay;

import java.io.File;
import java.util.Random;

public class HomeProfile extends ViewBindingFragment<HomeProfileBinding> implements View.OnClickListener {

    /**
     * Pref key under which the generated visitor name is persisted, so the same name is reused on
     * later launches.
     */
    public static final String VISITOR = "VISITOR";
    /**
     * Set only in check mode by onInit. It is read by the nickname choice only in that mode, so
     * outside check mode it stays null without being used.
     */
    public String visitor;

    /**
     * Current image ad, kept so it can be destroyed before a reload on the next resume and when
     * the view is destroyed.
     */
    public AdImage adImage;

    /**
     * The view the ad renders into, assigned in onInit; loadStaticImageAd needs onInit to have run
     * first.
     */
    public ViewGroup vStaticImageAd;
    /**
     * Outer ad panel: shown only on a successful load, and hidden together with vStaticImageAd on
     * error.
     */
    public ViewGroup vStaticImageAdContainer;

    @Override
    public int viewId() {
        return R.id.home_me;
    }

    @Override
    public int layoutId() {
        return R.layout.home_profile;
    }

    @Override
    public void onDestroyView() {
        // The ad is destroyed before super tears the view down, while the views it was given still
        // exist.
        if (adImage != null) adImage.destroy();

        super.onDestroyView();
    }

    @SuppressLint("DefaultLocale")
    @Override
    public void onInit() {
        HHit.appPageView("我的");

        binding.ivBack.setOnClickListener(this);
        binding.ivAvatar.setOnClickListener(this);

        if (Host.isCheck()) {
            binding.tvGoInvite.setVisibility(View.GONE);

            binding.panelAd.setVisibility(View.GONE);

            // 游客登录
            visitor = Pref.get(VISITOR, "");
            // The name is generated only when Pref has none stored, so it stays stable across
            // sessions.
            if (Str.empty(visitor)) {
                // nextInt(100) yields 0 to 99, so names end in 42300 to 42399; a draw of 7 gives
                // 42307.
                visitor = String.format("游客%d", new Random().nextInt(100) + 42300);
                Pref.edit().putString(VISITOR, visitor).apply();
            }

            binding.tvNickName.setText(visitor);
        } else {
            // The nickname tap listener is set only outside check mode, so in check mode the
            // tvNickName case in onClick never fires.
            binding.tvNickName.setOnClickListener(this);
        }

        binding.btnLogout.setOnClickListener(this);
        binding.ivCopy.setOnClickListener(this);
        binding.tvGoInvite.setOnClickListener(this);
        binding.tvFillCode.setOnClickListener(this);
        binding.tvHelper.setOnClickListener(this);
        binding.tvClear.setOnClickListener(this);
        binding.tvCheckUpdate.setOnClickListener(this);
        binding.tvPrivacy.setOnClickListener(this);
        binding.tvAgreement.setOnClickListener(this);
        binding.tvAbout.setOnClickListener(this);

        binding.tvVersion.setText(HUrlApp.appVersion());

        // ==============================ad

        vStaticImageAd = binding.adInclude.gdtAdContainer;
        vStaticImageAdContainer = binding.panelAd;
    }

    @Override
    public void onResumeCurrent() {
        super.onResumeCurrent();

        // Refetched on every resume, so coming back from Login refreshes nickname and avatar.
        loadAccountInfo();

        if (!Host.isCheck()) {
            loadStaticImageAd();
        }

        StatusBars.fullScreenStatusBar(getActivity());
        StatusBars.setStatusBarTextColor(getActivity(), true);

        // Synced at once from local login state, then again when the account fetch succeeds or
        // fails.
        checkLogout();
    }

    private void loadAccountInfo() {
        LoaderFarm.getInstance().getAccountInfo().subscribe(
                new ResponseObserver<VmAccountInfo>(disposable) {
                    @Override
                    public void onFailure(ApiException e) {
                        super.onFailure(e);
                        // The progress bar is hidden on failure too, so it never stays spinning
                        // after an error.
                        binding.pbLoading.setVisibility(View.GONE);

                        checkLogout();
                    }

                    @SuppressLint("DefaultLocale")
                    @Override
                    public void onSuccess(VmAccountInfo vm) {
                        binding.pbLoading.setVisibility(View.GONE);

                        // Whether the fill-code entry appears is decided by the server on each
                        // fetch.
                        if (vm.userData.showInvite) binding.tvFillCode.setVisibility(View.VISIBLE);
                        else binding.tvFillCode.setVisibility(View.GONE);

                        if (vm.userData.qQCode != null)
                            binding.tvQQGroup.setText(String.format("官方QQ群：%s", vm.userData.qQCode));

                        // Nickname choice: in check mode, an anonymous user gets the visitor name
                        // and anyone else the server nickname. Outside check mode, an empty WeChat
                        // code gives the fixed login prompt; otherwise the server nickname is
                        // used.
                        App.user()
                                .setPhotoUrl(vm.userData.photoUrl)
                                .renderId(binding.tvInvite)
                                .setNickName(Host.isCheck() ? App.isAnonymous() ? visitor : vm.userData.nickName :
                                        Str.empty(App.user().getWxCode()) ? "点击登录" : vm.userData.nickName
                                )
                                .renderNickname(binding.tvNickName);

                        // The avatar is loaded with a rounded transform of 48 and no animation,
                        // into the same ivAvatar whose tap opens Login.
                        HImages.glideAvatar(HomeProfile.this, vm.userData.photoUrl)
                                .apply(new RequestOptions()
                                        .transform(new GlideRoundTransform(48))
                                        .dontAnimate()
                                )
                                .into(binding.ivAvatar);

                        checkLogout();
                    }
                });
    }

    private void loadStaticImageAd() {
        // The ad width in dp is the screen width minus 74, with height 210. For example, a
        // 360dp-wide screen requests 286 x 210. The ad of an earlier resume is destroyed first.
        if (adImage != null) adImage.destroy();
        adImage = AdImage.with(this, "我的_静态图", 0, vStaticImageAd, AdPosId.PAGE_ME_IMAGE,
                Ui.px2dip(BaseApp.instance().getResources(), Ui.getScreenWidth()) - 74, 210
        ).errorCall(s -> Ui.hide(vStaticImageAd, vStaticImageAdContainer))
                .successCall((data) -> {
                    // Success shows only the outer panel; vStaticImageAd itself is not shown here.
                    Ui.show(vStaticImageAdContainer);
                })
                .load();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ivBack:
                close();
                break;
            case R.id.ivAvatar:
                // The avatar opens Login when the WeChat code is empty, while the nickname below
                // checks App.isAnonymous() instead.
                if (TextUtils.isEmpty(App.user().getWxCode())) open(Login.nevv());
                break;
            case R.id.tvNickName:
                if (App.isAnonymous()) open(Login.nevv());
                break;
            case R.id.ivCopy:
                HClipboard.copy(App.userId());
                Toast.show("已复制我的邀请码");
                break;
            case R.id.tvGoInvite:
                // Without a WeChat code the user is sent to Login, and the return skips both the
                // copy and the share.
                if (TextUtils.isEmpty(App.user().getWxCode())) {
                    open(Login.nevv());
                    return;
                }

                HClipboard.copy(App.userId());
                Toast.show("已复制我的邀请码");

                // The invite code is copied before sharing, so the user can paste it into the
                // shared message.
                HShare.share(this, "wechat");
                break;
            case R.id.tvFillCode:
                // The callback passed to FillCodeFragment does nothing, so filling a code does not
                // refresh this page until the next resume.
                open(FillCodeFragment.nav(() -> {
                }));
                break;
            case R.id.tvHelper:
                HClipboard.copy(PkgModifyManager.strategy().qqGroup());
                Toast.show("官方QQ号已复制");
                break;
            case R.id.tvClear:
                clearCache();
                break;
            case R.id.tvCheckUpdate:
                checkVersion();
                break;
            case R.id.tvPrivacy:
                open(BrowserManor.nevv(HUrlApp.withDefaultForShort("privacy.html")));
                HHit.appClick("设置", "隐私政策");
                break;
            case R.id.tvAgreement:
                open(BrowserManor.nevv(HUrlApp.withDefaultForShort("agreement.html")));
                HHit.appClick("设置", "用户协议");
                break;
            case R.id.tvAbout:
                open(AboutFragment.nav());
                break;
            case R.id.btnLogout:
                logout();
                break;
        }
    }

    /**
     * Asks the server for the latest version. Only success is handled here; failures go to
     * ResponseObserver's default handling.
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

                        // The hosting activity must be a MainActivity, or the cast throws. An
                        // upgrade overlay and the upgrade flow are both rendered for any force
                        // value other than -1.
                        vm.renderUpgradeOverlay((MainActivity) activity());
                        vm.renderUpgrade((MainActivity) activity());
                    }
                });
    }

    /**
     * Clears Glide disk images, downloaded APK files, the X5 web view cache and CacheUtil's H5 and
     * APK caches.
     */
    private void clearCache() {
        GlideCatchUtil.getInstance().clearImageDiskCache();

        ThreadUtils.runInBackground(new Executable() {
            @Override
            public void execute() {
                // The APK folder under external storage is deleted on a background thread; the
                // other caches are cleared on the calling thread.
                GlideCatchUtil.getInstance().deleteFolderFile(Environment.getExternalStorageDirectory() + File.separator + DownLoadManager.APK_DIR, false);
            }
        });

        TencentX5.clearWebViewCache(BaseApp.instance().getApplicationContext(), false);
        CacheUtil.getInstance().clearH5Cache();
        CacheUtil.getInstance().clearApkCache();

        // The toast is shown right away and does not wait for the background folder deletion to
        // finish.
        Toast.show("清除成功");

        HHit.appClick("设置", "清除缓存");
    }

    /**
     * Anonymous users go straight to Login. Others get a confirmation overlay whose callback logs
     * out, clears the analytics user id, closes every page and opens a fresh Login.
     */
    private void logout() {
        if (App.isAnonymous()) {
            open(Login.nevv());
        } else {
            HOverlay.logout(HomeProfile.this, () -> {
                App.logout();
                AppLog.setUserUniqueID(null);
                navigator().closeAll();
                open(Login.nevv(false));
            });
        }

        // The click is recorded in both branches, before the overlay callback has run.
        HHit.appClick("设置", "登出");
    }

    /**
     * The logout button is visible only for a non-anonymous user.
     */
    private void checkLogout() {
        if (App.isAnonymous()) Ui.hide(binding.btnLogout);
        else Ui.show(binding.btnLogout);
    }

    @NonNull
    @Override
    public HomeProfileBinding getBinding(@NonNull LayoutInflater inflater, @Nullable ViewGroup container) {
        return HomeProfileBinding.inflate(inflater, container, false);
    }

    /**
     * Plain factory; the page needs no arguments.
     */
    public static HomeProfile nav() {
        return new HomeProfile();
    }

}
