/*
 * Builds one local reward reminder from state that other code writes into the public fields. init
 * stores the context and app name, fills rewardRules with the four reward types in an order set by
 * the time bucket, and recomputes stageCoin from currentStepNum. renderNotification walks
 * rewardRules in that order and posts at most one notification, for the first reward that
 * rewardMap or hasStageReward shows as available. Each notification opens the launch activity with
 * the reward type as an extra and is reported through HHit.
 */
package com.bravatro.zhuzhuzhuangyuan.support_tech.push;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import com.android.base.application.BaseApp;
import com.android.base.application.PkgModifyManager;
import com.bravatro.zhuzhuzhuangyuan.R;
import com.bravatro.zhuzhuzhuangyuan.manager.helper.hit.HHit;
import com.bravatro.zhuzhuzhuangyuan.utils.NotificationUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ClientPushManager {

    /**
     * Labels indexed by reward type minus one: type 1 maps to index 0 and type 4 to index 3, so
     * this order must follow the constants below.
     */
    public static String[] REWARD_RELATION = new String[]{"神秘奖励", "随机奖励", "阶段奖励", "步数奖励"};
    public static final int MYSTERY_REWARD = 1;
    public static final int RANDOM_REWARD = 2;
    public static final int STAGE_REWARD = 3;
    public static final int STEP_REWARD = 4;
    public static final String TIME_08_00 = "08:00";
    public static final String TIME_09_50 = "09:50";
    public static final String TIME_12_30 = "12:30";
    public static final String TIME_18_00 = "18:00";
    public static final String TIME_20_30 = "20:30";
    public String appName;
    public Context context;
    /**
     * Read only when init runs, so a step count set after init is not reflected in stageCoin until
     * init is called again.
     */
    public int currentStepNum;
    /**
     * Raw map whose keys are checked as Integer: 1 for step, 2 for mystery and 3 for random
     * rewards. Its values are not read here.
     */
    public Map rewardMap = new HashMap<>();
    // 是否有阶段性奖励
    public boolean hasStageReward;
    /**
     * Cleared and refilled by init, so it holds four rules after a known time bucket and none
     * after any other.
     */
    public List<Integer> rewardRules = new ArrayList<>(4);
    // 阶段性奖励金钱
    public int stageCoin = 0;
    public static class Holder {
        public static final ClientPushManager INSTANCE = new ClientPushManager();
    }

    public static ClientPushManager getInstance() {
        return ClientPushManager.Holder.INSTANCE;
    }

    /**
     * Private, so Holder's INSTANCE is the only object, created when Holder is first loaded.
     */
    private ClientPushManager() {
    }

    public void init(Context context, String timeBucket) {
        this.context = context;
        appName = context.getString(R.string.app_name);
        rewardRules.clear();
        // Matches the exact strings only, so 8:00 or 08:00:00 fall to default, and a null
        // timeBucket makes the switch throw NullPointerException.
        switch (timeBucket) {
            case TIME_08_00:
                rewardRules.add(STAGE_REWARD);
                rewardRules.add(RANDOM_REWARD);
                rewardRules.add(MYSTERY_REWARD);
                rewardRules.add(STEP_REWARD);
                updateRewardInfo();
                break;
            case TIME_09_50:
                rewardRules.add(MYSTERY_REWARD);
                rewardRules.add(RANDOM_REWARD);
                rewardRules.add(STAGE_REWARD);
                rewardRules.add(STEP_REWARD);
                updateRewardInfo();
                break;
            case TIME_12_30:
                rewardRules.add(STAGE_REWARD);
                rewardRules.add(RANDOM_REWARD);
                rewardRules.add(MYSTERY_REWARD);
                rewardRules.add(STEP_REWARD);
                updateRewardInfo();
                break;
            case TIME_18_00:
                rewardRules.add(RANDOM_REWARD);
                rewardRules.add(MYSTERY_REWARD);
                rewardRules.add(STAGE_REWARD);
                rewardRules.add(STEP_REWARD);
                updateRewardInfo();
                break;
            case TIME_20_30:
                rewardRules.add(STEP_REWARD);
                rewardRules.add(RANDOM_REWARD);
                rewardRules.add(MYSTERY_REWARD);
                rewardRules.add(STAGE_REWARD);
                updateRewardInfo();
                break;
            // An unknown bucket leaves rewardRules empty and stageCoin unchanged, so
            // renderNotification would post nothing.
            default:
                break;
        }
    }


    private void updateRewardInfo() {
        setRewardCoin();
    }

    /**
     * stageCoin is rounded down to the highest threshold reached. For example, 5000 steps gives
     * 4500 and 1200 steps gives 1. A step count of 0 or below leaves the previous stageCoin
     * unchanged.
     */
    private void setRewardCoin() {
        if (currentStepNum >= 6000) {
            stageCoin = 6000;
        } else if (currentStepNum >= 4500) {
            stageCoin = 4500;
        } else if (currentStepNum >= 2000) {
            stageCoin = 2000;
        } else if (currentStepNum >= 1500) {
            stageCoin = 1500;
        } else if (currentStepNum >= 1) {
            stageCoin = 1;
        }
    }

    /**
     * A random reward is flagged by key 3 in rewardMap, while hasMysteryReward checks 2 and
     * hasStepReward checks 1.
     */
    private boolean hasRandomReward() {
        if (rewardMap.containsKey(3)) {
            return true;
        }
        return false;
    }

    private boolean hasStageReward() {
        return hasStageReward;
    }

    private boolean hasMysteryReward() {
        if (rewardMap.containsKey(2)) {
            return true;
        }
        return false;
    }

    private boolean hasStepReward() {
        if (rewardMap.containsKey(1)) {
            return true;
        }
        return false;
    }

    // 按规则顺序尝试展示通知，展示成功一条即停止
    private void renderNotification() {
        boolean renderResult = false;
        for (int rule : rewardRules) {
            switch (rule) {
                case MYSTERY_REWARD:
                    renderResult = renderMystery();
                    break;
                case RANDOM_REWARD:
                    renderResult = renderRandom();
                    break;
                case STAGE_REWARD:
                    renderResult = renderStage();
                    break;
                case STEP_REWARD:
                    renderResult = renderStep();
                    break;
                default:
                    break;
            }
            if (renderResult) {
                break;
            }
        }
    }

    private boolean renderMystery() {
        if (hasMysteryReward()) {
            String content = PkgModifyManager.strategy().appChiName() + "提醒您，神秘金币奖励已到账，快去领取吧~";
            renderNotificationUi(appName, content, MYSTERY_REWARD);
            return true;
        }
        return false;
    }

    private boolean renderRandom() {
        if (hasRandomReward()) {
            String content = "随机金币奖励任性发放，手慢无，快去领取吧~";
            renderNotificationUi(appName, content, RANDOM_REWARD);
            return true;
        }
        return false;
    }

    private boolean renderStage() {
        if (hasStageReward()) {
            // A stage reward with stageCoin 0 sends nothing but still returns true, which stops
            // later rules from running.
            if (stageCoin != 0) {
                String content = "恭喜您，" + stageCoin + "步阶段奖励已到账，快去领取吧~";
                renderNotificationUi(appName, content, STAGE_REWARD);
                // Clearing the flag makes the stage reminder fire once each time the flag is set.
                // The map-based rewards are not removed here, so they repeat on every render.
                hasStageReward = false;
            }
            return true;
        }
        return false;
    }

    private boolean renderStep() {
        if (hasStepReward()) {
            String content = PkgModifyManager.strategy().appChiName() + "提醒您，仍有金币未领取，当日有效哦~";
            renderNotificationUi(appName, content, STEP_REWARD);
            return true;
        }
        return false;
    }

    /**
     * Request code 0 with FLAG_UPDATE_CURRENT reuses one PendingIntent for every call, the same
     * one CHReceiver uses. The notification extra of any pending tap therefore becomes the latest
     * type.
     */
    public void renderNotificationUi(String title, String content, int type) {
        Intent intent = BaseApp.instance().getPackageManager()
                .getLaunchIntentForPackage(BaseApp.instance().getPackageName());
        intent.putExtra("notification", type);
        PendingIntent pendingIntent = PendingIntent.getActivity(BaseApp.instance(), 0, intent,
                PendingIntent.FLAG_UPDATE_CURRENT);
        // Notification id 10001 on channel bbd_msg; CHReceiver posts remote messages with id
        // 20001.
        NotificationUtils.init(BaseApp.instance(), "bbd_msg", 10001)
                .build(title, content, pendingIntent).send(false);
        // type must be 1 to 4; any other value throws ArrayIndexOutOfBoundsException after the
        // notification has already been sent.
        HHit.appPush("发出", "本地推送", REWARD_RELATION[type - 1]);
    }
}
