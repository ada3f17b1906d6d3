/*
 * One row of the direct-invite list as the server returns it; getTributeValue returns the field
 * unchanged.
 */
package com.bravatro.zhuzhuzhuangyuan.remote.model;

/**
 * 直邀好友（徒弟）一行。createTime 为毫秒时间戳，tributeValue 为贡献（元）。
 */
public class VmApprenticeIndex {
    public String prenticeName;
    public String prenticeImg;
    public long createTime;
    public double tributeValue;

    public double getTributeValue() {
        return tributeValue;
    }
}
