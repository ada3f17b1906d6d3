/*
 * Shows a non-cancelable overlay offering feed that speeds things up by a number of minutes, with
 * the feed count, a static image ad and a claim button. Building an instance builds and shows the
 * overlay at once through initOverlay, if the fragment is valid. The button plays a rewarded video
 * whose completion sends requestFeedByVideo, or sends it directly when Host.isCheck() is true.
 * Only a successful request runs the caller's Call, after the overlay has closed; dismissing
 * destroys any loaded ad and clears the blink animation.
 */
package com.bravatro.zhuzhuzhuangyuan.game.overlay;

import android.animation.Animator;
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
import com.android.base.net.exception.ApiException;
import com.android.base.utils.Call;
import com.android.base.utils.FragmentUtils;
import com.android.base.view.ViewBindable;
import com.android.base.view.ViewBindingOverlay;
import com.coohua.adsdkgroup.callback.DislikeListener;
import com.bravatro.zhuzhuzhuangyuan.R;
import com.bravatro.zhuzhuzhuangyuan.databinding.OverlayFeedNotEnoughBinding;
import com.bravatro.zhuzhuzhuangyuan.game.Config;
import com.bravatro.zhuzhuzhuangyuan.game.utils.AdPosId;
import com.bravatro.zhuzhuzhuangyuan.game.utils.ClickUtils;
import com.bravatro.zhuzhuzhuangyuan.game.utils.SpanUtils;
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

public class OverlayFeedNotEnough implements ViewBindable<OverlayFeedNotEnoughBinding> {
    /**
     * Assigned in getBinding and read by the show callback, so it is valid only after inflation.
     */
    public OverlayFeedNotEnoughBinding mBinding;
    /**
     * Null before a successful show and after dismiss, so dismiss acts only once.
     */
    public ViewBindingOverlay overlay;
    public BaseFragment mFragment;
    /**
     * Runs only when the feed request succeeds.
     */
    public Call mCall;
    /**
     * Sent to getAccelerateByVideo; the value -1 also swaps the title image.
     */
    public int id;
    /**
     * Minutes shown as the highlighted number at the start of the description.
     */
    public int reduce;
    /**
     * Shown in the count label with an x prefix.
     */
    public int count;
    public String sourcePage = "";

    /**
     * Non-null only while the image ad is alive; resumed with the overlay and destroyed on
     * dismiss.
     */
    public AdImage adImage;
    public StaticImageAdHelper staticImageAdHelper;
    public ViewGroup mAdViewContainer;
    public Animator blinkAnimator;

    /**
     * Showing happens inside the constructor, so all fields are assigned before initOverlay reads
     * them.
     */
    public OverlayFeedNotEnough(@NonNull BaseFragment fragment, int id, int reduce, int count,
                               Call call) {
        mFragment = fragment;
        this.id = id;
        this.reduce = reduce;
        this.count = count;
        mCall = call;
        initOverlay();
    }

    /**
     * Safe to call repeatedly: after the first call overlay is null and later calls, such as from
     * the request callback, do nothing.
     */
    private void dismiss() {
        if (overlay != null) {
            overlay.dismiss();
            overlay = null;
        }
    }

    /**
     * Completing the video reports the view, sends the feed request and closes the overlay; the
     * request outlives the overlay and still runs mCall on success. A video error only closes it.
     */
    private void playVideo() {
        AdVideo.with(mFragment, "饲料不足", 0, new IRewardVideo() {
                    @Override
                    public void videoComplete() {
                        AdReportUtil.reportLookVideo();
                        requestFeedByVideo();
                        dismiss();
                    }
                }, AdPosId.VIDEO_TASK)
                .errorCall(error -> dismiss())
                .load();
    }

    /**
     * Requests the feed for this id; the subscription follows the fragment's disposable, not the
     * overlay. Failure closes after the base observer handles the error; success closes first and
     * then calls back.
     */
    private void requestFeedByVideo() {
        LoaderProduct.InnerHolder.INSTANCE.getAccelerateByVideo(id)
                .subscribe(new ResponseObserver<Object>(mFragment.getDisposable()) {
                    @Override
                    public void onFailure(ApiException e) {
                        super.onFailure(e);
                        dismiss();
                    }

                    @Override
                    public void onSuccess(@Nullable Object o) {
                        dismiss();
                        mCall.back();
                    }
                });
    }

    /**
     * Same as the constructor; the instance is already showing if the fragment was valid.
     */
    public static OverlayFeedNotEnough show(@NonNull BaseFragment fragment, int id, int reduce, int count,
                                              Call call) {
        return new OverlayFeedNotEnough(fragment, id, reduce,count, call);
    }


