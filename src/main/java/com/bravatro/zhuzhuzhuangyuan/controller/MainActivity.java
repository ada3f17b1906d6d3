package com.bravatro.zhuzhuzhuangyuan.controller;

import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.FragmentActivity;

import com.android.base.controller.BaseFragment;
import com.android.base.controller.Navigator;
import com.bravatro.zhuzhuzhuangyuan.controller.homes.HomeTask;
import com.bravatro.zhuzhuzhuangyuan.controller.splash.Splash;
import com.bravatro.zhuzhuzhuangyuan.game.fragment.HomeProfile;
import com.bravatro.zhuzhuzhuangyuan.manager.helper.HEventBus;
import com.bravatro.zhuzhuzhuangyuan.manager.helper.hit.HHit;
import com.bravatro.zhuzhuzhuangyuan.support_tech.push.ClientPushManager;
import com.bravatro.zhuzhuzhuangyuan.support_tech.push.HPush;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * The launcher activity. It hosts the page stack (pages are added into the content view) and
 * opens Splash, or the page of the push that launched it.
 */
public class MainActivity extends FragmentActivity implements Navigator.Host {

    private static MainActivity running;

    private Navigator navigator;

    /**
     * Opens a page on the running activity.
     */
    public static void open(BaseFragment fragment) {
        if (running != null) running.navigator.open(fragment);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // No saved state: pages are not re-created by the system, the stack starts again from
        // Splash.
        super.onCreate(null);
        running = this;
        navigator = new Navigator(this, android.R.id.content);
        HEventBus.register(this);

        Intent intent = getIntent();
        hitNotification(intent.getIntExtra("notification", 0));
        HPush.dealWithPushMsg(intent);
        if (navigator.top() == null) navigator.open(Splash.nevv(false));
    }

    /**
     * A tap on a local notification carries its reward type 1..4, a remote push 5.
     */
    private void hitNotification(int type) {
        if (type >= 1 && type <= ClientPushManager.REWARD_RELATION.length)
            HHit.appPush("点击", "本地推送", ClientPushManager.REWARD_RELATION[type - 1]);
        else if (type == 5)
            HHit.appPush("点击", "远程推送", "");
    }

    @Override
    public Navigator navigator() {
        return navigator;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(String key) {
        if (HEventBus.EventBusKey.OPEN_TASK.equals(key)) {
            navigator.open(new HomeTask());
        } else if (HEventBus.EventBusKey.OPEN_ME.equals(key)) {
            navigator.open(HomeProfile.nav());
        }
    }

    @Override
    public void onBackPressed() {
        BaseFragment top = navigator.top();
        if (top != null && top.onBackPressed()) return;
        if (navigator.size() > 1) top.close();
        else tryFinish();
    }

    /**
     * Ends the app.
     */
    public void tryFinish() {
        finish();
    }

    @Override
    protected void onDestroy() {
        HEventBus.unRegister(this);
        if (running == this) running = null;
        super.onDestroy();
    }
}
