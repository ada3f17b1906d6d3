/*
 * Turns JSON messages from an H5 page into a func name plus a params map, and runs the matching
 * native action. The native actions include opening pages, playing reward videos, showing reward
 * overlays, sharing and toggling a calendar reminder. Incoming text goes through toModel, then
 * action, which returns early on an empty func and otherwise calls actionInner; actionInner
 * switches on func and reads its arguments through getParam. Results go back to the page as plain
 * strings such as "success", "fail", "error", "true", "false" or "close", sent through the given
 * CallBackFunction, often only after an ad or a server request finishes. put and toJson build the
 * outgoing direction, filling params and serializing the whole object.
 */
package com.bravatro.zhuzhuzhuangyuan.support_tech.browser.js;

import android.text.TextUtils;

import com.android.base.controller.BaseFragment;
import com.android.base.helper.Json;
import com.android.base.helper.Log;
import com.android.base.helper.Toast;
import com.android.base.jsbridge.CallBackFunction;
import com.android.base.net.Host;
import com.android.base.permission.HPermission;
import com.android.base.permission.OnRequestPermission;
import com.android.base.proguard.Keep;
import com.android.base.utils.Str;
import com.coohua.adsdkgroup.AdSDK;
import com.bravatro.zhuzhuzhuangyuan.controller.homes.HomeTask;
import com.bravatro.zhuzhuzhuangyuan.controller.user.Login;
import com.bravatro.zhuzhuzhuangyuan.game.fragment.FillCodeFragment;
import com.bravatro.zhuzhuzhuangyuan.game.fragment.FragmentInviteMoney;
import com.bravatro.zhuzhuzhuangyuan.game.fragment.HomeGame;
import com.bravatro.zhuzhuzhuangyuan.game.fragment.HomeProfile;
import com.bravatro.zhuzhuzhuangyuan.game.overlay.OverlayFault;
import com.bravatro.zhuzhuzhuangyuan.game.overlay.OverlayFeedNotEnough;
import com.bravatro.zhuzhuzhuangyuan.game.overlay.OverlayGoldNotEnough;
import com.bravatro.zhuzhuzhuangyuan.game.overlay.OverlayProduct;
import com.bravatro.zhuzhuzhuangyuan.game.overlay.OverlayRankRegret;
import com.bravatro.zhuzhuzhuangyuan.game.overlay.OverlayRankReward;
import com.bravatro.zhuzhuzhuangyuan.game.overlay.OverlayReward;
import com.bravatro.zhuzhuzhuangyuan.game.overlay.OverlayRewardByVideo;
import com.bravatro.zhuzhuzhuangyuan.game.utils.AdPosId;
import com.bravatro.zhuzhuzhuangyuan.manager.helper.HCalendar;
import com.bravatro.zhuzhuzhuangyuan.manager.helper.HShare;
import com.bravatro.zhuzhuzhuangyuan.manager.helper.HUrlApp;
import com.bravatro.zhuzhuzhuangyuan.manager.helper.hit.HHit;
import com.bravatro.zhuzhuzhuangyuan.remote.base.ResponseObserver;
import com.bravatro.zhuzhuzhuangyuan.remote.loader.LoaderProduct;
import com.bravatro.zhuzhuzhuangyuan.remote.loader.LoaderTask;
import com.bravatro.zhuzhuzhuangyuan.remote.model.ErrorLog;
import com.bravatro.zhuzhuzhuangyuan.remote.model.VmResultString;
import com.bravatro.zhuzhuzhuangyuan.support_buss.ad.base.AdVideo;
import com.bravatro.zhuzhuzhuangyuan.support_buss.ad.interfaces.IRewardVideo;
import com.bravatro.zhuzhuzhuangyuan.support_buss.ad.utils.AdReportUtil;
import com.bravatro.zhuzhuzhuangyuan.support_buss.ad.utils.Pos;
import com.bravatro.zhuzhuzhuangyuan.support_tech.browser.BrowserManor;
import com.bravatro.zhuzhuzhuangyuan.support_tech.browser.BrowserNoActionBar;
import com.bravatro.zhuzhuzhuangyuan.views.overlay.ad.double_system_overlay.OverlayAd;

