package com.bravatro.zhuzhuzhuangyuan.manager.helper;

import android.os.Build;
import android.util.Log;

import com.android.base.controller.BaseFragment;
import com.android.base.helper.Toast;
import com.android.base.utils.Arr;
import com.android.base.utils.FragmentUtils;
import com.android.base.utils.Str;
import com.coohua.adsdkgroup.AdSDK;
import com.coohua.adsdkgroup.callback.TaskCallBack;
import com.coohua.adsdkgroup.helper.HSettings;
import com.bravatro.zhuzhuzhuangyuan.controller.MainActivity;
import com.bravatro.zhuzhuzhuangyuan.controller.homes.HomeTask;
import com.bravatro.zhuzhuzhuangyuan.controller.task.BrowserReadTask;
import com.bravatro.zhuzhuzhuangyuan.controller.user.Login;
import com.bravatro.zhuzhuzhuangyuan.game.fragment.FragmentInviteMoney;
import com.bravatro.zhuzhuzhuangyuan.game.fragment.HomeGame;
import com.bravatro.zhuzhuzhuangyuan.game.fragment.HomeProfile;
import com.bravatro.zhuzhuzhuangyuan.game.overlay.OverlayLuckyWheel;
import com.bravatro.zhuzhuzhuangyuan.game.utils.AdPosId;
import com.bravatro.zhuzhuzhuangyuan.game.utils.ClickUtils;
import com.bravatro.zhuzhuzhuangyuan.remote.base.EmptyObserver;
import com.bravatro.zhuzhuzhuangyuan.remote.base.ResponseObserver;
import com.bravatro.zhuzhuzhuangyuan.remote.loader.LoaderFarm;
import com.bravatro.zhuzhuzhuangyuan.remote.loader.LoaderGold;
import com.bravatro.zhuzhuzhuangyuan.remote.loader.LoaderWheel;
import com.bravatro.zhuzhuzhuangyuan.remote.model.VmResultString;
import com.bravatro.zhuzhuzhuangyuan.remote.model.VmWheelData;
import com.bravatro.zhuzhuzhuangyuan.support_buss.ad.base.AdVideo;
import com.bravatro.zhuzhuzhuangyuan.support_buss.ad.interfaces.IRewardVideo;
import com.bravatro.zhuzhuzhuangyuan.support_buss.ad.utils.AdReportUtil;
import com.bravatro.zhuzhuzhuangyuan.support_tech.browser.BrowserManor;
import com.bravatro.zhuzhuzhuangyuan.support_tech.browser.BrowserNoActionBar;
import com.bravatro.zhuzhuzhuangyuan.utils.NotificationUtils;
import com.bravatro.zhuzhuzhuangyuan.views.overlay.common.HOverlay;
import com.bravatro.zhuzhuzhuangyuan.views.overlay.common.OverlayBindMaster;

import java.lang.ref.WeakReference;
import java.net.URLDecoder;
import java.util.HashMap;

public class HDeepLink {

    /**
     * LOGIN below holds the same string, so the single FARM_LOGIN label in jump handles both.
     */
    public static final String FARM_LOGIN = "ne://login";//登录
    public static final String TAG = "HDeepLink";
    public static final String TAB_TASK = "ne://tab_task";//任务大厅
    public static final String TAB_ME = "ne://tab_me";//我的tab
    public static final String TAB_LUCKY = "ne://tab_lucky";//福利Tab
    public static final String OPEN_WEB = "ne://open-web";//打开浏览器
    public static final String OPEN_WEB_NO_ACTIONBAR = "ne://open-web-no-actionbar"; //打开无actionbar的webview
    public static final String INVITE_CODE = "ne://invite-code";//邀请码绑定
    public static final String INVITE_PAGE = "ne://invite-page";//邀请好友弹框
    public static final String COMPUTE_ABILITY = "ne://my-calculature";//计算力界面
    public static final String NOTIFICATION_TASK = "ne://notification_task";//消息通知任务
    public static final String BATTERY_TASK = "ne://battery_task";//省电设置任务
    public static final String REWARD_VIDEO = "ne://reward_video";//激励视频
    public static final String SETTING_WHITELIST = "ne://setting-whitelist";//去设置白名单
    public static final String OPEN_60_TASKS = "ne://open60sTasks";//打开浏览器 计算阅读
    public static final String LOGIN = "ne://login";//登录
    public static final String OPEN_IMPROVE_INSTALL = "ne://openImproveInstall";//打开下载广告任务
    public static final String CHECK_APP_TASK = "ne://check_app_task";//打开应用检查任务
    public static final String READ_TASK = "ne://read_task";//阅读任务，直接打开

