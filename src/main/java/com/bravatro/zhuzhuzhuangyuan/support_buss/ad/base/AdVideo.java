package com.bravatro.zhuzhuzhuangyuan.support_buss.ad.base;

import com.android.base.controller.BaseFragment;
import com.android.base.utils.Call;
import com.android.base.utils.DCall;
import com.bravatro.zhuzhuzhuangyuan.support_buss.ad.interfaces.IRewardVideo;
import com.coohua.adsdkgroup.AdSDK;

/**
 * A rewarded video for one slot, played over the fragment's activity. Played to its end, it runs
 * the reward; a failure goes to the error call.
 */
public class AdVideo {
    private BaseFragment fragment;
    private IRewardVideo reward;
    private int posId;
    private DCall<String> errorCall;

    /** page names the screen for reports and x is 0 at every call site; the stand-in SDK uses neither. */
    public static AdVideo with(BaseFragment fragment, String page, int x, IRewardVideo reward, int posId) {
        AdVideo v = new AdVideo();
        v.fragment = fragment;
        v.reward = reward;
        v.posId = posId;
        return v;
    }

    public AdVideo errorCall(DCall<String> call) {
        errorCall = call;
        return this;
    }

    /** Nothing here defines an illegal time, so the call is never run. */
    public AdVideo setTimeIllegalCall(Call call) {
        return this;
    }

    public AdVideo load() {
        AdSDK.instance().playRewardVideo(fragment.getActivity(), posId, new AdSDK.VideoCallBack() {
            @Override
            public void onVideoComplete() {
                reward.videoComplete();
            }

            @Override
            public void onVideoError(String message) {
                if (errorCall != null) errorCall.back(message);
            }
        });
        return this;
    }
}
