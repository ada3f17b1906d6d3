/*
 * Shows a non-cancelable reward popup for the previous-day rank, listing a gold amount and, when
 * harvestNum is positive, a harvested product amount, with a static image ad beneath unless
 * Host.isCheck() is true. The constructor stores the values and calls initOverlay. Its show
 * callback lays out the reward icons, loads the ad and wires the close and receive buttons to
 * dismiss. The dismiss callback calls mCall.back and destroys the ad, so the caller is notified
 * whichever of close, receive or an ad click ended the popup.
 */
package com.bravatro.zhuzhuzhuangyuan.game.overlay;

import android.annotation.SuppressLint;
import android.graphics.Color;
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
import com.bravatro.zhuzhuzhuangyuan.databinding.OverlayRankRewardBinding;
import com.bravatro.zhuzhuzhuangyuan.game.Config;
import com.bravatro.zhuzhuzhuangyuan.game.utils.AdPosId;
import com.bravatro.zhuzhuzhuangyuan.game.utils.SpanUtils;
import com.bravatro.zhuzhuzhuangyuan.remote.model.VmConf;
import com.bravatro.zhuzhuzhuangyuan.support_buss.ad.AdManager;
import com.bravatro.zhuzhuzhuangyuan.support_buss.ad.base.AdImage;
import com.bravatro.zhuzhuzhuangyuan.views.animate.StaticImageAdHelper;

import java.util.Objects;

// 恭喜获得
public class OverlayRankReward implements ViewBindable<OverlayRankRewardBinding> {

    /**
     * Set by getBinding on inflation; every view access in the show callback goes through it.
     */
    public OverlayRankRewardBinding mBinding;

    public AdImage adImage;

    public StaticImageAdHelper staticImageAdHelper;

    public String sourcePage = "";

    public int rank;
    public int goldNum;
    public int harvestNum;
    /**
     * The -1 default falls to getHarvestIcon's default branch, but the constructor overwrites it.
     */
    public int harvestId = -1;
    public Call mCall;

    public BaseFragment mFragment;
    public ViewGroup mAdViewContainer;

    public ViewBindingOverlay overlay;

    public static OverlayRankReward show(@NonNull BaseFragment fragment, int rank, int goldNum, int harvestNum, int harvestId, Call call) {
        return new OverlayRankReward(fragment, rank, goldNum, harvestNum, harvestId, call);
    }

    public OverlayRankReward(@NonNull BaseFragment fragment, int rank, int goldNum, int harvestNum, int harvestId, Call call) {
        this.mFragment = fragment;
        this.rank = rank;
        this.goldNum = goldNum;
        this.harvestNum = harvestNum;
        this.harvestId = harvestId;
        this.mCall = call;
        initOverlay();
    }

    /**
     * Nulling overlay makes repeated calls from the two buttons or an ad click do nothing.
     */
    private void dismiss() {
        if (overlay != null) {
            overlay.dismiss();
            overlay = null;
        }
    }

