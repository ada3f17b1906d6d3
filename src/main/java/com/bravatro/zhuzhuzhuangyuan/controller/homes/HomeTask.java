/*
 * Shows the task hall in a bridged web view and offers the actions the page needs: reward videos,
 * reward claims, doubling popups and settings checks. Each server call subscribes into the page's
 * disposable and reloads the page only on success. Before a jump to a settings screen, one of the
 * public flags is set. The next onResumeCurrent clears that flag, re-checks the setting and
 * reports it to the server. Every resume after the first also tells the page to reload itself, and
 * every resume runs onResumeCurrentCall while it is set.
 */
package com.bravatro.zhuzhuzhuangyuan.controller.homes;

import android.app.AppOpsManager;
import android.content.Context;
import android.os.Process;
import android.view.View;

import androidx.core.app.NotificationManagerCompat;

import com.android.base.controller.BaseFragment;
import com.android.base.helper.Toast;
import com.android.base.helper.Ui;
import com.android.base.jsbridge.BridgeWebView;
import com.android.base.net.Host;
import com.android.base.utils.Call;
import com.bravatro.zhuzhuzhuangyuan.R;
import com.bravatro.zhuzhuzhuangyuan.controller.base.HomeBase;
import com.bravatro.zhuzhuzhuangyuan.game.overlay.OverlayReward;
import com.bravatro.zhuzhuzhuangyuan.game.overlay.OverlayRewardByVideo;
import com.bravatro.zhuzhuzhuangyuan.game.utils.AdPosId;
import com.bravatro.zhuzhuzhuangyuan.manager.helper.HBattary;
import com.bravatro.zhuzhuzhuangyuan.manager.helper.HUrlApp;
import com.bravatro.zhuzhuzhuangyuan.manager.helper.hit.HHit;
import com.bravatro.zhuzhuzhuangyuan.remote.base.ResponseObserver;
import com.bravatro.zhuzhuzhuangyuan.remote.loader.LoaderFarm;
import com.bravatro.zhuzhuzhuangyuan.remote.loader.LoaderGold;
import com.bravatro.zhuzhuzhuangyuan.remote.loader.LoaderLife;
import com.bravatro.zhuzhuzhuangyuan.remote.loader.LoaderTask;
import com.bravatro.zhuzhuzhuangyuan.remote.model.VmDailyTask;
import com.bravatro.zhuzhuzhuangyuan.remote.model.VmResultBoolean;
import com.bravatro.zhuzhuzhuangyuan.remote.model.VmResultInt;
import com.bravatro.zhuzhuzhuangyuan.remote.model.VmResultString;
import com.bravatro.zhuzhuzhuangyuan.support_buss.ad.base.AdVideo;
import com.bravatro.zhuzhuzhuangyuan.support_buss.ad.interfaces.IRewardVideo;
import com.bravatro.zhuzhuzhuangyuan.support_buss.ad.utils.AdReportUtil;
import com.bravatro.zhuzhuzhuangyuan.support_buss.ad.utils.Pos;
import com.bravatro.zhuzhuzhuangyuan.support_tech.browser.BrowserManor;
import com.bravatro.zhuzhuzhuangyuan.support_tech.browser.js.JsBridgeData;
import com.bravatro.zhuzhuzhuangyuan.views.overlay.ad.double_system_overlay.OverlayAd;

/**
 * 任务大厅：H5 任务页，JS 桥分发同 HomeGame。从通知设置、省电设置、使用情况授权页回来时，
 * 权限已开就告诉服务端并刷新页面；站外阅读等任务的结果由 onResumeCurrentCall 处理。
 */
