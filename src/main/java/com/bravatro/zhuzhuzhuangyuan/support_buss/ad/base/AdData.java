package com.bravatro.zhuzhuzhuangyuan.support_buss.ad.base;

import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.base.utils.Call;
import com.bravatro.zhuzhuzhuangyuan.R;
import com.coohua.adsdkgroup.AdSDK;
import com.coohua.adsdkgroup.callback.DislikeListener;

/**
 * A loaded image ad, as AdImage hands it on.
 */
public class AdData {
    private final AdSDK.ImageAd ad;

    AdData(AdSDK.ImageAd ad) {
        this.ad = ad;
    }

    public int getRenderType() {
        return ad.renderType;
    }

    public int getAdType() {
        return ad.adType;
    }

    public void setDislikeListener(DislikeListener listener) {
        ad.setDislikeListener(listener);
    }

    /**
     * Binds image, icon, title and description into the ad views of container (the
     * __ad_container_* layouts) and reports clicks on it to onClick (which may be null).
     */
    public void render(ViewGroup container, Call onClick) {
        ((ImageView) container.findViewById(R.id.ad_image)).setImageDrawable(ad.image());
        ((ImageView) container.findViewById(R.id.ad_icon)).setImageDrawable(ad.icon());
        ((TextView) container.findViewById(R.id.ad_title)).setText(ad.title);
        ((TextView) container.findViewById(R.id.ad_desc)).setText(ad.desc);
        ad.registerView(container, onClick == null ? null : onClick::back);
    }

    void destroy() {
        ad.destroy();
    }
}
