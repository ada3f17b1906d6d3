/*
 * Shows a non-cancelable popup over a fragment's activity with a confirm button that runs the
 * caller's Call and, outside check mode, a static image ad. The constructor builds and shows the
 * overlay at once, so show() is only a factory. getBinding stores the inflated binding in
 * mBinding. The show callback reads mBinding to wire the ad, the blink animation and both buttons.
 * The dismiss callback destroys the ad and clears the animator, and only the confirm button runs
 * the Call.
 */
package com.bravatro.zhuzhuzhuangyuan.game.overlay;

import android.animation.Animator;
import android.annotation.SuppressLint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.android.base.controller.BaseFragment;
import com.android.base.helper.Ui;
import com.android.base.net.Host;
import com.android.base.utils.Call;
import com.android.base.utils.FragmentUtils;
import com.android.base.view.ViewBindable;
import com.android.base.view.ViewBindingOverlay;
import com.coohua.adsdkgroup.callback.DislikeListener;
import com.bravatro.zhuzhuzhuangyuan.R;
import com.bravatro.zhuzhuzhuangyuan.databinding.OverlayGoldNotEnoughBinding;
import com.bravatro.zhuzhuzhuangyuan.game.Config;
import com.bravatro.zhuzhuzhuangyuan.game.utils.AdPosId;
import com.bravatro.zhuzhuzhuangyuan.game.utils.ClickUtils;
import com.bravatro.zhuzhuzhuangyuan.remote.model.VmConf;
import com.bravatro.zhuzhuzhuangyuan.support_buss.ad.AdManager;
import com.bravatro.zhuzhuzhuangyuan.support_buss.ad.base.AdImage;
import com.bravatro.zhuzhuzhuangyuan.utils.AnimateUtil;
import com.bravatro.zhuzhuzhuangyuan.views.animate.StaticImageAdHelper;

import java.util.Objects;

public class OverlayGoldNotEnough implements ViewBindable<OverlayGoldNotEnoughBinding> {
    public ViewBindingOverlay overlay;
    public Call mCall;
    public String sourcePage = "";
    public ViewGroup mAdViewContainer;
    public Animator blinkAnimator;
    public BaseFragment mFragment;
    public AdImage adImage;
    public StaticImageAdHelper staticImageAdHelper;
    public OverlayGoldNotEnoughBinding mBinding;

    public OverlayGoldNotEnough(@NonNull BaseFragment fragment, Call call) {
        this.mFragment = fragment;
        this.mCall = call;

        initOverlay();
    }

    /**
     * Nulling overlay after the first dismiss makes later calls do nothing, whether they come from
     * the close button, the confirm button or an ad click.
     */
    private void dismiss() {
        if (overlay != null) {
            overlay.dismiss();
            overlay = null;
        }
    }

    public static OverlayGoldNotEnough show(@NonNull BaseFragment fragment, Call call) {
        return new OverlayGoldNotEnough(fragment, call);
    }

    @SuppressLint("DefaultLocale")
    public void initOverlay() {
        // With an invalid fragment nothing is shown and overlay stays null, so dismiss() does
        // nothing.
        if (!FragmentUtils.isValid(mFragment)) {
            return;
        }

        // The overlay inflates its view through getBinding on this object, so mBinding is set
        // before onShowCall reads it. requireNonNull on the activity throws if the fragment has
        // none.
        overlay = ViewBindingOverlay.on(this)
                .setCancelable(false)
                .onShowCall((overlay, view) -> {
                    blinkAnimator = AnimateUtil.goldOverlayLight(mBinding.ivBlink);
                    TextView look = view.findViewById(R.id.look);

                    mAdViewContainer = mBinding.adInclude.gdtAdContainer;

                    // In check mode the whole ad panel is hidden and the button shows a plain
                    // confirm image instead.
                    if (Host.isCheck()) {
                        mBinding.adPanel.setVisibility(View.GONE);
                        mBinding.ivGetFree.setImageResource(R.mipmap.btn_confirm);
                    } else {
                        // Loads one static image ad into the container; if loading fails,
                        // errorCall hides the whole ad panel.
                        adImage = AdImage
                                .with(mFragment, sourcePage, 0, mAdViewContainer, AdPosId.STATIC_IMAGE, Config.AD_STATIC_WIDTH, Config.AD_STATIC_HEIGHT)
                                .successCall(data -> {
                                    AdManager.getDelegate(data.getRenderType()).setRenderImageCallback(() -> {
                                        // Ad types 1007 and 1014 get padding and the helper on the
                                        // outer container. Every other type shifts the text view's
                                        // margins and puts the helper on the inner image
                                        // container.
                                        if (data.getAdType() == 1007 || data.getAdType() == 1014) {
                                            mAdViewContainer.setPadding(15, 15, 15, 15);
                                            staticImageAdHelper = new StaticImageAdHelper();
                                            staticImageAdHelper.setContainer(mAdViewContainer);
                                        } else {
                                            // A remembered multiAdDistance of 6 gives a bottom
                                            // margin of 10, and a value above 16 makes it
                                            // negative.
                                            int bottomMargin = 16 - VmConf.rememberedNN().multiAdDistance;
                                            Ui.setMarginsDp(look, 0, 15, 0, bottomMargin);
                                            staticImageAdHelper = new StaticImageAdHelper();
                                            staticImageAdHelper.setContainer(mBinding.adInclude.imageContainer);
                                        }
                                        staticImageAdHelper.start();

                                    }).setAdClickCallback(() -> {
                                        // Tapping the ad closes the popup without running mCall.
                                        dismiss();
                                    }).renderAd(data, mFragment, mAdViewContainer);
                                    // Choosing a dislike reason only hides the ad container; the
                                    // popup stays open.
                                    data.setDislikeListener(new DislikeListener() {
                                        @Override
                                        public void onSelected(int i, String s) {
                                            Ui.hide(mAdViewContainer);
                                        }

                                        @Override
                                        public void onCancel() {

                                        }
                                    });
                                }).errorCall(s -> Ui.hide(mBinding.adPanel))
                                .load();
                    }
                    mBinding.ivClose.setOnClickListener(v -> dismiss());
                    mBinding.ivGetFree.setOnClickListener(v -> {
                        // The fast-click guard keeps a double tap from running mCall twice. The
                        // popup is dismissed before the callback runs.
                        if (ClickUtils.isFastClick()) return;
                        dismiss();
                        mCall.back();

                    });
                })
                .setOnResumeCall(() -> {
                    if (adImage != null) {
                        adImage.resume();
                    }

                })
                .onDismissCall(() -> {
                    // Destroying and nulling the ad here stops the resume callback from touching a
                    // released ad.
                    if (adImage != null) {
                        adImage.destroy();
                        adImage = null;
                    }
                    AnimateUtil.clearAnimator(blinkAnimator);
                })
                .show(Objects.requireNonNull(mFragment.getActivity()));
    }

    @Override
    public OverlayGoldNotEnoughBinding getBinding(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup parent) {
        // Inflated with attachToParent false, so the caller of getBinding attaches the root view
        // itself.
        mBinding = OverlayGoldNotEnoughBinding.inflate(layoutInflater, parent, false);
        return mBinding;
    }
}
