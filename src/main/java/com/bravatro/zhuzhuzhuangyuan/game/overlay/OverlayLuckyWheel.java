/*
 * Runs a six-slot lucky wheel in a non-cancelable overlay that with() shows at once. The show
 * callback builds the wheel from the server's tables, binds the close, rules and play buttons to
 * one shared listener, and hands the initial counts to refreshWheelUi. A play tap spins directly
 * or after a rewarded video completes. startWheel asks the server for the result and rotates to
 * its slot. When the rotation ends it refreshes the UI from the new counts and claims the reward,
 * which opens a separate reward popup. A countdown timer re-enables play when a wait ends.
 */
package com.bravatro.zhuzhuzhuangyuan.game.overlay;

import android.animation.ValueAnimator;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.CountDownTimer;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.base.controller.BaseFragment;
import com.android.base.helper.I18nCalendar;
import com.android.base.helper.Toast;
import com.android.base.helper.Ui;
import com.android.base.net.exception.ApiException;
import com.android.base.utils.Call;
import com.android.base.utils.FragmentUtils;
import com.android.base.view.Overlay;
import com.bravatro.zhuzhuzhuangyuan.R;
import com.bravatro.zhuzhuzhuangyuan.game.utils.AdPosId;
import com.bravatro.zhuzhuzhuangyuan.game.utils.SpanUtils;
import com.bravatro.zhuzhuzhuangyuan.game.view.RotateListener;
import com.bravatro.zhuzhuzhuangyuan.game.view.WheelSurfView;
import com.bravatro.zhuzhuzhuangyuan.manager.helper.hit.HHit;
import com.bravatro.zhuzhuzhuangyuan.remote.base.ResponseObserver;
import com.bravatro.zhuzhuzhuangyuan.remote.loader.LoaderWheel;
import com.bravatro.zhuzhuzhuangyuan.remote.model.VmTurnBeginReward;
import com.bravatro.zhuzhuzhuangyuan.remote.model.VmTurnGetReward;
import com.bravatro.zhuzhuzhuangyuan.remote.model.VmWheelData;
import com.bravatro.zhuzhuzhuangyuan.support_buss.ad.base.AdVideo;
import com.bravatro.zhuzhuzhuangyuan.support_buss.ad.interfaces.IRewardVideo;
import com.bravatro.zhuzhuzhuangyuan.support_buss.ad.utils.AdReportUtil;
import com.bravatro.zhuzhuzhuangyuan.utils.AnimateUtil;
import com.bravatro.zhuzhuzhuangyuan.views.overlay.common.HOverlay;

import java.util.ArrayList;
import java.util.List;

public class OverlayLuckyWheel {
    public Overlay overlay;
    public Overlay rulesOverlay;
    public BaseFragment mFragment;
    public ImageView mIvRules;  //玩法规则
    public ImageView mIvPlayGame;  //开始游戏
    public TextView mTvLeftTimes;  //剩余次数
    public TextView mTvTimeBegin;
    public ImageView vClose;  //关闭
    public WheelSurfView wheelSurfView;  //转盘view
    public ArrayList<VmWheelData.WheelItemData> mTablesData;
    public String page = "刮卡奖励弹窗";
    /**
     * mNeedVideo and mLeftTimes hold the last values given to refreshWheelUi. The listener reads
     * them to choose between a video, a direct spin or a refusal.
     */
    public boolean mNeedVideo = false;
    public int mLeftTimes = 0;
    public Call dismissCall;
    public CountDownTimer countDownTimer;

    /**
     * One listener serves all three buttons and dispatches on the view id. Closing also cancels
     * any countdown so it stops updating the views once the overlay is gone.
     */
    public View.OnClickListener listener = v -> {
        int id = v.getId();
        if (id == R.id.iv_close) {
            HOverlay.dismiss(overlay);
            releaseTimer();

        } else if (id == R.id.tv_rules) {
            showRules();

        } else if (id == R.id.tv_play_game) {
            // A zero count refuses with a toast before any video or request is made.
            if (mLeftTimes == 0) {
                Toast.show("今日该时段抽奖次数已达上限");
                return;
            }

            if (mNeedVideo) {
                playVideo();
            } else {
                startWheel();
            }
        }
    };

