/*
 * Shows a non-cancelable overlay telling the player an animal is sick, with its picture and name
 * picked from the id, a static image ad, and a repair button. Building an instance builds and
 * shows the overlay at once through initOverlay, if the fragment is still valid. The repair button
 * either plays a rewarded video whose completion calls fixStore, or calls fixStore directly when
 * Host.isCheck() is true. A successful repair request closes the overlay and then runs the
 * caller's Call, while a failed one only closes it; dismissing destroys any loaded ad and clears
 * the blink animation.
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
import com.android.base.net.exception.ApiException;
import com.android.base.utils.Call;
import com.android.base.utils.FragmentUtils;
import com.android.base.view.ViewBindable;
import com.android.base.view.ViewBindingOverlay;
import com.coohua.adsdkgroup.callback.DislikeListener;
import com.bravatro.zhuzhuzhuangyuan.R;
import com.bravatro.zhuzhuzhuangyuan.databinding.OverlayFaultBinding;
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

/**
 * Implements ViewBindable so ViewBindingOverlay can obtain the inflated layout through getBinding.
 */
public class OverlayFault implements ViewBindable<OverlayFaultBinding> {
    /**
     * Assigned in getBinding; the show callback reads its views, so it is only usable after
     * inflation.
     */
    public OverlayFaultBinding mBinding;
    /**
     * Null before a successful show and after dismiss, which is what lets dismiss run its body
     * only once.
     */
    public ViewBindingOverlay overlay;
    public BaseFragment mFragment;
    /**
     * Invoked only after the server accepts the repair, never from the close button, an ad error
     * or a failed request.
     */
    public Call mCall;
    //1:鸡  2:鸭  3:鱼  4:羊  5:猪  6:牛
    public int id; //商品的ID
    /**
     * Passed to AdImage.with as the page source for the image ad.
     */
    public String sourcePage = "";

    /**
     * Non-null only while the image ad is alive; resumed with the overlay and destroyed when it is
     * dismissed.
     */
    public AdImage adImage;
    /**
     * Created once the ad image has rendered and attached to either the ad container or the inner
     * image container, depending on the ad type.
     */
    public StaticImageAdHelper staticImageAdHelper;
    /**
     * The ad container from the included ad layout; it receives the rendered ad and is hidden when
     * the user dislikes the ad.
     */
    public ViewGroup mAdViewContainer;
    /**
     * Kept so the dismiss callback can stop the animation started in the show callback.
     */
    public Animator blinkAnimator;


    /**
     * Showing happens inside the constructor, so creating an instance has a visible effect, and
     * fields read by initOverlay must already hold their values when it runs.
     */
    public OverlayFault(@NonNull BaseFragment fragment, int id,
                               Call call) {
        mFragment = fragment;
        this.id = id;
        mCall = call;
        initOverlay();
    }

    /**
     * The null check makes repeated calls harmless, e.g. videoComplete dismisses and the later
     * fixStore callback calls dismiss again as a no-op.
     */
    private void dismiss() {
        if (overlay != null) {
            overlay.dismiss();
            overlay = null;
        }
    }

