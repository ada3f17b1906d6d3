/*
 * Response model for one day of partner income; dateMark labels the day and the getters return the
 * fields unchanged.
 */
package com.bravatro.zhuzhuzhuangyuan.remote.model;

/**
 * 一天的合作收益：直邀好友（prentice）与扩散好友（disciple）的贡献（元）。
 */
public class VmCooperRecord {
    public String dateMark;
    public double prenticeValue;
    public double discipleValue;

    public double getPrenticeValue() {
        return prenticeValue;
    }

    public double getDiscipleValue() {
        return discipleValue;
    }
}
