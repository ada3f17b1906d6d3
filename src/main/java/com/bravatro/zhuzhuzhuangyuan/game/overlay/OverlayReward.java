/*
 * Shows a non-cancelable reward dialog over the fragment's activity, with an icon and amount for
 * gold, feed or chicken, a blinking highlight and, unless Host.isCheck() is true, a static image
 * ad. Constructing the object, directly or through show, builds and displays the overlay at once.
 * getBinding supplies the inflated layout that the show callback then fills in. The close button,
 * the receive button and a click on the ad all go through dismiss. The dismiss callback then
 * invokes the caller's Call, destroys the ad and clears the blink animator.
 */
package com.bravatro.zhuzhuzhuangyuan.game.overlay;

import android.animation.Animator;
import android.annotation.SuppressLint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.DrawableRes;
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
import com.bravatro.zhuzhuzhuangyuan.databinding.OverlayRewardBinding;
import com.bravatro.zhuzhuzhuangyuan.game.Config;
import com.bravatro.zhuzhuzhuangyuan.game.utils.AdPosId;
import com.bravatro.zhuzhuzhuangyuan.remote.model.VmConf;
import com.bravatro.zhuzhuzhuangyuan.support_buss.ad.AdManager;
import com.bravatro.zhuzhuzhuangyuan.support_buss.ad.base.AdImage;
import com.bravatro.zhuzhuzhuangyuan.utils.AnimateUtil;
import com.bravatro.zhuzhuzhuangyuan.views.animate.StaticImageAdHelper;

import java.util.Objects;

public class OverlayReward implements ViewBindable<OverlayRewardBinding> {
    /**
     * Host fragment; its activity hosts the overlay and it is handed to the ad loader and
     * renderer.
     */
    public BaseFragment mFragment;

    /**
     * Amount shown after "x"; type selects the icon and the unit suffix and should be one of the
     * RewardType constants.
     */
    public int count;
    public int type;
    /**
     * Invoked from the overlay's dismiss callback, so it runs only if the overlay was actually
     * shown.
     */
    public Call mCall;
    public OverlayRewardBinding mBinding;

    /**
     * Set while the overlay is showing; dismiss clears it, so repeated dismiss requests reach
     * overlay.dismiss() only once.
     */
    public ViewBindingOverlay overlay;
    /**
     * Loaded ad, kept so it can be resumed with the overlay and destroyed on dismissal; null when
     * no ad was requested.
     */
    public AdImage adImage;
    /**
     * Passed to AdImage.with when the static ad loads.
     */
    public String sourcePage = "";
    public ViewGroup mAdViewContainer;

    public Animator blinkLeftAnimator;
    public StaticImageAdHelper staticImageAdHelper;

    /**
     * Shows the overlay immediately through initOverlay, so a caller does not need to call show
     * afterwards.
     */
    public OverlayReward(@NonNull BaseFragment fragment, int type, int count, Call call) {
        mFragment = fragment;
        this.type = type;
        this.count = count;
        mCall = call;

        initOverlay();
    }

    private void dismiss() {
        if (overlay != null) {
            overlay.dismiss();
            overlay = null;
        }
    }

    /**
     * Any type other than GOLD or FEED, including unknown values, falls back to the chicken icon.
     */
    @DrawableRes
    private int getIcon() {
        switch (type) {
            case RewardType.GOLD:
                return R.mipmap.icon_gold;
            case RewardType.FEED:
                return R.mipmap.icon_feed;
            case RewardType.CHICKEN:
            default:
                return R.mipmap.chicken;
        }
    }

    public static OverlayReward show(@NonNull BaseFragment fragment, int type, int count, Call call) {
        return new OverlayReward(fragment, type, count, call);
    }