    @SuppressLint("DefaultLocale")
    public void initOverlay() {
        // An invalid fragment gets no overlay, so mCall is never called.
        if (!FragmentUtils.isValid(mFragment)) return;

        overlay = ViewBindingOverlay.on(this)
                .setCancelable(false)
                .onShowCall((overlay, boundView) -> {

                    // Three runs: prefix at size 13, the rank at size 16 in its own color, then
                    // the congratulation text at size 13.
                    SpanUtils.with(mBinding.tvRank)
                            .append("您的昨日排名为")
                            .setForegroundColor(Color.parseColor("#FF2B6076"))
                            .setFontSize(13,true)

                            .append(String.valueOf(rank))
                            .setForegroundColor(Color.parseColor("#FF812000"))
                            .setFontSize(16,true)

                            .append("恭喜获得")
                            .setForegroundColor(Color.parseColor("#FF2B6076"))
                            .setFontSize(13,true)

                            .create();

                    // harvestNum of 0 or below shows gold alone: the guideline moves to 50%, the
                    // left wrapper is hidden, the middle one shown, and every right-hand view
                    // hidden.
                    if (harvestNum <= 0) {
                        mBinding.guideLeft.setGuidelinePercent(0.5f);

                        mBinding.ivLeft.setImageResource(R.mipmap.gold);
                        mBinding.tvLeft.setText(String.format("x%d", goldNum));

                        mBinding.iconWrapperLeft.setVisibility(View.GONE);
                        mBinding.iconWrapperMiddle.setVisibility(View.VISIBLE);
                        mBinding.ivRight.setVisibility(View.GONE);
                        mBinding.iconWrapperRight.setVisibility(View.GONE);
                        mBinding.tvRight.setVisibility(View.GONE);
                    } else {
                        // With a harvest the guideline sits at 34% and both pairs show, e.g.
                        // goldNum 200 and harvestNum 3 give "x200" and "x3".
                        mBinding.iconWrapperMiddle.setVisibility(View.INVISIBLE);
                        mBinding.guideLeft.setGuidelinePercent(0.34f);

                        mBinding.ivLeft.setImageResource(R.mipmap.gold);
                        mBinding.tvLeft.setText(String.format("x%d", goldNum));

                        mBinding.ivRight.setImageResource(getHarvestIcon());
                        mBinding.tvRight.setText(String.format("x%d", harvestNum));
                    }

                    // Looked up by id on the bound view; only the non-1007/1014 ad branch changes
                    // its margins.
                    TextView look = boundView.findViewById(R.id.look);

                    mAdViewContainer = mBinding.adInclude.gdtAdContainer;

                    // Without an ad request adImage stays null, which the resume and dismiss
                    // callbacks check.
                    if (Host.isCheck()){
                        mBinding.adPanel.setVisibility(View.GONE);
                    }else {

                        adImage = AdImage.with(mFragment, sourcePage, 0,
                                mAdViewContainer, AdPosId.STATIC_IMAGE, Config.AD_STATIC_WIDTH, Config.AD_STATIC_HEIGHT)
                                .successCall(data -> {

                                    AdManager.getDelegate(data.getRenderType()).setRenderImageCallback(() -> {
                                        // Types 1007 and 1014 pad the outer container by 15px and
                                        // animate it; other types shift look and animate the inner
                                        // image container.
                                        if (data.getAdType() == 1007
                                                || data.getAdType() == 1014) {
                                            mAdViewContainer.setPadding(15, 15, 15, 15);
                                            staticImageAdHelper = new StaticImageAdHelper();
                                            staticImageAdHelper.setContainer(mAdViewContainer);
                                        } else {
                                            // Bottom margin is 16dp minus multiAdDistance:
                                            // distance 4 gives 12dp, above 16 goes negative.
                                            int distance = VmConf.rememberedNN().multiAdDistance;
                                            Ui.setMarginsDp(look, 0, 15, 0, 16 - distance);
                                            staticImageAdHelper = new StaticImageAdHelper();
                                            staticImageAdHelper.setContainer(mBinding.adInclude.imageContainer);
                                        }
                                        staticImageAdHelper.start();
                                    }).setAdClickCallback(() -> dismiss()).renderAd(data, mFragment, mAdViewContainer);

                                    // Picking a dislike reason hides the ad container; cancelling
                                    // leaves it.
                                    data.setDislikeListener(new DislikeListener() {
                                        @Override
                                        public void onSelected(int i, String s) {
                                            Ui.hide(mAdViewContainer);
                                        }

                                        @Override
                                        public void onCancel() {

                                        }
                                    });

                                }).errorCall(error -> Ui.hide(mBinding.adPanel))
                                .load();

                    }

                    // One shared listener makes close and receive behave the same.
                    View.OnClickListener dismissListener = (v) -> dismiss();
                    mBinding.ivClose.setOnClickListener(dismissListener);
                    mBinding.ivReceive.setOnClickListener(dismissListener);

                })
                .setOnResumeCall(() -> {
                    if (adImage != null) {
                        adImage.resume();
                    }
                })
                // 弹窗消失时调用
                .onDismissCall(() -> {
                    // Runs first on every dismissal, before the ad is destroyed.
                    mCall.back();

                    if (adImage != null) {
                        adImage.destroy();
                        adImage = null;
                    }
                })
                .show(Objects.requireNonNull(mFragment.getActivity()));
    }

    @Override
    public OverlayRankRewardBinding getBinding(@NonNull LayoutInflater inflater,
                                               @Nullable ViewGroup container) {
        // Kept in mBinding because the show callback reads views through this field.
        mBinding = OverlayRankRewardBinding.inflate(inflater, container, false);
        return mBinding;
    }

    /**
     * Maps harvestId to a picture: 5 pig, 4 wool, 3 fish, 2 duck_eags, 1 egg; anything else,
     * including -1 or 6, gives milk.
     */
    private int getHarvestIcon() {
        switch (harvestId) {
            case 5:
                return R.mipmap.pig;
            case 4:
                return R.mipmap.wool;
            case 3:
                return R.mipmap.fish;
            case 2:
                return R.mipmap.duck_eags;
            case 1:
                return R.mipmap.egg;
            default:
                return R.mipmap.milk;
        }
    }
}