public class HomeTask extends HomeBase {
    public boolean isTaskNotificationJump;// 去开通知
    public boolean isBatteryJump;// 去关省电限制
    public int checkAppTaskId;// 去授权使用情况的应用检查任务
    public boolean isReadOuterTask;// 站外阅读进行中
    public BridgeWebView vWeb;
    public View mLoading;
    /**
     * Runs on every resume of this page while set; nothing here clears it, so pass null to stop
     * it.
     */
    public Call onResumeCurrentCall;
    /**
     * Skips the web reload on the first resume, when the page has only just started loading in
     * onInit.
     */
    public boolean isFirstLoad = true;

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
        HHit.appPageView("任务大厅");
        vWeb = findView(R.id.browser_js_web);
        mLoading = findView(R.id.loading);
        BrowserManor.initWeb(this, vWeb, () -> Ui.hide(mLoading));
        vWeb.loadUrl(HUrlApp.withDefaultForShort("task.html"));
    }

    public void setOnResumeCurrentCall(Call call) {
        onResumeCurrentCall = call;
    }

    @Override
    public void onResumeCurrent() {
        super.onResumeCurrent();
        // Example: the first resume after onInit only clears isFirstLoad. Each later resume
        // resumes the web view and sends the page a "webReload" bridge message.
        if (!isFirstLoad && vWeb != null) {
            vWeb.onResume();
            vWeb.callHandler(new JsBridgeData("webReload").toJson());
        }
        isFirstLoad = false;
        if (onResumeCurrentCall != null) onResumeCurrentCall.back();
        // Each flag is cleared before the check, so one jump gives one check. A setting that is
        // still off is dropped until the user jumps again.
        if (isTaskNotificationJump) {
            isTaskNotificationJump = false;
            if (NotificationManagerCompat.from(activity()).areNotificationsEnabled()) syncSystemMessage(1);
        }
        if (isBatteryJump) {
            isBatteryJump = false;
            if (HBattary.isOpenBatteryPermisstion(activity())) syncSystemMessage(2);
        }
        if (checkAppTaskId > 0) {
            // The id is copied and cleared first, so a later resume cannot report the same task
            // again, even if this call fails.
            int taskId = checkAppTaskId;
            checkAppTaskId = 0;
            AppOpsManager ops = (AppOpsManager) activity().getSystemService(Context.APP_OPS_SERVICE);
            // checkOpNoThrow returns a mode instead of throwing. Only MODE_ALLOWED finishes the
            // task; any other mode reports nothing.
            if (ops.checkOpNoThrow(AppOpsManager.OPSTR_GET_USAGE_STATS, Process.myUid(), activity().getPackageName()) == AppOpsManager.MODE_ALLOWED) {
                LoaderFarm.getInstance().getBusinessFinish(taskId).subscribe(new ResponseObserver<VmResultString>(getDisposable()) {
                    @Override
                    public void onSuccess(VmResultString model) {
                        reload();
                    }
                });
            }
        }
    }

    /**
     * 告诉服务端某项系统设置已开（1 通知，2 省电白名单；3 自启白名单见 HDeepLink），成功后刷新任务页。
     */
    private void syncSystemMessage(int type) {
        // Only a successful reply reloads the page, so the task shows as done only after the
        // server accepted it.
        LoaderGold.getInstance().syncSystemMessage(type).subscribe(new ResponseObserver<VmResultBoolean>(getDisposable()) {
            @Override
            public void onSuccess(VmResultBoolean model) {
                reload();
            }
        });
    }

    @Override
    public void onPauseCurrent() {
        super.onPauseCurrent();
        // Pauses the web view along with the page; onResumeCurrent resumes it on later returns.
        if (vWeb != null) vWeb.onPause();
    }

    @Override
    public void onDestroy() {
        // The null check covers a page destroyed before onInit found the view.
        if (vWeb != null) vWeb.destroy();
        super.onDestroy();
    }

    public void reload() {
        if (vWeb != null) vWeb.reload();
    }

    /**
     * 看完激励视频后完成该任务，再刷新任务页（奖励弹窗由页面经 taskOverlayComplete 发起）。
     */
    public void playRewardVideo(String taskId, int isDiamond) {
        // isDiamond 1 picks the diamond label for the video, and any other value the plain one.
        // Both use the same ad position.
        AdVideo.with(this, isDiamond == 1 ? "钻石任务视频" : "任务视频", 0, new IRewardVideo() {
            @Override
            public void videoComplete() {
                // The view is reported and the task finished only from videoComplete; a load error
                // only shows a toast.
                AdReportUtil.reportLookVideo();
                LoaderTask.getInstance().finishTaskV2(taskId).subscribe(new ResponseObserver<VmDailyTask>(getDisposable()) {
                    @Override
                    public void onSuccess(VmDailyTask model) {
                        reload();
                    }
                });
            }
        }, AdPosId.VIDEO_TASK).errorCall($ -> Toast.show("视频溜走了，请稍后再试！")).load();
    }

    /**
     * 领取任务奖励（服务端 result 为金币数），刷新任务页并弹出奖励弹窗。
     */
    public void requestTaskFinishReWard(int taskId) {
        LoaderTask.getInstance().getReward(taskId).subscribe(new ResponseObserver<VmResultString>(getDisposable()) {
            @Override
            public void onSuccess(VmResultString model) {
                reload();
                // Example: result "30" reloads the page and shows a 30-gold popup for page
                // "阅读任务奖励". result must be a whole-number string for parseInt.
                showAdGold(HomeTask.this, Integer.parseInt(model.result), "阅读任务奖励", false, 0);
            }
        });
    }

    /**
     * 奖励弹窗：平时是带广告的金币弹窗，审核模式下是不带广告的奖励弹窗。
     */
    public void showAdGold(BaseFragment frag, int gold, String page, boolean isDiamond, int paoBi) {
        // In review mode the plain gold popup is shown with an empty callback. Otherwise the ad
        // popup is shown with the normal type and the static image position.
        if (Host.isCheck()) {
            OverlayReward.show(frag, OverlayReward.RewardType.GOLD, gold, () -> {
            });
        } else {
            OverlayAd.show(frag, gold, page, OverlayAd.TYPE_NORMAL, Pos.STATIC_IMAGE);
        }
    }

    /**
     * 翻倍弹窗：看视频领取翻倍的奖励（钻石记为现金，否则金币），到账后刷新任务页。
     */
    public void showDoubleCredit(int gold, String page, String child, boolean isDiamond) {
        HHit.appPageView(page);
        OverlayRewardByVideo.show(this, OverlayReward.RewardType.GOLD, gold, in -> {
            // Only a reported value of 0 goes on to claim the doubled reward; any other value ends
            // here without a request.
            if (in != 0) return;
            // isDiamond selects the cash doubling call, otherwise the gold one. Either one reloads
            // the page on success.
            LoaderLife life = LoaderLife.getInstance();
            (isDiamond ? life.getCashDouble() : life.getGoldDouble()).subscribe(new ResponseObserver<VmResultInt>(getDisposable()) {
                @Override
                public void onSuccess(VmResultInt model) {
                    reload();
                }
            });
        });
    }

    /**
     * 签到后再点一次：看视频领取翻倍的签到金币。
     */
    public void playSignVideo(int gold) {
        AdVideo.with(this, "签到翻倍", 0, new IRewardVideo() {
            @Override
            public void videoComplete() {
                AdReportUtil.reportLookVideo();
                // After the doubled gold is granted, the popup shows the gold passed in by the
                // caller, not a value from the reply, and gets reload as its callback.
                LoaderLife.getInstance().getGoldDouble().subscribe(new ResponseObserver<VmResultInt>(getDisposable()) {
                    @Override
                    public void onSuccess(VmResultInt model) {
                        OverlayReward.show(HomeTask.this, OverlayReward.RewardType.GOLD, gold, HomeTask.this::reload);
                    }
                });
            }
        }, AdPosId.VIDEO_TASK).errorCall($ -> Toast.show("视频溜走了，请稍后再试！")).load();
    }
}
