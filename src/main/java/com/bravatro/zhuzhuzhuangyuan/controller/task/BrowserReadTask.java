/*
 * Runs a reading countdown for a web page. onResumeCurrent starts a one-second CountDownTimer from
 * leftMillis, and each tick saves the time left; onPauseCurrent and onDestroy cancel the timer, so
 * a later resume restarts from what was saved. onFinish sets leftMillis to zero, so later resumes
 * start nothing and the listener fires once.
 */
package com.bravatro.zhuzhuzhuangyuan.controller.task;

import android.os.CountDownTimer;

import com.android.base.controller.BaseFragment;
import com.bravatro.zhuzhuzhuangyuan.support_tech.browser.BrowserManor;
import com.tencent.smtt.sdk.WebChromeClient;

/**
 * 站内阅读任务：本页处于当前页时倒计时，离开即暂停；读满 timeSec 秒后回调一次 FinishTaskListener.finish(taskId)。
 */
public class BrowserReadTask extends BrowserManor {
    public int taskId;
    public long leftMillis;
    public CountDownTimer timer;
    public FinishTaskListener finishTaskListener;

    public static BrowserReadTask nevv(BaseFragment from, String url, int timeSec, int taskId, int waterMin, int waterMax, int zero, int jumpTimes) {
        BrowserReadTask fragment = new BrowserReadTask();
        fragment.url = url;
        fragment.taskId = taskId;
        // The 1000L makes this a long multiplication, so 30 s becomes 30000 ms without int
        // overflow for large timeSec.
        fragment.leftMillis = timeSec * 1000L;
        return fragment;
    }

    public void setFinishTaskListener(FinishTaskListener listener) {
        finishTaskListener = listener;
    }

    @Override
    public void onInit() {
        super.onInit();
        vWeb.setWebChromeClient(new WebChromeClient());// 标题栏显示倒计时，不跟网页标题
    }

    @Override
    public void onResumeCurrent() {
        super.onResumeCurrent();
        // Starts nothing once the task is done, or when a timer already runs, so there is never a
        // second timer.
        if (leftMillis <= 0 || timer != null) return;
        timer = new CountDownTimer(leftMillis, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                leftMillis = millisUntilFinished;
                // Rounds up, so 29001 ms left shows 30 seconds.
                vTitle.setText("再阅读" + (millisUntilFinished + 999) / 1000 + "秒完成任务");
            }

            @Override
            public void onFinish() {
                leftMillis = 0;
                timer = null;
                vTitle.setText("任务完成");
                if (finishTaskListener != null) finishTaskListener.finish(taskId);
            }
        }.start();
    }

    @Override
    public void onPauseCurrent() {
        super.onPauseCurrent();
        stopTimer();
    }

    @Override
    public void onDestroy() {
        stopTimer();
        super.onDestroy();
    }

    private void stopTimer() {
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
    }

    public interface FinishTaskListener {
        void finish(int taskId);
    }
}
