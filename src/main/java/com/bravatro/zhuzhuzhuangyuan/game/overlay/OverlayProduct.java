/*
 * Shows a non-cancelable popup for producing one farm item, identified by mId, either by paying
 * gold or, unless Host.isCheck() is true, by watching a reward video. The constructor stores its
 * arguments and immediately calls initOverlay. That builds a ViewBindingOverlay whose show
 * callback fills the views, starts animations and loads a static image ad, and whose dismiss
 * callback stops the animations and destroys the ad. Both purchase paths end in requestProduct,
 * which calls the server and, on success, reports 1 through mCall before closing. Every close goes
 * through dismiss, which nulls overlay so repeated calls do nothing.
 */
package com.bravatro.zhuzhuzhuangyuan.game.overlay;

import android.animation.Animator;
import android.annotation.SuppressLint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.android.base.controller.BaseFragment;
import com.android.base.helper.Toast;
import com.android.base.helper.Ui;
import com.android.base.net.Host;
import com.android.base.net.exception.ApiException;
import com.android.base.utils.DCall;
import com.android.base.utils.FragmentUtils;
import com.android.base.view.ViewBindable;
import com.android.base.view.ViewBindingOverlay;
import com.coohua.adsdkgroup.callback.DislikeListener;
import com.bravatro.zhuzhuzhuangyuan.R;
import com.bravatro.zhuzhuzhuangyuan.databinding.OverlayProductionBinding;
import com.bravatro.zhuzhuzhuangyuan.game.Config;
import com.bravatro.zhuzhuzhuangyuan.game.utils.AdPosId;
import com.bravatro.zhuzhuzhuangyuan.manager.AnimateManager;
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

import org.xutils.common.util.DensityUtil;

// 生产弹窗
public class OverlayProduct implements ViewBindable<OverlayProductionBinding> {

    /**
     * Assigned by getBinding when the overlay inflates its layout; the show callback and every
     * listener read views through this field.
     */
    public OverlayProductionBinding mBinding;

    /**
     * Loaded in the show callback, resumed on resume, and destroyed then nulled on dismissal, so
     * it is null whenever no ad is live.
     */
    public AdImage adImage;

    /**
     * Created anew each time the ad finishes rendering, attached to one of two containers
     * depending on ad type, then started.
     */
    public StaticImageAdHelper staticImageAdHelper;

    public String sourcePage = "";

    public BaseFragment mFragment;
    public ViewGroup mAdViewContainer;

    /**
     * mId picks the icon and is sent with the production request; the paid button compares
     * mCurrentGold with mCost, both fixed at construction.
     */
    public int mId;
    public int mCost;
    public int mCurrentGold;

    public ViewBindingOverlay overlay;

    /**
     * When true, the show callback reveals the guide hand and a click-swallowing mask and starts
     * the hand animation.
     */
    public final boolean mGuide;

    /**
     * Receives 1 only after a successful production request; a failure or a plain close never
     * calls it.
     */
    public DCall<Integer> mCall;

    public int mVideoFreeCount;
    public int mVideoLaveCount;

    /**
     * The light animator of this overlay; its dismissal clears it.
     */
    public Animator lightAnimator;
    /**
     * Started only in guide mode and stays null otherwise; cleared in the dismiss callback next to
     * the light animator.
     */
    public Animator handAnimator;

    /**
     * Only forwards to the constructor, so the overlay is already showing, if the fragment is
     * valid, when this returns.
     */
    public static OverlayProduct show(@NonNull BaseFragment fragment,
                                      int id,
                                      int currentGold,
                                      int cost,
                                      boolean guide,
                                      DCall<Integer> call) {
        return new OverlayProduct(fragment, id, currentGold, cost, guide, call);
    }

