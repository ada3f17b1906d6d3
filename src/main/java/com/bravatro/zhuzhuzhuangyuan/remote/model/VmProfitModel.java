/*
 * Response model for the totals on the partner page. Its amounts are float, while VmCooperRecord
 * and the friend rows hold double, and the getters return the fields unchanged.
 */
package com.bravatro.zhuzhuzhuangyuan.remote.model;

/**
 * 合作伙伴页：好友数、直邀 / 扩散好友贡献、累计与今年收益（元）。
 */
public class VmProfitModel {
    public int friendCount;
    public float apprenTribute;
    public float discipleTribute;
    public float income;
    public float yearIncome;

    public int getFriendCount() {
        return friendCount;
    }

    public float getApprenTribute() {
        return apprenTribute;
    }

    public float getDiscipleTribute() {
        return discipleTribute;
    }

    public float getIncome() {
        return income;
    }

    public float getYearIncome() {
        return yearIncome;
    }
}
