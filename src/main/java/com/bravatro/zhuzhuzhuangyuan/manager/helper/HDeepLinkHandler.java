/*
 * Runs a reading task in an external browser and rewards it only if the user stays away for the
 * required time. outerReadTask registers a resume callback on the HomeTask, opens the url outside
 * the app and posts a timer. When the fragment resumes, the callback checks whether the timer
 * fired, requests the reward or shows a toast, and cancels the timer.
 */
package com.bravatro.zhuzhuzhuangyuan.manager.helper;

import android.os.Bundle;
import android.os.Handler;

import com.android.base.controller.AbstractSingleTon;
import com.android.base.controller.BaseFragment;
import com.android.base.helper.Pref;
import com.android.base.helper.Toast;
import com.bravatro.zhuzhuzhuangyuan.controller.homes.HomeTask;
import com.bravatro.zhuzhuzhuangyuan.utils.WebUtils;
import com.bravatro.zhuzhuzhuangyuan.views.overlay.common.HOverlay;

import java.util.concurrent.atomic.AtomicBoolean;

public class HDeepLinkHandler {
    /**
     * Single shared instance, reached through singleton.getInstance().
     */
    public static AbstractSingleTon<HDeepLinkHandler> singleton = new AbstractSingleTon<HDeepLinkHandler>() {
        @Override
        public HDeepLinkHandler newObj(Bundle bundle) {
            return new HDeepLinkHandler();
        }
    };

    /**
     * Handler() binds to the Looper of the thread that creates the instance, so the delayed
     * runnables run on that thread.
     */
    public Handler handler = new Handler();

    public void outerReadTask(BaseFragment myself, String url, String time, int taskId) {

        // A fresh flag and runnable per call; the resume callback captures both, and
        // removeCallbacks needs this exact runnable object.
        AtomicBoolean readTimeReached = new AtomicBoolean(false);// 阅读时长达到后置为true
        Runnable runnable = () -> readTimeReached.set(true);

        if (!(myself instanceof HomeTask))
            return;
        HomeTask homeTask = (HomeTask) myself;
        // Registered before the browser opens. The check runs only while isReadOuterTask is true
        // and then resets it, so a later resume does not request the reward again.
        homeTask.setOnResumeCurrentCall(() -> {
            if (homeTask.isReadOuterTask) {//判断开始阅读后是否已达到要求的时长
                if (readTimeReached.get()) {
                    homeTask.requestTaskFinishReWard(taskId);
                } else {
                    Toast.show("未达到任务要求哦~");
                }
                homeTask.isReadOuterTask = false;
            }
            handler.removeCallbacks(runnable);
        });
        // The key is per task, so taskId 7 reads 'read_guide_dont_tip7'. When it is false, the
        // read starts only from the guide overlay's callback.
        boolean dont_tip = Pref.getBoolean("read_guide_dont_tip" + taskId, false);//获取是否需要显示弹窗，是否跳过
        if (dont_tip) {
            homeTask.isReadOuterTask = true;
            WebUtils.openUrl(url);
            // time is in seconds: '30' posts the runnable 30000 ms later.
            handler.postDelayed(runnable, Long.parseLong(time) * 1000L);
        } else {
            HOverlay.showReadGuideOverlay(myself, () -> {
                homeTask.isReadOuterTask = true;
                WebUtils.openUrl(url);
                handler.postDelayed(runnable, Long.parseLong(time) * 1000L);
            }, time, taskId);
        }
    }
}
