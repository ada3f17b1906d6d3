package com.bravatro.zhuzhuzhuangyuan.support_buss.ad.utils;

import com.bravatro.zhuzhuzhuangyuan.game.utils.AdPosId;

/**
 * Ad slot ids used by the JS bridge. The project knows one static-image slot and one
 * rewarded-video slot (AdPosId), so the video positions share the video slot.
 */
public class Pos {
    public static final int STATIC_IMAGE = AdPosId.STATIC_IMAGE;
    public static final int VIDEO_TASK_VIDEO_OTHER = AdPosId.VIDEO_TASK;
    public static final int VIDEO_TASK_VIDEO_BLESS_EMPTY = AdPosId.VIDEO_TASK;
}
