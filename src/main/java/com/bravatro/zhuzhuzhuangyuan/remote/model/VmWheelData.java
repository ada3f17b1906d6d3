/*
 * Response model for the wheel screen: the list of cells plus the same remaining-spins, video and
 * countdown fields that VmTurnBeginReward returns after a spin.
 */
package com.bravatro.zhuzhuzhuangyuan.remote.model;

import java.util.ArrayList;

/**
 * 转盘数据：6 个格子，以及剩余次数、是否需看视频、下次可抽的倒计时（毫秒）。
 */
public class VmWheelData {
    public ArrayList<WheelItemData> tables;
    public int leftTimes;
    public boolean needVideo;
    public long countdown;

    /** 一个格子：type 为奖励类型（同 {@link VmTurnGetReward#type}），value 为数量 */
    public static class WheelItemData {
        public int type;
        public int value;
    }
}