    public OverlayProduct(@NonNull BaseFragment fragment,
                          int id,
                          int currentGold,
                          int cost,
                          boolean guide,
                          DCall<Integer> call) {
        // Fields are set before initOverlay because the overlay's callbacks read them.
        this.mFragment = fragment;
        this.mId = id;
        this.mCurrentGold = currentGold;
        this.mCost = cost;
        this.mGuide = guide;
        this.mCall = call;
        initOverlay();
    }

    /**
     * Nulling overlay makes a second call a no-op, e.g. when the video's completion and the later
     * request result both call dismiss.
     */
    private void dismiss() {
        if (overlay != null) {
            overlay.dismiss();
            overlay = null;
        }
    }

    @SuppressLint("DefaultLocale")
    public void initOverlay() {
        // An invalid fragment gets no overlay; overlay stays null and dismiss then does nothing.
        if (!FragmentUtils.isValid(mFragment)) return;

        // Not cancelable, so the popup closes only through dismiss: the close button, an ad click,
        // a finished or failed video, or the end of a production request.
        overlay = ViewBindingOverlay.on(this)
                .setCancelable(false)
                .onShowCall((overlay, boundView) -> {

                    // When Host.isCheck() is true the ad panel and free button are hidden, and the
                    // cost button, gold icon, cost text and buy image all move down 30dp to fill
                    // the gap.
                    if (Host.isCheck()) {
                        mBinding.adPanel.setVisibility(View.GONE);
                        mBinding.ivProductFree.setVisibility(View.GONE);

                        mBinding.ivProductCost.setTranslationY(DensityUtil.dip2px(30));
                        mBinding.ivGold.setTranslationY(DensityUtil.dip2px(30));
                        mBinding.tvCost.setTranslationY(DensityUtil.dip2px(30));
                        mBinding.ivBuy.setTranslationY(DensityUtil.dip2px(30));
                    }

                    // Outside guide mode the hand and mask are INVISIBLE rather than GONE, so they
                    // keep their layout space.
                    if (mGuide) {
                        mBinding.ivHand.setVisibility(View.VISIBLE);
                        mBinding.guideMask.setVisibility(View.VISIBLE);
                        // The listener only logs, but having one makes the mask consume taps, so
                        // views beneath it cannot be pressed during the guide.
                        mBinding.guideMask.setOnClickListener(v -> {
                            System.out.println("guideMask intercept click event");
                        });
                        handAnimator = AnimateManager.guideHand(mBinding.ivHand);
                    } else {
                        mBinding.ivHand.setVisibility(View.INVISIBLE);
                        mBinding.guideMask.setVisibility(View.INVISIBLE);
                    }

                    mBinding.tvCost.setText(String.valueOf(mCost));
                    mBinding.ivProduct.setImageResource(getIcon());

                    // Set before the ad loads because the ad callbacks read it.
                    mAdViewContainer = mBinding.adInclude.gdtAdContainer;

                    // Kept in the field and stopped in onDismissCall.
                    lightAnimator = AnimateManager.goldOverlayLight(mBinding.ivBlink);

                    if (!Host.isCheck()){
                        adImage = AdImage.with(mFragment, sourcePage, 0,
                                mAdViewContainer, AdPosId.STATIC_IMAGE, Config.AD_STATIC_WIDTH, Config.AD_STATIC_HEIGHT)
                                .successCall(data -> {

                                    AdManager.getDelegate(data.getRenderType()).setRenderImageCallback(() -> {
                                        // Ad types 1007 and 1014 get 15px padding on the outer
                                        // container, which the helper wraps; every other type
                                        // adjusts the look view's margins and the helper wraps the
                                        // inner image container.
                                        if (data.getAdType() == 1007
                                                || data.getAdType() == 1014) {
                                            mAdViewContainer.setPadding(15, 15, 15, 15);
                                            staticImageAdHelper = new StaticImageAdHelper();
                                            staticImageAdHelper.setContainer(mAdViewContainer);
                                        } else {
                                            // Bottom margin is 16dp minus multiAdDistance: a
                                            // distance of 4 gives 12dp, and a distance above 16
                                            // gives a negative margin.
                                            int distance = VmConf.rememberedNN().multiAdDistance;
                                            Ui.setMarginsDp(mBinding.adInclude.look,
                                                    0, 15, 0, 16-distance);
                                            staticImageAdHelper = new StaticImageAdHelper();
                                            staticImageAdHelper.setContainer(mBinding.adInclude.imageContainer);
                                        }
                                        staticImageAdHelper.start();
                                    }).setAdClickCallback(() -> dismiss()).renderAd(data, mFragment, mAdViewContainer);

                                    // Choosing a dislike reason hides the ad container; cancelling
                                    // leaves it visible.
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

                    mBinding.ivClose.setOnClickListener(v -> dismiss());

                    mBinding.ivProductCost.setOnClickListener(v -> {
                        // With 80 gold and a cost of 100 only a toast appears; with 100 against
                        // 100 a paid request is sent with watchVideo false.
                        if (mCurrentGold < mCost){
                            Toast.show("金币不足");
                        }else {
                            requestProduct(false);
                        }
                    });

                    // The check repeats the one that already hides this button, so no video is
                    // loaded in that mode.
                    mBinding.ivProductFree.setOnClickListener(v -> {
                        if (!Host.isCheck()){
                            playVideo();
                        }
                    });
                })
                .setOnResumeCall(() -> {
                    if (adImage != null) {
                        adImage.resume();
                    }
                })
                // 弹窗消失时调用
                .onDismissCall(() -> {
                    // Cleanup lives here rather than in dismiss, so it runs once per close
                    // whichever path triggered it.
                    AnimateUtil.clearAnimator(lightAnimator);

                    if (adImage != null) {
                        adImage.destroy();
                        adImage = null;
                    }
                    AnimateManager.clearAnimator(handAnimator);
                })
                .show(Objects.requireNonNull(mFragment.getActivity()));
    }

    /**
     * Maps mId to a picture: 2 duck, 3 fish, 4 sheep, 5 pig, 6 cow; any other value, 0 and 1
     * included, gives chicken.
     */
    private int getIcon() {
        switch (mId) {
            case 2:
                return R.mipmap.duck;
            case 3:
                return R.mipmap.fish;
            case 4:
                return R.mipmap.sheep;
            case 5:
                return R.mipmap.pig;
            case 6:
                return R.mipmap.cow;
            default:
                return R.mipmap.chicken;
        }
    }

    /**
     * Only a completed video reports the view and sends a request with watchVideo true; a load
     * error just closes the popup.
     */
    private void playVideo() {
        AdVideo.with(mFragment, "免费生产", 0,
                new IRewardVideo() {
                    @Override
                    public void videoComplete() {
                        AdReportUtil.reportLookVideo();
                        // The request is sent before dismiss, and its observer's later dismiss
                        // call finds overlay null and does nothing.
                        OverlayProduct.this.requestProduct(true);
                        OverlayProduct.this.dismiss();
                    }
                },
                AdPosId.VIDEO_TASK)
                .errorCall(error -> dismiss())
                .load();
    }

    private void requestProduct(boolean watchVideo) {
        LoaderProduct.InnerHolder.INSTANCE.product(mId, watchVideo)
                .subscribe(new ResponseObserver<Object>(mFragment.getDisposable()) {
                    @Override
                    public void onFailure(ApiException e) {
                        // Base failure handling runs first, then the popup closes without calling
                        // mCall.
                        super.onFailure(e);
                        OverlayProduct.this.dismiss();
                    }

                    @Override
                    public void onSuccess(Object response) {
                        mCall.back(1);
                        OverlayProduct.this.dismiss();
                    }
                });
    }

    @Override
    public OverlayProductionBinding getBinding(@NonNull LayoutInflater inflater,
                                               @Nullable ViewGroup container) {
        // Inflated without attaching to container; kept in mBinding because the show callback
        // reads views through this field.
        mBinding = OverlayProductionBinding.inflate(inflater, container, false);
        return mBinding;
    }
}
