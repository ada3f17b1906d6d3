package com.bravatro.zhuzhuzhuangyuan.support_buss.ad.base;

import android.view.ViewGroup;

import com.android.base.controller.BaseFragment;
import com.android.base.utils.DCall;
import com.coohua.adsdkgroup.AdSDK;

/**
 * A static image ad for one slot, shown in container (an __ad_container_* layout). The loaded ad
 * is drawn into the container and handed to the success call; a failure goes to the error call.
 * Nothing is called after destroy().
 */
public class AdImage {
    private ViewGroup container;
    private int posId, widthDp, heightDp;
    private DCall<AdData> successCall;
    private DCall<String> errorCall;
    private AdData data;
    private boolean destroyed;

    /** page names the screen for reports and x is 0 at every call site; the stand-in SDK uses neither. */
    public static AdImage with(BaseFragment fragment, String page, int x, ViewGroup container,
                               int posId, int widthDp, int heightDp) {
        AdImage a = new AdImage();
        a.container = container;
        a.posId = posId;
        a.widthDp = widthDp;
        a.heightDp = heightDp;
        return a;
    }

    public AdImage successCall(DCall<AdData> call) {
        successCall = call;
        return this;
    }

    public AdImage errorCall(DCall<String> call) {
        errorCall = call;
        return this;
    }

    public AdImage load() {
        AdSDK.instance().loadImageAd(container.getContext(), posId, widthDp, heightDp, new AdSDK.ImageCallBack() {
            @Override
            public void onImageLoad(AdSDK.ImageAd ad) {
                if (destroyed) {
                    ad.destroy();
                    return;
                }
                data = new AdData(ad);
                data.render(container, null);
                if (successCall != null) successCall.back(data);
            }

            @Override
            public void onImageError(String message) {
                if (!destroyed && errorCall != null) errorCall.back(message);
            }
        });
        return this;
    }

    /** A static image has nothing to restart when its page comes back. */
    public void resume() {
    }

    public void destroy() {
        destroyed = true;
        if (data != null) data.destroy();
    }
}
