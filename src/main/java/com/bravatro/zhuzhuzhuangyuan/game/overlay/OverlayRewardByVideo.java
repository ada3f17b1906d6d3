/*
 * Shows the reward dialog layout as a choice: tapping receive either reports success at once, when
 * Host.isCheck() is true, or first plays a rewarded video, while tapping close declines. The
 * caller's DCall receives 0 when the reward is taken and 1 when it is declined. Dismissal from an
 * ad click or a failed video load does not invoke it at all. Construction builds and displays the
 * overlay immediately, and getBinding supplies the layout that the show callback fills. The
 * dismiss callback only releases the static ad and the blink animator. Unless Host.isCheck() is
 * true, a static image ad is loaded under the buttons and laid out by ad type.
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
import com.android.base.net.exception.ApiException;
import com.android.base.utils.DCall;
import com.android.base.utils.FragmentUtils;
import com.android.base.view.ViewBindable;
import com.android.base.view.ViewBindingOverlay;
import com.coohua.adsdkgroup.callback.DislikeListener;
import com.bravatro.zhuzhuzhuangyuan.R;
import com.bravatro.zhuzhuzhuangyuan.databinding.OverlayRewardBinding;
import com.bravatro.zhuzhuzhuangyuan.game.Config;
import com.bravatro.zhuzhuzhuangyuan.game.utils.AdPosId;
import com.bravatro.zhuzhuzhuangyuan.game.utils.ClickUtils;
import com.bravatro.zhuzhuzhuangyuan.remote.base.ResponseObserver;
import com.bravatro.zhuzhuzhuangyuan.remote.loader.LoaderProduct;
import com.bravatro.zhuzhuzhuangyuan.remote.model.VmConf;
import com.bravatro.zhuzhuzhuangyuan.support_buss.ad.AdManager;
import com.bravatro.zhuzhuzhuangyuan.support_buss.ad.base.AdImage;
import com.bravatro.zhuzhuzhuangyuan.support_buss.ad.base.AdVideo;
import com.bravatro.zhuzhuzhuangyuan.support_buss.ad.interfaces.IRewardVideo;
import com.bravatro.zhuzhuzhuangyuan.support_buss.ad.utils.AdReportUtil;
import com.bravatro.zhuzhuzhuangyuan.utils.AnimateUtil;
import com.bravatro.zhuzhuzhuangyuan.views.animate.StaticImageAdHelper;

import java.util.Objects;

public class OverlayRewardByVideo implements ViewBindable<OverlayRewardBinding> {
    public BaseFragment mFragment;

    /**
     * count is the amount shown after "x"; type picks icon and suffix from RewardType.
     */
    public int count, type, id;//鸡id
    /**
     * Receives 0 when the reward is granted and 1 when the user closes; not called from the
     * dismiss callback.
     */
    public DCall<Integer> mCall;
    public OverlayRewardBinding mBinding;

    /**
     * Nulled by dismiss so that the close, receive, video and ad-click paths dismiss the overlay
     * at most once.
     */
    public ViewBindingOverlay overlay;
    /**
     * Static ad tied to the overlay's lifetime: resumed on resume, destroyed and nulled on
     * dismissal.
     */
    public AdImage adImage;
    public String sourcePage = "";
    public ViewGroup mAdViewContainer;

    public Animator blinkLeftAnimator;
    public StaticImageAdHelper staticImageAdHelper;

    /**
     * Displays the overlay right away through initOverlay.
     */
    public OverlayRewardByVideo(@NonNull BaseFragment fragment, int type, int count, DCall<Integer> call) {
        mFragment = fragment;
        this.type = type;
        this.count = count;
        mCall = call;

        initOverlay();
    }

    /**
     * Guarded by the null check, so calling it again after the overlay is gone does nothing.
     */
    private void dismiss() {
        if (overlay != null) {
            overlay.dismiss();
            overlay = null;
        }
    }

    /**
     * Unrecognised types fall back to the chicken icon.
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

    private void playVideo() {
        // Loads a rewarded video at the VIDEO_TASK position; only a completed video grants the
        // reward, and a load error just closes the dialog without calling mCall.
        AdVideo.with(mFragment, "领取饲料", 0, new IRewardVideo() {
            @Override
            public void videoComplete() {
                // Reported before the callback so that the report is made even if the callback
                // changes screen state.
                AdReportUtil.reportLookVideo();
                // Callback runs before dismiss, the reverse of the close button's order.
                mCall.back(0);
                dismiss();
            }
        }, AdPosId.VIDEO_TASK)
                .errorCall(error -> dismiss())
                .load();
    }

    private void requestFeedByVideo() {//领饲料 看视频 领取饲料
        LoaderProduct.InnerHolder.INSTANCE.getAccelerateByVideo(id)
                .subscribe(new ResponseObserver<Object>(mFragment.getDisposable()) {
                    @Override
                    public void onFailure(ApiException e) {
                        super.onFailure(e);
                        dismiss();
                    }

                    @Override
                    public void onSuccess(Object bean) {
                        mCall.back(0);
                        dismiss();
                    }
                });

    }

    /**
     * Factory that only constructs; the constructor already shows the overlay.
     */
    public static OverlayRewardByVideo show(@NonNull BaseFragment fragment, int type, int count, DCall<Integer> call) {
        return new OverlayRewardByVideo(fragment, type, count, call);
    }

    @SuppressLint({"DefaultLocale", "SetTextI18n"})
    public void initOverlay() {
        // If the fragment is no longer valid nothing appears and mCall is never called.
        if (!FragmentUtils.isValid(mFragment))
            return;

        // Non-cancelable, so the dialog ends only through dismiss.
        overlay = ViewBindingOverlay.on(this)
                .setCancelable(false)
                .onShowCall((overlay, view) -> {
                    blinkLeftAnimator = AnimateUtil.goldOverlayLight(mBinding.ivBlinkLeft);// 闪光动画

                    // For example count 3 with FEED shows "x3g"; GOLD would show "x3个".
                    mBinding.tvLeft.setText("x" + count + (type == RewardType.GOLD ? "个" : "g"));
                    mBinding.ivLeft.setImageResource(getIcon());
                    mBinding.ivReceive.setOnClickListener(v -> {
                        // Returns early when ClickUtils.isFastClick() flags the tap, so a tap it
                        // flags starts nothing.
                        if (ClickUtils.isFastClick()) return;

                        // In check mode the reward is granted directly with 0 and no video is
                        // played.
                        if (Host.isCheck()) {
                            mCall.back(0);
                            dismiss();
                        } else {
                            playVideo();
                        }
                    });
                    // Close dismisses first and then reports 1, so the callback runs after the
                    // overlay is gone.
                    mBinding.ivClose.setOnClickListener(v -> {
                        if (ClickUtils.isFastClick()) return;

                        dismiss();
                        mCall.back(1);
                    });

                    // 广告
                    mAdViewContainer = mBinding.adInclude.gdtAdContainer;

                    // Check mode hides the ad panel, leaves adImage null and swaps the receive
                    // button image.
                    if (Host.isCheck()) {
                        mBinding.adPanel.setVisibility(View.GONE);
                        mBinding.ivReceive.setImageResource(R.mipmap.btn_happy_receive);
                    } else {
                        // Ad loading starts inside the show callback, so the container comes from
                        // the freshly inflated layout.
                        adImage = AdImage.with(mFragment, sourcePage, 0, mAdViewContainer,
                                AdPosId.STATIC_IMAGE, Config.AD_STATIC_WIDTH, Config.AD_STATIC_HEIGHT)
                                .successCall(cAdData -> {
                                    AdManager.getDelegate(cAdData.getRenderType()).setRenderImageCallback(() -> {
                                        // Ad types 1007 and 1014 pad the outer container by 15 px;
                                        // others set margins on the look view and animate the
                                        // inner image container.
                                        if (cAdData.getAdType() == 1007 || cAdData.getAdType() == 1014) {
                                            //配置自定义点击框
                                            mAdViewContainer.setPadding(15, 15, 15, 15);
                                            staticImageAdHelper = new StaticImageAdHelper();
                                            staticImageAdHelper.setContainer(mAdViewContainer);
                                        } else {
                                            //配置模板原生元素的点击区域
                                            int bottomMargin = 16 - VmConf.rememberedNN().multiAdDistance;
                                            // Bottom margin is 16 minus multiAdDistance, for
                                            // example 16 − 4 gives 12 dp.
                                            Ui.setMarginsDp(mBinding.adInclude.look, 0, 15, 0, bottomMargin);
                                            staticImageAdHelper = new StaticImageAdHelper();
                                            staticImageAdHelper.setContainer(mBinding.adInclude.imageContainer);
                                        }
                                        // Starts the helper on whichever container the branch
                                        // above selected.
                                        staticImageAdHelper.start();
                                    }).setAdClickCallback(this::dismiss).renderAd(cAdData, mFragment, mAdViewContainer);

                                    // A dislike hides the ad area but keeps the dialog and its
                                    // buttons usable.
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
                })
                .setOnResumeCall(() -> {
                    // Null check covers check mode and the state after destruction.
                    if (adImage != null) adImage.resume();// 广告
                })
                .onDismissCall(() -> {
                    // Destroyed on every dismissal path and nulled so a later resume does not
                    // reach it.
                    if (adImage != null) {
                        adImage.destroy();// 广告
                        adImage = null;
                    }
                    // Stops the highlight animation started in the show callback.
                    AnimateUtil.clearAnimator(blinkLeftAnimator);
                })
                .show(Objects.requireNonNull(mFragment.getActivity()));
    }

    /**
     * Stores the binding so the show callback can reach the views.
     */
    @Override
    public OverlayRewardBinding getBinding(@NonNull LayoutInflater inflater, @Nullable ViewGroup container) {
        return mBinding = OverlayRewardBinding.inflate(inflater, container, false);
    }

    /**
     * Values accepted for type; anything else shows as CHICKEN with a "g" suffix.
     */
    public interface RewardType {
        int GOLD = 0;//金币
        int FEED = 1;//饲料
        int CHICKEN = 2;//鸡仔
    }
}