import java.util.HashMap;
import java.util.Map;

public class JsBridgeData implements Keep {
    public static final String TAG = "JsBridgeData";
    /**
     * Command name that selects a branch in actionInner; null or empty means action does nothing.
     */
    public String func;
    /**
     * Arguments of the call, filled by Gson or by put; may be null, which getParam treats as "no
     * value".
     */
    public Map<String, Object> params;
    public String path;

    public JsBridgeData() {
    }

    public JsBridgeData(String func) {
        this.func = func;
    }

    /**
     * Never returns null: a parse failure is logged and an empty instance comes back, whose null
     * func makes action a no-op.
     */
    public static JsBridgeData toModel(String str) {
        try {
            return Json.gson().fromJson(str, JsBridgeData.class);
        } catch (Exception e) {
            Log.e(e.toString());
        }
        return new JsBridgeData();
    }

    /**
     * Unlike the single-argument overload, this one returns null on a parse failure, so callers
     * must check the result.
     */
    public static <M> M toModel(String str, Class<M> cls) {
        try {
            return Json.gson().fromJson(str, cls);
        } catch (Exception e) {
            Log.e(e.toString());
        }
        return null;
    }

    /**
     * Only exceptions thrown synchronously inside actionInner are caught here; failures inside ad
     * or network callbacks run later and are outside this try.
     */
    public <F extends BaseFragment> void action(F frag, CallBackFunction callBackFunction, JsBridgeData data) {
        // Guards the switch in actionInner, because switching on a null String would throw.
        if (Str.empty(func)) return;
        try {
            actionInner(frag, callBackFunction, data);
        } catch (NullPointerException | NumberFormatException | ClassCastException e) {
            e.printStackTrace();
        }
    }

    /**
     * Null-safe lookup; a missing key and a missing map both give null.
     */
    public Object getParam(String key) {
        return params != null ? params.get(key) : null;
    }

