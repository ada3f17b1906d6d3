/*
 * Defines string constants in two nested classes. Result holds two status words, success and fail.
 * JsAction holds action name strings, such as open-web, moneyNotEnough and videoAdCallback. There
 * is no logic here, only values. Several values repeat or look alike, so check the exact value
 * before adding or matching one.
 */
package com.bravatro.zhuzhuzhuangyuan.support_tech.browser.js;

import com.android.base.proguard.Keep;

public class JsData implements Keep {

    /**
     * Two fixed status strings, success and fail, kept apart from the action names so a status is
     * not mixed up with an action value.
     */
    public static class Result {

        // 成功
        public static final String SUCCESS = "success";
        // 失败
        public static final String FAIL = "fail";

    }

    /**
     * Each field is a public static final String, so the compiler inlines it into callers, and
     * changing a value means rebuilding them. ALERT_GOLD_NOT_ENOUGH and MONEYNOTENOUGH hold the
     * same value, moneyNotEnough, so a match on that value cannot tell them apart. Field names do
     * not always follow their values: NAVIGATOR_INVITE_MONEY holds goto_invote, and
     * callH5UpdateHomeUI is named like its value rather than in upper case.
     */
    public static class JsAction {

        // 跳转链接
        public static final String OPEN_WEB = "open-web";
        // 跳转链接不带标题
        public static final String OPEN_WEB_NO_ACTIONBAR = "open-web-no-actionbar";

        // 金币不足
        public static final String ALERT_GOLD_NOT_ENOUGH = "moneyNotEnough";
        // 饲料不足
        public static final String ALERT_FEED_NOT_ENOUGH = "feedNotEnough";
        // 水不足
        public static final String WATER_NOT_ENOUGH = "waterNotEnough";
        // 圈养满员
        public static final String HOUSETROUBLE = "houseTrouble";
        // 跳转到记录
        public static final String GORECORD = "goRecord";
        // 展示激励视频
        public static final String SHOWREWARDVIDEO = "showRewardVideo";
        // 个人奖励
        public static final String ALERT_RANK_REWARD = "personalReward";
        // 收集地鼠
        public static final String EVENT_GOPHERS = "watchVideo_ReceiveMouse";
        // 收集宝箱
        public static final String ALERT_FLY_BOX = "watchVideo_ReceiveChest";
        // 跳转到加速机页面
        public static final String ALERT_GET_ACCELERATE = "goto_jiasuji";
        // 全部加速
        public static final String ALERT_ACCELERATE_ALL = "allSpeedUp";
        // 领取饲料
        public static final String EVENT_GET_FEED = "getFeed";
        // 关闭商城
        public static final String EVENT_CLOSE_MALL = "closeMall";
        // 跳转到播种页
        public static final String ALERT_PRODUCE = "goto_Sow";
        // 跳转到货车运输
        public static final String ALERT_TRACK_CAR = "goto_truck_car";
        // 展示失败
        public static final String ALERT_SHOP_FAULT = "showFault";
        /**
         * ALERT_REWORD holds goto_reward, which is not the same as ALERT_REWARD further down,
         * whose value is showReward; the names are close but the actions are separate.
         */
        public static final String ALERT_REWORD = "goto_reward";
        /**
         * taskOverlayComplete and TASK_COMPLETE's taskComplete are different values, so one cannot
         * stand in for the other.
         */
        public static final String TASK_OVERLAY_COMPLETE = "taskOverlayComplete";


        // 调用分享channel
        public static final String CALL_SHARE = "callShareChannel";
        /**
         * CALL_NATIVE_SHARE and the Moments variant below are separate from CALL_SHARE
         * (callShareChannel), and each needs its own match.
         */
        public static final String CALL_NATIVE_SHARE = "callNativeShare";
        /**
         * Differs from CALL_NATIVE_SHARE only by the Moments suffix, so a prefix match would catch
         * both.
         */
        public static final String CALL_NATIVE_SHARE_MOMENTS = "callNativeShareMoments";
        // H5更新首页UI
        public static final String callH5UpdateHomeUI = "callH5UpdateHomeUI";

        // 开启签到
        public static final String OPEN_SIGN = "openSign";

        // 跳转个人资料
        public static final String NAVIGATOR_PERSON_PROFILE = "goto_profile";
        // 跳转邀请返现
        public static final String NAVIGATOR_INVITE_MONEY = "goto_invote";
        // 展示奖励
        public static final String ALERT_REWARD = "showReward";
        // 跳转到日历
        public static final String NAVIGATOR_CALENDAR = "goto_calendar";
        // 跳转提现入口
        public static final String NAVIGATOR_WITHDRAW = "goto_tixian";
        // 跳转提现记录
        public static final String NAVIGATOR_WITHDRAW_RECORD = "goto_cash_record";
        // 任务完成
        public static final String TASK_COMPLETE = "taskComplete";
        // 跳转到商店
        public static final String GO_SHOP = "goShop";
        // 微信登录
        public static final String WECHAT_LOGIN = "wechatlogin";
        // 金币不足
        public static final String MONEYNOTENOUGH = "moneyNotEnough";
        // 邀请码
        public static final String GOTO_INVOKECODE = "goto_invokeCode";
        // 阅读完成
        public static final String READ_COMPLETE = "readComplete";
        // 秒任务点击
        public static final String CLICKSECOD = "clickSecond";
        // 视频任务
        public static final String VIDEO_TASK = "videoTask";
        // 领取奖励
        public static final String RECEIVEREWARD = "receiveReward";
        // 跳转合作记录
        public static final String GOTO_HEZUOJILU = "goto_hezuojilu";
        // 跳转社长
        public static final String GOTO_SHEZHANG = "goto_shezhang";
        // 跳转收益页面
        public static final String GOTO_SHOUYI = "goto_shouyi";
        // 是否已经提高安装
        public static final String HAS_IMPROVE_INSTALL = "hasImproveInstall";

        // 视频奖励泡泡
        public static final String VIDEO_BUBBLE_REWARD = "videoPaoPaoReward";

        // 关闭当前页面
        public static final String closeCurPage = "closeCurPage";

        // 刷新当前页面
        public static final String webReload = "webReload";

        // 离开当前页面
        public static final String webLeave = "webLeave";

        // 视频
        public static final String VIDEO_AD = "videoAd";

        // 视频回调
        public static final String VIDEO_AD_CALLBACK = "videoAdCallback";

        // 泡泡弹窗广告
        public static final String AD_PAOPAO_REWARD = "adPaoPaoReward";

        // 速赚加倍
        public static final String SPEED_INCOME_AD = "speedIncomeAd";

        // 无冷却弹窗广告
        public static final String popAdNoCD = "popAdNoCD";

        // 给好友助力
        public static final String GIVE_HELP_SHARE = "giveHelpShare";

        // 快捷购买
        public static final String QUICK_BUY_VIDEO_AD = "quickBuyVideoAd";

        // 快捷购买添加抛抛币
        public static final String QUICK_BUY_ADD_PBB = "quickBuyAddPpb";

        // 添加祝福框
        public static final String ADD_BLESS_OVERLAY = "add_bless_overlay";

        // 回到上一页
        public static final String BACK_LAST_PAGE = "backLastPage";

        // 调用原生签到
        public static final String NATIVE_SIGN = "nativeSign";
    }


}
