/*
 * Holds the integer ad position IDs. Each one is chosen from a pair of values by isTest() when the
 * class initializes, so the choice stays fixed while the process runs.
 */
package com.bravatro.zhuzhuzhuangyuan.game.utils;

import com.android.base.utils.Str;

public class AdPosId {
    /**
     * <pre>
     * 开屏广告
     * </pre>
     */
    public static final int SPLASH = isTest() ? 1_000_593 : 1_000_464;
    public static final int PAGE_ME_IMAGE = isTest() ? 1_000_595 : 1_000_466;
    public static final int STATIC_IMAGE = isTest() ? 1_000_594 : 1_000_465;
    public static final int VIDEO_TASK = isTest() ? 1_000_596 : 1_000_467;

    /**
     * 测试类构建类型使用测试广告位 id
     */
    public static boolean isTest() {
        // Each comparison is between two literals, so the result is set by this code rather than
        // by runtime state.
        return Str.equals("production_check", "_test") ||
                Str.equals("production_check", "debug") ||
                Str.equals("production_check", "dev") ||
                Str.equals("production_check", "staging");
    }

}