    /**
     * 根据 func 分发 H5 发起的调用。
     */
    private <F extends BaseFragment> void actionInner(F frag, CallBackFunction callBackFunction, JsBridgeData data) throws NumberFormatException, NullPointerException, ClassCastException {
        // Branches that call callBackFunction without a check need it to be non-null; only
        // popAdNoCD tests it first.
        switch (func) {
            case "wechatlogin":
                // Reloads only when login reports OK and the host is a BrowserManor; other hosts
                // just return after the login page closes.
                frag.open(Login.nevv().onCloseCall(result -> {
                    if (result.isOk() && frag instanceof BrowserManor) {
                        ((BrowserManor) frag).loginToChangeUrlReload();
                    }
                }));
                break;
            case "closeCurPage":
                // Unlike backLastPage, this branch tolerates a null fragment.
                if (frag != null) {
                    frag.close();
                }
                break;
            case "videoTask": {
                // Params go through toString and then parseInt, so both the JSON string "12" and
                // any value whose text is a plain integer work; text like "12.5" throws
                // NumberFormatException.
                int taskId = Integer.parseInt(getParam("taskId").toString());
                final String videoTaskType = getParam("taskType").toString();
                AdVideo.with(frag, "看视频任务", 0, new IRewardVideo() {
                    @Override
                    public void videoComplete() {

                        AdReportUtil.reportLookVideo();

                        // The page gets "success" only after the server confirms the finished
                        // task, not when the video ends; an ad load failure answers "error"
                        // instead.
                        LoaderTask.getInstance().finishVideoTask(taskId, videoTaskType)
                                .subscribe(new ResponseObserver<VmResultString>(frag.getDisposable()) {
                                    @Override
                                    public void onSuccess(VmResultString model) {
                                        callBackFunction.onCallBack("success");
                                    }
                                });

                    }
                }, AdPosId.VIDEO_TASK).errorCall($ -> callBackFunction.onCallBack("error")).load();

                break;
            }
            case "open-web":
                frag.open(BrowserManor.nevv((String) getParam("url")));
                break;
            case "open-web-no-actionbar":
                frag.open(BrowserNoActionBar.nevv((String) getParam("url")));
                break;
            case "backLastPage":
                frag.close();
                break;
            case "goto_invokeCode":
                frag.open(FillCodeFragment.nav(() -> callBackFunction.onCallBack("success")));
                break;
            case "goRecord":
                frag.open(BrowserManor.nevv(HUrlApp.withDefaultForShort("record.html")));
                break;
            case "openSign"://打开签到日历
                // Read but not passed on; the cast still throws ClassCastException if taskId is
                // not a String.
                String taskId = (String) getParam("taskId");
                HPermission.checkCalender(frag.activity(), new OnRequestPermission() {
                    @Override
                    public void onGranted() {
                        // Toggles the check-in reminder: no event yet adds it and answers "true",
                        // an existing event is removed and answers "false".
                        if (!HCalendar.isAddedEvent(HCalendar.ID_CHECK_IN)) {
                            HCalendar.addEventCheckIn();
                            callBackFunction.onCallBack("true");
                        } else {
                            HCalendar.removeEvent(HCalendar.ID_CHECK_IN);
                            callBackFunction.onCallBack("false");
                        }
                    }

                    @Override
                    public void onDenied(boolean never, boolean other) {
                        // When never or other is set, nothing is shown and no callback is sent.
                        // Otherwise a toast appears and system settings open with request code
                        // 3002, handing over this same listener so the result is handled again.
                        if (never || other) {

                        } else {
                            Toast.show("请在设置中打开淘新闻日历的权限后再添加日程");
                            HPermission.startSettings(frag.activity(), 3002, this);
                        }
                    }
                });
                break;
            case "callShareChannel": {
                String channel = (String) getParam("channel");
                // A missing channel makes this switch on null throw NullPointerException, which
                // action catches.
                switch (channel) {
                    case "wechat":
                    case "moment":
                    case "qq":
                    case "qzone":
                        HShare.share(frag, channel);
                        break;
                    default:
                        // Unknown channels are only logged, with the name appended; for example
                        // "weibo" is logged as "channel_errorweibo". No callback reaches the page.
                        ErrorLog.uploadTopicShare("share", "channel_error" + channel);
                        break;
                }
                break;
            }
            case "giveHelpShare": {
                String shareUrl = (String) getParam("url");
                String shareDesc = (String) getParam("desc");
                // Argument order is url, title, desc, then 0; the title is read inline rather than
                // into a variable.
                HShare.shareUrlToWechat(frag, shareUrl, (String) getParam("title"), shareDesc, 0);
                break;
            }
            case "taskComplete": {
                // Any type other than exactly "2_1" gets overlay type 7, and the overlay's
                // confirmation answers "success".
                int rewardGold = Integer.parseInt(getParam("gold").toString());
                String taskType = getParam("type").toString();
                // 只有 2_1 类型使用弹窗类型 8，其余为 7
                int overlayType = "2_1".equals(taskType) ? 8 : 7;
                OverlayReward.show(frag, overlayType, rewardGold, () -> callBackFunction.onCallBack("success"));
                break;
            }
            case "showRewardVideo":
                // When Host.isCheck() is true, the page is told "success" at once and no video is
                // loaded.
                if (Host.isCheck()) {
                    callBackFunction.onCallBack("success");
                    return;
                }
                AdVideo.with(frag, "激励视频", 0, new IRewardVideo() {
                    @Override
                    public void videoComplete() {
                        // The callback fires before reporting, so the page hears "success" even if
                        // the reporting calls that follow fail.
                        callBackFunction.onCallBack("success");

                        AdReportUtil.reportLookVideo();
                        HHit.appPageView("激励视频广告");
                    }
                }, AdPosId.VIDEO_TASK).errorCall($ -> callBackFunction.onCallBack("fail")).load();
                break;
            case "goto_Sow":
                int type = Integer.parseInt(getParam("type").toString());
                int hasGold = Integer.parseInt(getParam("hasGold").toString());
                int needGold = Integer.parseInt(getParam("gold").toString());
                // parseBoolean never throws: only "true", in any letter case, gives true, and any
                // other text gives false.
                boolean isGuide = Boolean.parseBoolean(getParam("guide").toString());

                OverlayProduct.show(frag, type, hasGold, needGold, isGuide, in -> {
                    // Only the result code 1 from the overlay answers the page; other codes send
                    // nothing back.
                    if (in == 1) callBackFunction.onCallBack("success");
                });

                break;
            case "moneyNotEnough":
                OverlayGoldNotEnough.show(frag, () -> callBackFunction.onCallBack("success"));
                break;
            case "showFault":
                // The type must be integer text, otherwise NumberFormatException ends the branch
                // before the overlay shows.
                OverlayFault.show(frag, Integer.parseInt(getParam("type").toString()), () -> callBackFunction.onCallBack("success"));
                break;
            case "allSpeedUp":
                //一键加速接口

                AdVideo.with(frag, "全体加速", 0, new IRewardVideo() {
                    @Override
                    public void videoComplete() {
                        AdReportUtil.reportLookVideo();

                        // As with videoTask, "success" waits for the accelerate request to
                        // succeed; an ad failure answers "fail".
                        LoaderProduct.InnerHolder.INSTANCE.oneKeyAccelerate()
                                .subscribe(new ResponseObserver<Object>(frag.getDisposable()) {
                                    @Override
                                    public void onSuccess(Object model) {
                                        callBackFunction.onCallBack("success");
                                    }
                                });
                    }
                }, AdPosId.VIDEO_TASK).errorCall($ -> callBackFunction.onCallBack("fail")).load();
                break;
            case "getFeed":
                int ppsStolenSecond = Integer.parseInt(getParam("reduceTime").toString());
                // reduceTime is in seconds and integer division turns it into whole minutes; for
                // example 150 gives 2, and 59 gives 0.
                OverlayFeedNotEnough.show(frag, -1, ppsStolenSecond / 60, 2, () -> callBackFunction.onCallBack("success"));
                break;
            case "showReward":
                boolean isGold = Boolean.parseBoolean(getParam("isGold").toString());
                int count = Integer.parseInt(getParam("count").toString());
                // Any value of isGold other than "true" shows the FEED reward, not GOLD.
                OverlayReward.show(frag, !isGold ? OverlayReward.RewardType.FEED : OverlayReward.RewardType.GOLD, count, () -> callBackFunction.onCallBack("success"));
                break;
            case "videoPaoPaoReward":
                // paoId and type are parsed so that non-integer text aborts the branch, but the
                // overlay is always shown with RewardType.FEED and the gold amount.
                int paoId = Integer.parseInt(getParam("paoId").toString());
                int rewardType = Integer.parseInt((getParam("type").toString()));
                int gold = Integer.parseInt(getParam("gold").toString());
                OverlayRewardByVideo.show(frag, OverlayRewardByVideo.RewardType.FEED, gold, in -> {
                    // Result code 0 means "success" and every other code means "fail", so the page
                    // always gets an answer once the overlay reports.
                    if (in == 0) {
                        callBackFunction.onCallBack("success");
                    } else {
                        callBackFunction.onCallBack("fail");
                    }
                });
                break;
            case "goto_profile":
                frag.open(HomeProfile.nav());
                break;
            case "goto_tixian":
                // The click is recorded before the withdraw page opens.
                HHit.appClick("我的", "提现");
                frag.open(BrowserNoActionBar.nevv(HUrlApp.withDefaultForShort("mall.html")));
                break;
            case "goto_cash_record":
                frag.open(BrowserNoActionBar.nevv(HUrlApp.withDefaultForShort("record.html")));
                break;
            case "goto_shezhang":
                break;
            case "goto_shouyi":
                break;
            case "goto_invote":
                frag.open(FragmentInviteMoney.navigation());
                break;
            case "goto_hezuojilu":
                //合作记录
                break;
            case "callNativeShare":
                //分享给好友
                HShare.share(frag, "wechat");
                break;
            case "callNativeShareMoments":
                //分享到朋友圈
                final int momentTaskId = Integer.parseInt(getParam("taskId").toString());
                HShare.share(frag, "moment");
                // The finish request is sent right after share is called, without waiting for the
                // share to complete; "success" follows the server reply.
                LoaderTask.getInstance().finishMomentTask(momentTaskId)
                        .subscribe(new ResponseObserver<VmResultString>(frag.getDisposable()) {
                            @Override
                            public void onSuccess(VmResultString model) {
                                callBackFunction.onCallBack("success");
                            }
                        });
                break;
            case "goto_calendar":
                //签到 (签到日历)
                frag.open(BrowserNoActionBar.nevv(HUrlApp.withDefaultForShort("punchCard.html")));
                break;
            case "personalReward":
                int rank = Integer.parseInt(getParam("rank").toString());
                int rewardCount = Integer.parseInt(getParam("gold").toString());
                int harvestCount = Integer.parseInt(getParam("harvestCount").toString());
                int harvestId = Integer.parseInt(getParam("harvestId").toString());

                // The gold amount picks the overlay: above zero shows the reward overlay, while
                // zero or less shows the regret overlay with only the rank. Both reload the game
                // web view when done.
                if (rewardCount > 0) {
                    OverlayRankReward.show(frag, rank, rewardCount, harvestCount, harvestId, () -> callWebReload(frag));
                } else {
                    OverlayRankRegret.show(frag, rank, () -> callWebReload(frag));
                }
                break;
            case "closeMall":
                // Reloads the game page, if the host is a HomeGame, before closing this fragment;
                // execution then falls into goShop's break, which does nothing more.
                callWebReload(frag);
                frag.close();
            case "goShop":
                break;
            case "taskOverlayComplete"://奖励弹窗完成
                // Only a HomeTask host can show these overlays; any other host ignores the call.
                if (frag instanceof HomeTask) {
                    // These casts sit outside the inner try, so a non-String gold throws
                    // ClassCastException, which is caught only by action.
                    String goldText = (String) getParam("gold");
                    String doubleReward = (String) getParam("doubleReward");
                    String diamond = (String) getParam("isDiamond");//钻石
                    String paoBi = (String) getParam("ppbReward");//跑币
                    int rewardGold;
                    // An empty or missing gold skips both overlays without a callback.
                    if (!TextUtils.isEmpty(goldText)) {
                        try {
                            rewardGold = Integer.parseInt(goldText);
                            // doubleReward "0" shows the plain ad-gold overlay and any other value
                            // shows the double-credit overlay. diamond "1" means true in both, and
                            // a bad diamond or ppbReward is caught by the inner catch.
                            if ("0".equals(doubleReward)) {
                                ((HomeTask) frag).showAdGold(frag, rewardGold, "任务奖励弹窗", Integer.parseInt(diamond) == 1, Integer.parseInt(paoBi));
                            } else {
                                String child = (String) getParam("child");
                                ((HomeTask) frag).showDoubleCredit(rewardGold, "任务奖励翻倍弹窗", child, Integer.parseInt(diamond) == 1);//翻倍弹窗
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
                break;
            case "clickSecond"://点第二次
                if (frag instanceof HomeTask) {
                    // gold must be a String holding an integer; otherwise the local catch logs it
                    // and no video plays.
                    try {
                        ((HomeTask) frag).playSignVideo(Integer.parseInt((String) getParam("gold")));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                break;
            case "popAdNoCD"://出上插屏弹窗道具广告，不倒计时
                try {
                    // Setting the countdown to zero makes the ad closable at once; closing it
                    // answers "close" only if a callback exists.
                    OverlayAd.show(frag, Integer.parseInt((String) getParam("gold")), "任务奖励弹窗", OverlayAd.TYPE_NORMAL, Pos.STATIC_IMAGE).setCountDownTime(0).setDismissCall(() -> {
                        if (callBackFunction != null) {
                            callBackFunction.onCallBack("close");
                        }
                    });
                } catch (Exception e) {
                    e.printStackTrace();
                }

                break;
            case "videoAd":
            // Both names share one handler, so the page can use either of them.
            case "videoAdCallback":
                String posId = (String) getParam("posId");
                String posName = (String) getParam("posName");
                // A missing or empty posId falls back to Pos.VIDEO_TASK_VIDEO_OTHER; a posName is
                // still passed even when null.
                if (Str.empty(posId)) {
                    posId = String.valueOf(Pos.VIDEO_TASK_VIDEO_OTHER);
                }
                AdVideo.with(frag, posName, 0, new IRewardVideo() {
                    @Override
                    public void videoComplete() {
                        callBackFunction.onCallBack("success");

                        AdReportUtil.reportLookVideo();
                    }
                }, Integer.parseInt(posId)).errorCall($ -> {
                    Toast.show("视频溜走了，请稍后再试！");
                    callBackFunction.onCallBack("error");
                }).setTimeIllegalCall(() -> {
                    /** 时间非法 */
                    callBackFunction.onCallBack("error");
                }).load();
                break;
            case "speedIncomeAd": {
                // The branch only reads these values through String casts; a non-String value
                // throws ClassCastException, caught by action, and the page never gets a reply.
                String taskBlessCount = (String) getParam("addBlessValue");
                String maxCount = (String) getParam("leftTimes");
                String type1 = (String) getParam("elementUri");
                String posIdz = (String) getParam("assetsType");
                String taskIdZ = (String) getParam("inviteTicket");
                String speedTimes = (String) getParam("speedTimes");
                break;
            }
            case "hasImproveInstall": //是否有注册任务（安装上报了api）
                // Answers from the ad SDK's pending download task at call time, as the text "true"
                // or "false".
                callBackFunction.onCallBack(AdSDK.instance().hasDownLoadAdTask() ? "true" : "false");
                break;

            case "quickBuyAddPpb": {
                // As with speedIncomeAd, these casts are the only work this branch does, and no
                // reply is sent.
                String skuId = (String) getParam("gold");
                String ppb = (String) getParam("ppb");
                String skuType = (String) getParam("type");
                break;
            }
            case "quickBuyVideoAd": {
                String maxCount = (String) getParam("leftTimes");
                // The video is skipped only when leftTimes parses to zero or less, for example
                // "0". An empty or missing value, or "3", still plays the video, and a non-integer
                // text throws NumberFormatException.
                if (!Str.empty(maxCount) && (Integer.parseInt(maxCount) <= 0)) {
                    Toast.show("视频次数已用完，每天20:00更新视频次数~");
                    // Returns after the toast without answering, so the page gets no callback for
                    // an exhausted quota.
                    return;
                } else {
                    AdVideo.with(frag, "首页", 0, new IRewardVideo() {
                        @Override
                        public void videoComplete() {
                            callBackFunction.onCallBack("success");

                            AdReportUtil.reportLookVideo();
                        }
                    }, Pos.VIDEO_TASK_VIDEO_BLESS_EMPTY).errorCall($ -> {
                        Toast.show("视频溜走了，请稍后再试！");
                        callBackFunction.onCallBack("error");
                    }).setTimeIllegalCall(() -> {
                        /** 时间非法 */
                        callBackFunction.onCallBack("error");
                    }).load();
                }
                break;
            }
            case "add_bless_overlay":

                // Same pattern as speedIncomeAd: the params are cast to String and nothing else
                // happens.
                String taskBlessZ = (String) getParam("addBlessValue");
                String leftTimesZ = (String) getParam("leftTimes");
                String elementUriZ = (String) getParam("elementUri");
                String assetsTypeZ = (String) getParam("assetsType");
                String inviteTicketZ = (String) getParam("inviteTicket");
                break;
        }
    }

    /**
     * Only a HomeGame host reloads its web content; for any other fragment the call does nothing.
     */
    private <F extends BaseFragment> void callWebReload(F frag) {
        if (frag instanceof HomeGame) {
            ((HomeGame) frag).callWebReload();
        }
    }

    public JsBridgeData put(String key, Object o) {
        // The map is created lazily, so a message built only through the no-arg or func
        // constructor serializes params as absent until the first put.
        if (params == null) params = new HashMap<>();
        // Returns this so calls can be chained, and a repeated key replaces the earlier value.
        params.put(key, o);
        return this;
    }

    public String toJson() {
        try {
            // Uses the Json.getSerializable() serializer rather than the Json.gson() instance used
            // for parsing.
            return Json.getSerializable().toJson(this);
        } catch (Exception e) {
            Log.e(e.toString());
        }
        // On a serialization failure the error is logged and an empty string is returned rather
        // than null.
        return "";
    }
}
