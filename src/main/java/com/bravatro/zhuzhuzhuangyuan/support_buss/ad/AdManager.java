package com.bravatro.zhuzhuzhuangyuan.support_buss.ad;

import android.view.ViewGroup;

import com.android.base.controller.BaseFragment;
import com.android.base.utils.Call;
import com.bravatro.zhuzhuzhuangyuan.application.App;
import com.bravatro.zhuzhuzhuangyuan.support_buss.ad.base.AdData;
import com.coohua.adsdkgroup.AdSDK;

/**
 * The app's entry to the ad SDK: the current account and the renderers of loaded ads.
 */
public class AdManager {

    /** Tells the ad SDK which account is signed in. */
    public static void updateUserId() {
        AdSDK.instance().setUserId(App.userId());
    }

    /** The stand-in SDK delivers one render type (self-rendered), so every type gets the same renderer. */
    public static Delegate getDelegate(int renderType) {
        return new Delegate();
    }

    /**
     * Draws one ad into its container, then runs the render call; a click on the ad runs the click
     * call.
     */
    public static class Delegate {
        private Call renderCall, clickCall;

        public Delegate setRenderImageCallback(Call call) {
            renderCall = call;
            return this;
        }

        public Delegate setAdClickCallback(Call call) {
            clickCall = call;
            return this;
        }

        public void renderAd(AdData data, BaseFragment fragment, ViewGroup container) {
            data.render(container, clickCall);
            // Posted, so the call sees the ad laid out.
            if (renderCall != null) container.post(renderCall::back);
        }
    }
}
