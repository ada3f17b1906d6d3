/*
 * Shows a non-cancelable popup giving the player's previous-day rank, with a static image ad
 * beneath it unless Host.isCheck() is true. The constructor stores the fragment, rank and callback
 * and immediately calls initOverlay. On show, the overlay styles the rank text, loads the ad and
 * wires the buttons; on dismissal it calls mCall.back and destroys the ad. Close, confirm and an
 * ad click all route through dismiss, so the caller is notified for each of them.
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
import com.bravatro.zhuzhuzhuangyuan.databinding.OverlayRankRegretBinding;
import com.bravatro.zhuzhuzhuangyuan.game.Config;
import com.bravatro.zhuzhuzhuangyuan.game.utils.AdPosId;
import com.bravatro.zhuzhuzhuangyuan.game.utils.SpanUtils;
import com.bravatro.zhuzhuzhuangyuan.remote.model.VmConf;
import com.bravatro.zhuzhuzhuangyuan.support_buss.ad.AdManager;
import com.bravatro.zhuzhuzhuangyuan.support_buss.ad.base.AdImage;
import com.bravatro.zhuzhuzhuangyuan.views.animate.StaticImageAdHelper;

import java.util.Objects;

// 排名后悔弹窗
public class OverlayRankRegret implements ViewBindable<OverlayRankRegretBinding> {

    /**
     * Set by getBinding when the layout is inflated; the show callback reads views through it.
     */
    public OverlayRankRegretBinding mBinding;

    public AdImage adImage;

    public StaticImageAdHelper staticImageAdHelper;

    public String sourcePage = "";

    public BaseFragment mFragment;
    public ViewGroup mAdViewContainer;

    public ViewBindingOverlay overlay;

    /**
     * Rendered between the two text runs at a larger size in its own color.
     */
    public int rank;
    public Call mCall;

    public static OverlayRankRegret show(@NonNull BaseFragment fragment, int rank, Call call) {
        return new OverlayRankRegret(fragment, rank, call);
    }

    public OverlayRankRegret(@NonNull BaseFragment fragment, int rank, Call call) {
        this.mFragment = fragment;
        this.rank = rank;
        this.mCall = call;
        initOverlay();
    }

    /**
     * Nulling overlay makes repeated calls, e.g. an ad click after a button press, do nothing.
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

                    // Builds one string from three runs: the prefix and the trailing line at size
                    // 13 in one color, the rank at size 16 in another, so rank 7 shows a larger 7
                    // between them.
                    SpanUtils.with(mBinding.tvRank)
                            .append("您的昨日排名为")
                            .setForegroundColor(Color.parseColor("#FF2B6076"))
                            .setFontSize(13,true)

                            .append(String.valueOf(rank))
                            .setForegroundColor(Color.parseColor("#FF812000"))
                            .setFontSize(16,true)

                            .append("\n上榜即可领取大量农产品，随时提现")
                            .setForegroundColor(Color.parseColor("#FF2B6076"))
                            .setFontSize(13,true)

                            .create();

                    // Found by id on the bound view; its margins change only when an ad outside
                    // types 1007 and 1014 renders.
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
                                            // distance 4 gives 12dp.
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

                    // One shared listener makes close and confirm behave the same.
                    View.OnClickListener dismissListener = (v) -> dismiss();
                    mBinding.ivClose.setOnClickListener(dismissListener);
                    mBinding.ivConfirm.setOnClickListener(dismissListener);

                })
                .setOnResumeCall(() -> {
                    if (adImage != null) {
                        adImage.resume();
                    }
                })
                // 弹窗消失时调用
                .onDismissCall(() -> {
                    // Runs before the ad is destroyed, on every dismissal of this overlay.
                    mCall.back();
                    if (adImage != null) {
                        adImage.destroy();
                        adImage = null;
                    }
                })
                .show(Objects.requireNonNull(mFragment.getActivity()));
    }

    @Override
    public OverlayRankRegretBinding getBinding(@NonNull LayoutInflater inflater,
                                               @Nullable ViewGroup container) {
        // Kept in mBinding because the show callback reads views through this field.
        mBinding = OverlayRankRegretBinding.inflate(inflater, container, false);
        return mBinding;
    }
}
