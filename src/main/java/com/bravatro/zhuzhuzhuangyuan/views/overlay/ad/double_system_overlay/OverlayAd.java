/*
 * Shows the reward popup through Overlay and ties its lifecycle together. The show callback fills
 * in the gold text, starts the close-button countdown and loads an AdImage into the container,
 * rendering it through the delegate for its render type. The dismiss callback stops the countdown,
 * destroys the ad and runs dismissCall. The tick Runnable and left are the countdown state, posted
 * on the close button itself.
 */
package com.bravatro.zhuzhuzhuangyuan.views.overlay.ad.double_system_overlay;

import android.view.ViewGroup;
import android.widget.TextView;

import com.android.base.controller.BaseFragment;
import com.android.base.helper.Ui;
import com.android.base.utils.Call;
import com.android.base.utils.FragmentUtils;
import com.android.base.view.Overlay;
import com.bravatro.zhuzhuzhuangyuan.R;
import com.bravatro.zhuzhuzhuangyuan.game.Config;
import com.bravatro.zhuzhuzhuangyuan.support_buss.ad.AdManager;
import com.bravatro.zhuzhuzhuangyuan.support_buss.ad.base.AdImage;
import com.bravatro.zhuzhuzhuangyuan.views.animate.StaticImageAdHelper;

/**
 * Reward popup: the gold won above a static image ad. The close button counts down (3 s unless
 * setCountDownTime says otherwise) before it can be tapped; closing or an ad click dismisses, and
 * the dismiss call runs once then. Nothing shows for an invalid fragment.
 */
public class OverlayAd {
    public static final int TYPE_NORMAL = 0;

    public BaseFragment fragment;
    public int gold, posId;
    public String page;
    public int countDownTime = 3;
    public Call dismissCall;
    public Overlay overlay;
    public AdImage adImage;
    private TextView tvClose;
    private int left;

    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            // With countDownTime 3, the button shows 3s, 2s and 1s one second apart, then shows 关闭
            // and is enabled, so it stays disabled for three seconds.
            boolean done = left <= 0;
            tvClose.setText(done ? "关闭" : left + "s");
            tvClose.setEnabled(done);
            if (!done) {
                left--;
                tvClose.postDelayed(this, 1000);
            }
        }
    };

    /** type is the popup kind, of which there is one, TYPE_NORMAL. */
    public static OverlayAd show(BaseFragment fragment, int gold, String page, int type, int posId) {
        OverlayAd o = new OverlayAd();
        o.fragment = fragment;
        o.gold = gold;
        o.page = page;
        o.posId = posId;
        o.init();
        return o;
    }

    /** Seconds before the close button works; 0 makes it work at once. */
    public OverlayAd setCountDownTime(int seconds) {
        countDownTime = seconds;
        // This runs after show. Once the popup's views exist, the countdown restarts from the new
        // value; before that, tvClose is null and the value is only stored for startCountDown in
        // onShowCall.
        startCountDown();
        return this;
    }

    public OverlayAd setDismissCall(Call call) {
        dismissCall = call;
        return this;
    }

    public void dismiss() {
        if (overlay != null) {
            overlay.dismiss();
            // Cleared so that a second dismiss, such as a close tap after an ad click, does
            // nothing.
            overlay = null;
        }
    }

    private void startCountDown() {
        if (tvClose == null) return;
        // Removing the pending tick first keeps two countdowns from running at once when this
        // restarts.
        tvClose.removeCallbacks(tick);
        left = countDownTime;
        tick.run();
    }

    private void init() {
        // For an invalid fragment overlay stays null, so neither dismiss nor dismissCall ever
        // runs.
        if (!FragmentUtils.isValid(fragment)) return;
        overlay = Overlay.on(R.layout.overlay_ad)
                .setCancelable(false)
                .onShowCall((o, root) -> {
                    ((TextView) root.findViewById(R.id.overlay_ad_gold)).setText("+" + gold + "金币");
                    tvClose = root.findViewById(R.id.overlay_ad_close);
                    tvClose.setOnClickListener(v -> dismiss());
                    startCountDown();

                    ViewGroup panel = root.findViewById(R.id.overlay_ad_panel);
                    ViewGroup container = root.findViewById(R.id.overlay_ad_include);
                    adImage = AdImage.with(fragment, page, 0, container, posId, Config.AD_STATIC_WIDTH, Config.AD_STATIC_HEIGHT)
                            .successCall(data -> AdManager.getDelegate(data.getRenderType())
                                    .setRenderImageCallback(() -> {
                                        // The pulse starts only after the delegate reports that
                                        // the image has rendered, so it animates visible content.
                                        StaticImageAdHelper helper = new StaticImageAdHelper();
                                        helper.setContainer(container);
                                        helper.start();
                                    })
                                    .setAdClickCallback(this::dismiss)
                                    .renderAd(data, fragment, container))
                            .errorCall(error -> Ui.hide(panel))
                            .load();
                })
                .onDismissCall(() -> {
                    if (tvClose != null) tvClose.removeCallbacks(tick);
                    if (adImage != null) {
                        adImage.destroy();
                        adImage = null;
                    }
                    if (dismissCall != null) dismissCall.back();
                })
                .show(fragment.activity());
    }
}