    /**
     * Cancels and drops the countdown; with no timer it does nothing.
     */
    public void releaseTimer() {
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
    }


    /**
     * The overlay is already showing when the instance is returned, so a dismissCall chained on
     * afterwards is only read at dismiss time.
     */
    public static OverlayLuckyWheel with(BaseFragment fragment, VmWheelData wheelData) {
        OverlayLuckyWheel luckyWheel = new OverlayLuckyWheel();
        luckyWheel.mFragment = fragment;
        luckyWheel.initOverlay(wheelData);

        return luckyWheel;
    }

    private void initOverlay(VmWheelData wheelData) {
        overlay = Overlay.on(R.layout.luck_wheel_layout)
                .setCancelable(false)
                .onShowCall((overlay, view) -> {
                    HHit.appPageView("幸运转盘");

                    vClose = view.findViewById(R.id.iv_close);
                    mIvRules = view.findViewById(R.id.tv_rules);
                    mIvPlayGame = view.findViewById(R.id.tv_play_game);
                    mTvLeftTimes = view.findViewById(R.id.tv_left_times);
                    mTvTimeBegin = view.findViewById(R.id.tv_time_begin);

                    wheelSurfView = view.findViewById(R.id.wheelSurfView);
                    //设置config
                    mTablesData = wheelData.tables;
                    // Each label is x followed by the entry's value, so a value of 2 gives x2.
                    List<String> deses = new ArrayList<>();
                    for (VmWheelData.WheelItemData itemData : mTablesData) {
                        deses.add("x" + itemData.value);
                    }
                    String[] des = null;
                    if (deses.size() > 0) {
                        // The result is at least six long, and with four entries the slots after
                        // index 3 are null. With more than six entries toArray allocates a larger
                        // array, and with none des stays null.
                        des = deses.toArray(new String[6]);
                    }
                    int color1 = Color.parseColor("#FFFFD9B7");
                    int color2 = Color.parseColor("#FFFFF5D9");
                    Integer[] colors;
                    // The first entry's type sets the color phase, so the list needs at least one
                    // entry. Type 2 starts with color1, any other type with color2, and the colors
                    // then alternate over six slots.
                    if (mTablesData.get(0).type == 2) {
                        colors = new Integer[]{color1, color2, color1, color2, color1, color2};
                    } else {
                        colors = new Integer[]{color2, color1, color2, color1, color2, color1};
                    }

                    List<Bitmap> icons = new ArrayList<>();
                    // One icon per color slot: even slots get the feed image and odd slots the
                    // gold image, six in all.
                    for (int i = 0; i < colors.length; i++) {
                        if ((i) % 2 == 0) {
                            icons.add(BitmapFactory.decodeResource(mFragment.getResources(), R.mipmap.luck_feed));
                        } else {
                            icons.add(BitmapFactory.decodeResource(mFragment.getResources(), R.mipmap.luck_gold));
                        }
                    }
                    icons = WheelSurfView.rotateBitmaps(icons);

                    WheelSurfView.Builder config = new WheelSurfView.Builder()
                            .setmColors(colors)
                            .setmDeses(des)
                            .setmIcons(icons)
                            .setmType(1)
                            .setmTypeNum(6)
                            .setmTextColor(R.color.color_05447F)
                            .setmTextSize(Ui.sp2px(18))
                            .build();

                    wheelSurfView.setConfig(config);

                    mIvPlayGame.setOnClickListener(listener);
                    mIvRules.setOnClickListener(listener);
                    vClose.setOnClickListener(listener);

                    // The views must be found before this call, since refreshWheelUi skips all
                    // view work while mIvPlayGame is null.
                    refreshWheelUi(wheelData.leftTimes, wheelData.needVideo, wheelData.countdown);

                })
                .onDismissCall(() -> {
                    // dismissCall stays null unless setDismissCall was called.
                    if (dismissCall != null) {
                        dismissCall.back();
                    }
                })
                .show((mFragment).activity());
    }