    @SuppressLint({"DefaultLocale", "SetTextI18n"})
    public void initOverlay() {
        // With an invalid fragment nothing is shown, overlay stays null and mCall is never
        // invoked.
        if (!FragmentUtils.isValid(mFragment))
            return;

        // Runs on show, reading mBinding, which only getBinding assigns.
        overlay = ViewBindingOverlay.on(this)
            .setCancelable(false)
            .onShowCall((overlay, view) -> {
                blinkLeftAnimator = AnimateUtil.goldOverlayLight(mBinding.ivBlinkLeft);// 闪光动画

                // For example count 5 with GOLD gives "x5个", and with FEED or CHICKEN gives "x5g".
                mBinding.tvLeft.setText("x" + count + (type == RewardType.GOLD ? "个" : "g"));
                mBinding.ivLeft.setImageResource(getIcon());

                // 广告
                mAdViewContainer = mBinding.adInclude.gdtAdContainer;

                // In check mode the ad panel is hidden and no ad is loaded, so adImage stays null.
                if (Host.isCheck()) {
                    mBinding.adPanel.setVisibility(View.GONE);
                } else {
                    adImage = AdImage.with(mFragment, sourcePage, 0, mAdViewContainer,
                            AdPosId.STATIC_IMAGE, Config.AD_STATIC_WIDTH, Config.AD_STATIC_HEIGHT)
                            .successCall(cAdData -> {
                                AdManager.getDelegate(cAdData.getRenderType()).setRenderImageCallback(() -> {
                                    // Ad types 1007 and 1014 get 15 px padding on the outer
                                    // container; every other type instead gets margins on the look
                                    // view and has the image container animated.
                                    if (cAdData.getAdType() == 1007 || cAdData.getAdType() == 1014) {
                                        //配置自定义点击框
                                        mAdViewContainer.setPadding(15, 15, 15, 15);
                                        staticImageAdHelper = new StaticImageAdHelper();
                                        staticImageAdHelper.setContainer(mAdViewContainer);
                                    } else {
                                        //配置模板原生元素的点击区域
                                        int bottomMargin = 16 - VmConf.rememberedNN().multiAdDistance;
                                        Ui.setMarginsDp(mBinding.adInclude.look, 0, 15, 0, bottomMargin);
                                        staticImageAdHelper = new StaticImageAdHelper();
                                        staticImageAdHelper.setContainer(mBinding.adInclude.imageContainer);
                                    }
                                    // Starts whichever container was chosen above, once the image
                                    // has rendered.
                                    staticImageAdHelper.start();
                                }).setAdClickCallback(this::dismiss).renderAd(cAdData, mFragment, mAdViewContainer);

                                // Choosing a dislike reason hides only the ad container, leaving
                                // the dialog open.
                                cAdData.setDislikeListener(new DislikeListener() {
                                    @Override
                                    public void onSelected(int i, String s) {
                                        Ui.hide(mAdViewContainer);
                                    }

                                    @Override
                                    public void onCancel() {

                                    }
                                });

                            })
                            .errorCall(error -> Ui.hide(mBinding.adPanel))
                            .load();
                }

                // Receive and close share this handler, so both just dismiss, and the reward
                // callback comes from the dismiss callback.
                View.OnClickListener onClick = v -> dismiss();
                mBinding.ivClose.setOnClickListener(onClick);
                mBinding.ivReceive.setOnClickListener(onClick);
            })
            .setOnResumeCall(() -> {
                // Forwards the overlay's resume to the ad; skipped when no ad was loaded or it was
                // already destroyed.
                if (adImage != null) adImage.resume();// 广告
            })
            .onDismissCall(() -> {
                // 回调效果
                mCall.back();

                // 广告
                if (adImage != null) {
                    adImage.destroy();// 广告
                    adImage = null;
                }

                // 闪烁动效
                AnimateUtil.clearAnimator(blinkLeftAnimator);
            })
            .show(Objects.requireNonNull(mFragment.getActivity()));
    }

    /**
     * Keeps the inflated binding in mBinding for the show callback to populate.
     */
    @Override
    public OverlayRewardBinding getBinding(@NonNull LayoutInflater inflater, @Nullable ViewGroup container) {
        return mBinding = OverlayRewardBinding.inflate(inflater, container, false);
    }

    /**
     * Values for the type argument, checked by getIcon and the unit suffix.
     */
    public interface RewardType {
        int GOLD = 0;//金币
        int FEED = 1;//饲料
        int CHICKEN = 2;//鸡仔
    }
}
