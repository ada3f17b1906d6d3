package com.bravatro.zhuzhuzhuangyuan.support_buss.ad.utils;

import com.android.base.helper.Pref;

/**
 * Reports of ad views, kept on the device.
 */
public class AdReportUtil {
    public static final String KEY_LOOK_VIDEO = "ad_look_video_times";

    /** Counts one rewarded video watched to its end. */
    public static void reportLookVideo() {
        Pref.edit().putInt(KEY_LOOK_VIDEO, Pref.getInt(KEY_LOOK_VIDEO, 0) + 1).apply();
    }
}