    private void playVideo() {
        // The spin starts only after the video reports completion, and that completion is reported
        // first.
        AdVideo.with(mFragment, "大转盘", 0, new IRewardVideo() {
                    @Override
                    public void videoComplete() {
                        AdReportUtil.reportLookVideo();
                        startWheel();
                    }
                }, AdPosId.VIDEO_TASK)
                .errorCall(s -> {

                })
                .load();
    }

    private void refreshWheelUi(int leftTimes, boolean needVideo, long countdown) {
        mNeedVideo = needVideo;
        mLeftTimes = leftTimes;
        // Before the views are found, this only stores the two values.
        if (mIvPlayGame != null) {
            // Close and rules come back here because startWheel hid them during the spin.
            Ui.show(vClose, mIvRules);

            if (FragmentUtils.isValid(mFragment)) {
                // Skipped when the fragment is invalid, so the shown count can differ from
                // mLeftTimes.
                mTvLeftTimes.setText(String.format(mFragment.getString(R.string.luck_wheel_left_times), leftTimes));
            }

            if (needVideo) {
                setBtnClickable(true);
                mIvPlayGame.setImageResource(R.mipmap.btn_luck_video);
                mTvTimeBegin.setVisibility(View.GONE);
            } else {
                // The button keeps the listener it has: on first show a tap hits the zero check and
                // shows the toast; after a spin it stays off until the countdown ends.
                if (leftTimes == 0) {
                    mIvPlayGame.setImageResource(R.mipmap.btn_luck_free_next);
                    mTvTimeBegin.setVisibility(View.VISIBLE);
                    renderCountDown(countdown);
                } else {
                    setBtnClickable(true);
                    mIvPlayGame.setImageResource(R.mipmap.btn_luck_free);
                    mTvTimeBegin.setVisibility(View.GONE);
                }
            }
        }

    }

