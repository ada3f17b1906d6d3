package com.bravatro.zhuzhuzhuangyuan.remote.model;

/**
 * 转盘领到的奖励：type 为 OverlayReward 的类型（0 金币，1 饲料，2 小鸡），reward 为数量。
 */
public class VmTurnGetReward {
    public int type;
    public int reward;
}