    /**
     * Every constant used as a case label in jump must be a distinct compile-time string, or the
     * switch will not compile.
     */
    public static final String GO_RANK = "ne://go-Rank";//排行榜
    public static final String GO_COOPERATION = "ne://go-cooperation";//合作页
    public static final String GO_HOME = "ne://go-home";//个人中心
    public static final String GO_SALE = "ne://go-Sale";//商城单独打开
    public static final String GO_CARD = "ne://go-card";//打卡
    public static final String GO_SIGN = "ne://go-sign";//签到
    public static final String GO_TIXIAN = "ne://go-tixian";//提现
    public static final String GO_WHEEL = "ne://go-luckdraw";//大转盘

    public static String getCompleteUrl(String url) {
        return isHttp(url) ? HUrlApp.withDefault(url) : HUrlApp.withDefaultForShort(url);// 区分是否为http
    }

    public static boolean isHttp(String url) {
        String compare;
        return Str.notEmpty(url) && ((compare = url.toLowerCase()).startsWith("http://") || compare.startsWith("https://"));
    }

    /**
     * 判断是否为ne://深度链接
     */
    public static boolean isNe(String url) {
        return url != null && url.startsWith("ne://");
    }


    /**
     * Returns false for an empty url, a null fragment, an unknown path, an OPEN_WEB link without
     * a url, a CHECK_APP_TASK link without a numeric taskId, or a READ_TASK link missing a
     * required parameter. INVITE_PAGE, COMPUTE_ABILITY and NOTIFICATION_TASK break out
     * of the switch and return true at the end. keepMyself affects only the three tab cases.
     */
    public static boolean jump(BaseFragment myself, String url, boolean keepMyself) {
        if (Str.empty(url) || myself == null) {
            return false;
        }
        // Filled by parse as a side effect while it returns the path. With no '?', the map stays
        // empty and the whole url is the path.
        HashMap<String, String> paramMap = new HashMap<>();
        switch (HDeepLink.parse(url, paramMap)) {
            case TAB_TASK:
                // With keepMyself false, the current fragment closes before the tab event is
                // posted; the lucky and me tabs follow the same order.
                if (!keepMyself) {
                    myself.close();
                }
                HEventBus.postOpenTaskHall();
                return true;
            case TAB_LUCKY:
                if (!keepMyself) {
                    myself.close();
                }
                HEventBus.postOpenLucky();
                return true;
            case TAB_ME:
                if (!keepMyself) {
                    myself.close();
                }
                HEventBus.postOpenMe();
                return true;
            case OPEN_WEB:
                // parseParam has decoded the url value once, so "%2520" arrives as "%20".
                if (Str.empty(paramMap.get("url"))) return false;
                // getCompleteUrl decides from the decoded value whether it is a full http(s)
                // address or a short page name.
                myself.open(BrowserManor.nevv(getCompleteUrl(paramMap.get("url"))));
                return true;
            case OPEN_WEB_NO_ACTIONBAR:
                if (Str.empty(paramMap.get("url"))) return false;
                myself.open(BrowserNoActionBar.nevv(getCompleteUrl(paramMap.get("url"))));
                return true;
            case INVITE_CODE:
                OverlayBindMaster.showInsertInviteCode(myself, null);
                return true;
            case INVITE_PAGE:
            case COMPUTE_ABILITY:
                break;
            case NOTIFICATION_TASK:
                // The trailing 1 is passed to the overlay. Its callback opens the system
                // notification settings and sets isTaskNotificationJump only on a HomeTask.
                HOverlay.showNotificationTaskOverlay(myself, () -> {
                    NotificationUtils.openNotification(myself.activity());
                    if (myself instanceof HomeTask) {
                        ((HomeTask) myself).isTaskNotificationJump = true;
                    }
                }, 1);
                break;
            case BATTERY_TASK:
                // VERSION_CODES.M is API 23, so this runs only on API 24 and above. On older
                // devices, or when the permission is already on, the link still returns true
                // without acting.
                if (Build.VERSION.SDK_INT > Build.VERSION_CODES.M) {
                    if (!HBattary.isOpenBatteryPermisstion(myself.activity())) {
                        //打开成功时
                        if (HBattary.openBattarOp(myself.activity())) {
                            if (myself instanceof HomeTask) {
                                ((HomeTask) myself).isBatteryJump = true;
                            }
                        }
                    }
                }

                return true;
            case REWARD_VIDEO://激励视频
                try {
                    String taskId = paramMap.get("taskId");
                    String isDiamond = paramMap.get("isDiamond");
                    // Integer.parseInt throws NumberFormatException for a missing or non-numeric
                    // isDiamond (absent gives parseInt(null)). The catch below turns that into a
                    // toast, and the link still returns true.
                    if (taskId != null && !taskId.isEmpty()) {
                        if (myself instanceof HomeTask) {
                            ((HomeTask) myself).playRewardVideo(taskId, Integer.parseInt(isDiamond));
                        }
                    }
                } catch (Exception e) {
                    Toast.show("出现异常啦，稍后再试吧！" + e.getMessage());
                    e.printStackTrace();
                }
                return true;
            case SETTING_WHITELIST:
                try {
                    // A missing taskId makes parseInt(null) throw; the catch swallows it and the
                    // link still returns true. Nothing runs unless taskId is positive and the
                    // fragment is a HomeTask.
                    if (Integer.parseInt(paramMap.get("taskId")) > 0 && myself instanceof HomeTask) {
                        // When whiteListMatters returns an empty result, the message sync and page
                        // reload run right away; otherwise only the runnable handed to
                        // whiteListMatters carries the sync.
                        if (Arr.empty(IntentWrapper.whiteListMatters(myself.activity(),
                                new WeakReference<>(() -> LoaderGold.getInstance().syncSystemMessage(3)
                                        .subscribe(new EmptyObserver()))))) {
                            // Subscribed with an EmptyObserver, so neither the result nor an error
                            // of syncSystemMessage(3) is looked at.
                            LoaderGold.getInstance().syncSystemMessage(3).subscribe(new EmptyObserver());
                            ((HomeTask) myself).reload();
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return true;
            case OPEN_60_TASKS://sdk开启的阅读任务
                // The url parameter may be null here; it goes straight to AdSDK without a check.
                AdSDK.instance().startReadTask(myself.activity(), paramMap.get("url"), null);

                return true;
            case OPEN_IMPROVE_INSTALL://开启下载广告任务
                AdSDK.instance().startDownLoadAdTask(myself.activity());
                return true;

            case CHECK_APP_TASK://开启应用检查任务
                // Kept in a local so the overlay callback captures the parsed value. A missing
                // taskId also throws NumberFormatException, so that case returns false before any
                // overlay is shown.
                int checkAppTaskId;
                try {
                    checkAppTaskId = Integer.parseInt(paramMap.get("taskId"));
                } catch (NumberFormatException e) {
                    return false;
                }
                HOverlay.showCheckAppTaskOverlay(myself, () -> {
                    HSettings.startUsageStats();
                    if (myself instanceof HomeTask) {
                        ((HomeTask) myself).checkAppTaskId = checkAppTaskId;
                    }
                });
                return true;

            case READ_TASK://开启阅读任务
                // The url argument is overwritten by the url parameter, which parseParam has decoded
                // once. type is not part of the required check below; waterMin and waterMax are
                // required by types -1 and 3_1.
                url = paramMap.get("url");
                String inner = paramMap.get("inner");
                String time = paramMap.get("time");
                String taskId = paramMap.get("taskId");
                String jumpTimes = paramMap.get("jumpTimes");
                String waterMin = paramMap.get("waterMin");
                String waterMax = paramMap.get("waterMax");
                String type = paramMap.get("type");
                Log.e(TAG, "====tasktype" + type);
                // All five of taskId, inner, time, url and jumpTimes must be present and
                // non-empty, even for the chuanshanjia and SDK branches that use fewer of them.
                if (taskId == null || taskId.isEmpty() || inner == null || inner.isEmpty() ||
                        time == null || time.isEmpty() || url == null || url.isEmpty() || jumpTimes == null || jumpTimes.isEmpty()) {
                    return false;
                }

                // 如果是穿山甲，直接进入播放
                if (url.equals("chuanshanjia")) {
                    playVideo(myself, Integer.parseInt(taskId));
                    return true;
                }
                //进入任务
                if ("-1".equals(type) || "3_1".equals(type)) {
                    if (Str.empty(waterMin) || Str.empty(waterMax)) return false;
                    // The trailing 0 fills the fixed argument between waterMax and jumpTimes. For
                    // example, time=30, taskId=5, waterMin=1, waterMax=3, jumpTimes=2 gives
                    // nevv(myself, url, 30, 5, 1, 3, 0, 2).
                    BrowserReadTask browserTask = BrowserReadTask.nevv(myself, url, Integer.parseInt(time), Integer.parseInt(taskId)
                            , Integer.parseInt(waterMin), Integer.parseInt(waterMax), 0, Integer.parseInt(jumpTimes));
                    if (myself instanceof HomeGame) {
                        browserTask.setFinishTaskListener((HomeGame) myself);
                    }
                    // For an inner value other than '1' or '0', the task is built but neither
                    // opened nor handed off, and jump still returns true.
                    if ("1".equals(inner)) {         //1站内  0站外
                        MainActivity.open(browserTask);
                    } else if ("0".equals(inner)) {
                        // The outside read keeps time as a string; HDeepLinkHandler parses it as
                        // seconds.
                        HDeepLinkHandler.singleton.getInstance().outerReadTask(myself, url, time, Integer.parseInt(taskId));
                    }
                } else if ("2_5".equals(type)) {
                    AdSDK.instance().startYm(null);
                    if (myself instanceof HomeGame) {
                        ((HomeGame) myself).loadRedComplete();
                    }
                } else if ("4_2".equals(type)) {//搜索
                    // Both callback methods are empty, so the search task's outcome is not
                    // reported back to the fragment.
                    AdSDK.instance().startSearch(myself.getActivity(), new TaskCallBack() {
                        @Override
                        public void onFail() {

                        }

                        @Override
                        public void onTaskComplete(int i) {

                        }
                    });
                } else if ("4_3".equals(type)) {//文章转发
                    AdSDK.instance().startArticleShare(myself.getActivity());
                }
                // Types other than -1, 3_1, 2_5, 4_2 and 4_3 reach this line with no action taken.
                return true;
            case GO_HOME:
                myself.open(HomeProfile.nav());
                return true;
            case FARM_LOGIN:
                myself.navigator().closeAll();
                myself.open(Login.nevv(false));
                return true;
            case GO_RANK:
                myself.open(BrowserNoActionBar.nevv(HUrlApp.withDefaultForShort("rank.html")));
                return true;
            case GO_SALE:
                // Boolean.parseBoolean gives true only for 'true' in any case; a missing or other
                // value gives false. The page therefore always gets '&guide=true' or
                // '&guide=false'.
                boolean guide = Boolean.parseBoolean(paramMap.get("guide"));
                myself.open(BrowserNoActionBar.nevv(HUrlApp.withDefaultForShort("mall.html").concat("&guide=").concat(String.valueOf(guide))));
                return true;
            case GO_COOPERATION:
                myself.open(FragmentInviteMoney.navigation());
                return true;
            case GO_WHEEL:
                // A fast repeat tap skips the request, yet jump still returns true, so no browser
                // fallback opens.
                if (!ClickUtils.isFastClick()) {
                    // The request is tied to the fragment's disposable. The wheel overlay opens
                    // only on success, and its dismiss reloads the web page when the fragment is a
                    // HomeGame.
                    LoaderWheel.getInstance().getWheelData().subscribe(new ResponseObserver<VmWheelData>(myself.getDisposable()) {
                        @Override
                        public void onSuccess(VmWheelData t) {
                            OverlayLuckyWheel.with(myself, t).setDismissCall(() -> {
                                if (myself instanceof HomeGame) {
                                    ((HomeGame) myself).callWebReload();
                                }
                            });
                        }
                    });
                }
                return true;
            case GO_CARD:
                return true;
            case GO_SIGN://浏览器无状态栏版本
                myself.open(BrowserNoActionBar.nevv(HUrlApp.withDefaultForShort("punchCard.html")));
                return true;
            case GO_TIXIAN://直接打开商城提现
                myself.open(BrowserNoActionBar.nevv(HUrlApp.withDefaultForShort("mall.html")));
                return true;
            default:
                return false;
        }
        return true;
    }

    /**
     * 任务跳转
     */
    public static void jumpNativeOrBrowser(BaseFragment myself, String url, boolean keepMyself) {
        // An invalid fragment makes the call a no-op; neither the deep link nor the browser is
        // opened.
        if (!FragmentUtils.isValid(myself)) {
            return;
        }
        if (!jump(myself, url, keepMyself)) {
            myself.open(BrowserManor.nevv(HDeepLink.getCompleteUrl(url)));
        }
    }

    /**
     * 解析deeplink带问号的参数  name=adgx&age=23
     */
    public static String parse(String deepLink, HashMap<String, String> paramMap) {
        if (deepLink.contains("?")) {
            int index = deepLink.indexOf("?");
            String parameter = deepLink.substring(index + 1, deepLink.length());
            deepLink = deepLink.substring(0, index);
            // The single-pair branch gives the same result as splitting would. A repeated key
            // keeps its last value, and an empty piece such as the one between '&&' stores
            // nothing.
            if (parameter.contains("&")) {
                String[] split = parameter.split("&");
                for (String s : split) {
                    parseParam(s, paramMap);
                }
            } else {
                parseParam(parameter, paramMap);
            }
        }
        return deepLink;
    }

    public static void parseParam(String s, HashMap<String, String> paramMap) {
        // Only the text between the first and second '=' is kept, so a value with its own '=' must
        // arrive encoded: 'url=a%3Db' stores 'a=b'. 'flag' or 'flag=' splits to one element and
        // stores nothing.
        String[] splits = s.split("=");
        try {
            if (splits.length > 1) {
                // The one-argument URLDecoder.decode uses the platform default charset and turns
                // '+' into a space. It throws IllegalArgumentException on a '%' not followed by
                // two hex digits.
                paramMap.put(splits[0], URLDecoder.decode(splits[1]));
            }
        } catch (Exception exception) {//url中包含不参与编码的字符
            exception.printStackTrace();
            try {
                // Each '%' not followed by two hex digits is escaped to '%25' before decoding
                // again, so 'off=50%ok' stores '50%ok'. If this retry fails too, the pair is
                // dropped.
                paramMap.put(splits[0], URLDecoder.decode(splits[1].replaceAll("%(?![0-9a-fA-F]{2})", "%25")));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }


    /**
     * Loads a rewarded video for the task. Only after videoComplete is the view reported and the
     * task finished on the server, and only on server success does a HomeGame mark taskId
     * finished; load errors go to an empty errorCall.
     */
    public static void playVideo(BaseFragment fragment, int taskId) {
        AdVideo.with(fragment, "穿山甲任务", 0, new IRewardVideo() {
                    @Override
                    public void videoComplete() {
                        //上报广告num
                        AdReportUtil.reportLookVideo();
                        //上报服务端
                        LoaderFarm.getInstance().getBusinessFinish(taskId).subscribe(new ResponseObserver<VmResultString>(fragment.getDisposable()) {
                            @Override
                            public void onSuccess(VmResultString t) {
                                if (fragment instanceof HomeGame) {
                                    ((HomeGame) fragment).finish(taskId);
                                }
                            }
                        });

                    }
                }, AdPosId.VIDEO_TASK)
                .errorCall(error -> {

                })
                .load();
    }

}
