/*
 * Result of one spin; leftTimes, needVideo and countdown carry the same wheel state as
 * VmWheelData, taken after the spin.
 */
package com.bravatro.zhuzhuzhuangyuan.remote.model;

/**
 * 转盘一次抽奖：抽中的格子类型与弹窗样式，以及抽完后的剩余次数、是否需看视频、下次可抽的倒计时（毫秒）。
 */
public class VmTurnBeginReward {
    public TurnReward turnReward;
    public int leftTimes;
    public boolean needVideo;
    public long countdown;

    public static class TurnReward {
        public int type;
        public int winStyle;
    }
}