    @SuppressLint("DefaultLocale")
    public void initOverlay() {
        // An invalid fragment leaves overlay null and shows nothing; a missing activity makes
        // requireNonNull throw.
        if (FragmentUtils.isValid(mFragment)) {
            overlay = ViewBindingOverlay.on(this)
                    .setCancelable(false)
                    .onShowCall((overlay, view) -> {
                        // Only the close button uses this listener; other paths call dismiss
                        // directly.
                        View.OnClickListener closeListener = v -> dismiss();
                        blinkAnimator = AnimateUtil.goldOverlayLight(mBinding.ivBlink);

                        // Builds the description from two spans in different colors, e.g. reduce
                        // 30 gives 30分钟加速饲料 with the number styled apart from the rest.
                        SpanUtils.with(mBinding.tvDesc)
                                .append(String.valueOf(reduce))
                                .setForegroundColor(Color.parseColor("#FFF93C11"))
                                .append("分钟加速饲料")
                                .setForegroundColor(Color.parseColor("#FF2B6076"))
                                .create();
                        TextView tvLook = view.findViewById(R.id.look);
                        mAdViewContainer = mBinding.adInclude.gdtAdContainer;
                        // For example, count 3 shows x3.
                        mBinding.tvCount.setText(String.format("x%d", count));
                        if(id == -1){
                            mBinding.ivTitle.setImageResource(R.mipmap.title_get_feed);
                        }
                        // With Host.isCheck() true the ad panel is hidden and the styled
                        // description built above is cleared; the button then requests feed
                        // without a video.
                        if (Host.isCheck()) {
                            mBinding.adPanel.setVisibility(View.GONE);
                            mBinding.tvDesc.setText("");
                            mBinding.ivGetFree.setImageResource(R.mipmap.btn_happy_receive);
                        } else {
                            // Loads the image ad at the configured static size; a load failure
                            // hides the whole ad panel.
                            adImage = AdImage.with(mFragment, sourcePage, 0, mAdViewContainer,
                                    AdPosId.STATIC_IMAGE,
                                    Config.AD_STATIC_WIDTH, Config.AD_STATIC_HEIGHT)
                                    .successCall(data -> {
                                        // The render-type delegate renders the ad, starts the
                                        // image helper once rendering finishes, and closes the
                                        // overlay on an ad click.
                                        AdManager.getDelegate(data.getRenderType())
                                                .setRenderImageCallback(() -> {
                                                    // 1007 / 1014: framed ad types, padded container
                                                    if (data.getAdType() == 1007 ||
                                                            data.getAdType() == 1014) {
                                                        // Padding here is in pixels, unlike the dp margins
                                                        // in the other branch.
                                                        mAdViewContainer.setPadding(15, 15, 15, 15);
                                                        staticImageAdHelper = new StaticImageAdHelper();
                                                        staticImageAdHelper.setContainer(mAdViewContainer);
                                                    } else {
                                                        // Bottom margin equals 16 dp minus multiAdDistance,
                                                        // so 4 gives 12 dp and anything above 16 turns it
                                                        // negative.
                                                        Ui.setMarginsDp(tvLook, 0, 15,
                                                                0,16 - VmConf.rememberedNN().multiAdDistance);
                                                        staticImageAdHelper = new StaticImageAdHelper();
                                                        staticImageAdHelper.setContainer(mBinding.adInclude.imageContainer);
                                                    }
                                                    staticImageAdHelper.start();
                                                })
                                                .setAdClickCallback(() -> dismiss())
                                                .renderAd(data, mFragment, mAdViewContainer);

                                        // A dislike hides just the ad container, leaving the
                                        // overlay open.
                                        data.setDislikeListener(new DislikeListener() {
                                            @Override
                                            public void onSelected(int position, String value) {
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

                        mBinding.ivClose.setOnClickListener(closeListener);
                        mBinding.ivGetFree.setOnClickListener(v -> {
                            // Ignores taps that come too quickly after the previous one, avoiding
                            // duplicate videos or requests.
                            if (ClickUtils.isFastClick()) return;
                            if (Host.isCheck()) {
                                requestFeedByVideo();
                            } else playVideo();
                        });


                    })
                    .setOnResumeCall(() -> {
                        // Skipped when no ad was loaded or it was already destroyed.
                        if (adImage != null) adImage.resume();
                    })
                    .onDismissCall(() -> {
                        // Releases the ad on dismiss and clears the field so later resume calls do
                        // nothing.
                        if (adImage != null) {
                            adImage.destroy();
                            adImage = null;
                        }
                        AnimateUtil.clearAnimator(blinkAnimator);
                    })
                    .show(Objects.requireNonNull(mFragment.getActivity()));
        }
    }


    @Override
    public OverlayFeedNotEnoughBinding getBinding(@NonNull LayoutInflater inflater, @Nullable ViewGroup group) {
        // Stores the binding for the show callback; attachToParent is false, so the inflated root
        // is returned, not group.
        mBinding = OverlayFeedNotEnoughBinding.inflate(inflater, group, false);
        return mBinding;
    }

}