    /**
     * Asks the server to repair the product with this id; the subscription is tied to the
     * fragment's disposable, not the overlay, so it can still complete after the overlay has
     * closed. On failure the base observer handles the error before closing; on success the
     * overlay closes before mCall.back().
     */
    private void fixStore() {
        LoaderProduct.InnerHolder.INSTANCE.fixStore(id)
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
     * Maps id to the sick-animal image; every id outside 2 to 6, including 1, falls back to the
     * chick image, so a picture is always set.
     */
    private int getIcon() {
        int icon;
        switch (id) {
            case 2:
                icon = R.mipmap.fault_duck;
                break;
            case 3:
                icon = R.mipmap.fault_fish;
                break;
            case 4:
                icon = R.mipmap.fault_sheep;
                break;
            case 5:
                icon = R.mipmap.fault_pig;
                break;
            case 6:
                icon = R.mipmap.fault_cow;
                break;
            case 1:
            default:
                icon = R.mipmap.fault_chick;
                break;
        }
        return icon;
    }

    /**
     * Unlike getIcon, an id outside 1 to 6 gives an empty name, so id 7 shows the chick picture
     * with the text 你的生病了，无法收获了.
     */
    private String getName() {
        String name;
        switch (id) {
            case 2:
                name = "鸭子";
                break;
            case 3:
                name = "鱼";
                break;
            case 4:
                name = "羊";
                break;
            case 5:
                name = "猪";
                break;
            case 6:
                name = "牛";
                break;
            case 1:
                name = "鸡";
                break;
            default:
                name = "";
        }
        return name;
    }

    /**
     * Completing the video reports the view, starts the repair request and then closes the
     * overlay; the request keeps running, so mCall still fires on success. A video error only
     * closes the overlay and no repair is requested.
     */
    private void playVideo() {
        AdVideo.with(mFragment, "动物生病", 0, new IRewardVideo() {
                    @Override
                    public void videoComplete() {
                        AdReportUtil.reportLookVideo();
                        fixStore();
                        dismiss();
                    }
                }, AdPosId.VIDEO_TASK)
                .errorCall(error -> dismiss())
                .load();
    }

    /**
     * Same as calling the constructor; the returned instance is already showing if the fragment
     * was valid.
     */
    public static OverlayFault show(@NonNull BaseFragment fragment,
                                              int id,
                                              Call call) {
        return new OverlayFault(fragment, id, call);
    }

    @SuppressLint("DefaultLocale")
    public void initOverlay() {
        // An invalid fragment means nothing is shown and overlay stays null; if the fragment has
        // no activity when show is reached, requireNonNull throws.
        if (FragmentUtils.isValid(mFragment)) {
            // Cancel is disabled, so the overlay closes only through the dismiss calls wired here
            // and in the video and repair callbacks.
            overlay = ViewBindingOverlay.on(this)
                    .setCancelable(false)
                    .onShowCall((overlay, view) -> {
                        View.OnClickListener closeListener = v -> dismiss();
                        // Keeps the animator so onDismissCall can clear it.
                        blinkAnimator = AnimateUtil.goldOverlayLight(mBinding.ivBlink);

                        mBinding.tvDesc.setText(String.format("你的%s生病了，无法收获了", getName()));
                        // Looked up from the root view because its margins are adjusted below for
                        // ads outside the framed types.
                        TextView tvLook = view.findViewById(R.id.look);
                        mAdViewContainer = mBinding.adInclude.gdtAdContainer;

                        mBinding.ivProduct.setImageResource(getIcon());

                        // With Host.isCheck() true no ad is loaded: the ad panel is hidden, the
                        // description is cleared, and the button image changes; the click handler
                        // below then repairs without a video.
                        if (Host.isCheck()) {
                            mBinding.adPanel.setVisibility(View.GONE);

                            mBinding.tvDesc.setText("");
                            mBinding.ivRepair.setImageResource(R.mipmap.btn_happy_receive);
                        } else {
                            // Loads the ad into mAdViewContainer at the configured static size; if
                            // loading fails, the whole ad panel is hidden.
                            adImage = AdImage.with(mFragment, sourcePage, 0, mAdViewContainer,
                                    AdPosId.STATIC_IMAGE,
                                    Config.AD_STATIC_WIDTH, Config.AD_STATIC_HEIGHT)
                                    .successCall(data -> {
                                        // The delegate is chosen by render type; its render
                                        // callback starts the image helper on the matching
                                        // container, and an ad click closes the overlay.
                                        AdManager.getDelegate(data.getRenderType())
                                                .setRenderImageCallback(() -> {
                                                    // 1007 / 1014: framed ad types, padded container
                                                    if (data.getAdType() == 1007 ||
                                                            data.getAdType() == 1014) {
                                                        // setPadding takes pixels, whereas the other branch
                                                        // sets margins in dp.
                                                        mAdViewContainer.setPadding(15, 15, 15, 15);
                                                        staticImageAdHelper = new StaticImageAdHelper();
                                                        staticImageAdHelper.setContainer(mAdViewContainer);
                                                    } else {
                                                        // Bottom margin is 16 dp minus the configured
                                                        // multiAdDistance, e.g. 6 gives 10 dp; a value above
                                                        // 16 makes the margin negative.
                                                        Ui.setMarginsDp(tvLook, 0, 15,
                                                                0,16 - VmConf.rememberedNN().multiAdDistance);
                                                        staticImageAdHelper = new StaticImageAdHelper();
                                                        staticImageAdHelper.setContainer(mBinding.adInclude.imageContainer);
                                                    }
                                                    staticImageAdHelper.start();
                                                })
                                                .setAdClickCallback(() -> dismiss())
                                                .renderAd(data, mFragment, mAdViewContainer);

                                        // Choosing a dislike reason hides only the ad container;
                                        // the rest of the panel and the overlay stay visible.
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
                        mBinding.ivRepair.setOnClickListener(v -> {
                            // Drops rapid repeat taps so one tap cannot start two videos or two
                            // repair requests.
                            if (ClickUtils.isFastClick()) return;
                            if (Host.isCheck()) {
                                fixStore();
                            } else playVideo();
                        });


                    })
                    .setOnResumeCall(() -> {
                        // adImage is null when Host.isCheck() was true and after dismiss, hence
                        // the check.
                        if (adImage != null) adImage.resume();
                    })
                    .onDismissCall(() -> {
                        // Destroys and clears the ad so the resume callback skips it afterwards.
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
    public OverlayFaultBinding getBinding(@NonNull LayoutInflater inflater, @Nullable ViewGroup group) {
        // Inflates with attachToParent false, so the returned root is the layout itself rather
        // than group; mBinding is stored here because the show callback reads it.
        mBinding = OverlayFaultBinding.inflate(inflater, group, false);
        return mBinding;
    }

}