    private void renderCountDown(long countDowns) {
        releaseTimer();
        // Ticks once a second with the time left, taking the countdown in milliseconds.
        // releaseTimer above keeps a single timer running.
        countDownTimer = new CountDownTimer(countDowns, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                if (mTvTimeBegin != null) {
                    mTvTimeBegin.setText(I18nCalendar.timeHMS(millisUntilFinished));

                }
            }

            @Override
            public void onFinish() {
                if (mTvTimeBegin != null) {
                    mTvTimeBegin.setText(I18nCalendar.timeHMS(0L));
                    // After showing zero for half a second, the button is re-enabled with the free
                    // image and the countdown text is hidden.
                    mTvTimeBegin.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            setBtnClickable(true);
                            mIvPlayGame.setImageResource(R.mipmap.btn_luck_free);
                            mTvTimeBegin.setVisibility(View.GONE);
                        }
                    }, 500);

                }
            }
        };
        countDownTimer.start();
    }

    private void requestGetReward(int multiple) {
        // Claims the reward at the given multiple and shows the returned type and reward in a
        // reward popup whose callback does nothing. The observer is given the overlay's
        // disposable.
        LoaderWheel
                .getInstance()
                .wheelGetReward(multiple)
                .subscribe(new ResponseObserver<VmTurnGetReward>(overlay.disposable) {
                    @Override
                    public void onSuccess(VmTurnGetReward vmTurnGetReward) {
                        OverlayReward.show(mFragment, vmTurnGetReward.type, vmTurnGetReward.reward, () -> {

                        });
                    }
                });
    }

    private void setBtnClickable(boolean clickable) {
        // Clickability and listener change together, so enabling always reattaches the shared
        // listener.
        if (clickable) {
            mIvPlayGame.setClickable(true);
            mIvPlayGame.setOnClickListener(listener);
        } else {
            mIvPlayGame.setClickable(false);
            mIvPlayGame.setOnClickListener(null);
        }
    }

    private void startWheel() {
        // Close, rules and play are off while the spin runs; the spin's end, or a failed request,
        // turns them on again.
        Ui.hide(vClose, mIvRules);
        setBtnClickable(false);
        HHit.appClick("幸运转盘", "视频抽奖");
        LoaderWheel.getInstance().beginWheelReward().subscribe(new ResponseObserver<VmTurnBeginReward>(overlay.disposable) {
            @Override
            public void onFailure(ApiException e) {
                super.onFailure(e);
                // A failed request rebuilds the UI from the stored values with a zero countdown,
                // bringing back close and rules.
                refreshWheelUi(mLeftTimes, mNeedVideo, 0);
            }

            @Override
            public void onSuccess(VmTurnBeginReward vmTurnBeginReward) {
                // Rotates to 6 - i + 1 for the first slot whose type matches the won reward, so
                // slot 0 gives 7 and slot 5 gives 2.
                for (int i = 0; i < mTablesData.size(); i++) {
                    if (vmTurnBeginReward.turnReward.type == mTablesData.get(i).type) {
                        wheelSurfView.startRotate(6 - i + 1);  // 转盘开始转动
                        break;
                    }
                }

                // The rotate listener is attached after startRotate is called. rotateEnd opens the
                // double window when winStyle is 1 and the normal window otherwise.
                wheelSurfView.setRotateListener(new RotateListener() {

                    @Override
                    public void rotating(ValueAnimator anim) {
                    }

                    @Override
                    public void rotateEnd(int position, String des) {
                        if (vmTurnBeginReward.turnReward.winStyle == 1) {
                            showDoubleWindow(vmTurnBeginReward);
                        } else {
                            showNormalWindow(vmTurnBeginReward);
                        }
                    }

                    @Override
                    public void rotateBefore(ImageView goImg) {
                    }
                });
            }
        });

    }

    private void showNormalWindow(VmTurnBeginReward vmTurnBeginReward) {
        // The begin response's counts, video flag and countdown drive the refresh, which starts a
        // countdown when no free spins are left.
        refreshWheelUi(vmTurnBeginReward.leftTimes, vmTurnBeginReward.needVideo, vmTurnBeginReward.countdown);
        requestGetReward(1);
    }

    private void showDoubleWindow(VmTurnBeginReward vmTurnBeginReward) {
        refreshWheelUi(vmTurnBeginReward.leftTimes, vmTurnBeginReward.needVideo, vmTurnBeginReward.countdown);
        // Same steps as the normal window: refresh from the response, then claim the reward at
        // multiple 1.
        requestGetReward(1);
    }

    private void showRules() {
        // The rules open in their own overlay over the wheel. Its close button dismisses only the
        // rules overlay.
        if (FragmentUtils.isUnvalid(mFragment)) {
            return;
        }

        rulesOverlay = Overlay.on(R.layout.luck_wheel_rules_layout)
                .setCancelable(false)
                .onShowCall((overlay, view) -> {
                    RelativeLayout rlRules = view.findViewById(R.id.rl_rules);
                    ImageView close = view.findViewById(R.id.close);
                    TextView ruleContent = view.findViewById(R.id.rule_content);
                    final int descColor = Color.parseColor("#FF2B6076");
                    final int colorNumber = Color.parseColor("#FF8F391C");
                    SpanUtils.with(ruleContent)
                            .setFontSize(16, true)
                            .append("1.每次转转盘都可").setForegroundColor(descColor)
                            .append("100%").setForegroundColor(colorNumber)
                            .append("获得奖励\n").setForegroundColor(descColor)

                            .append("2.每天有").setForegroundColor(descColor)
                            .append("10次").setForegroundColor(colorNumber)
                            .append("转转盘机会\n").setForegroundColor(descColor)

                            .append("3.每日").setForegroundColor(descColor)
                            .append("12点、18点、0点").setForegroundColor(colorNumber)
                            .append("将自动重置转盘次数").setForegroundColor(descColor)
                            .create();

                    AnimateUtil.dialogShow(rlRules);
                    close.setOnClickListener(v -> HOverlay.dismiss(rulesOverlay));
                })
                .onDismissCall(() -> {

                })
                .show(mFragment.getActivity());
    }

    /**
     * Returns this so the call can be chained onto with().
     */
    public OverlayLuckyWheel setDismissCall(Call dismissCall) {
        this.dismissCall = dismissCall;
        return this;
    }

}
