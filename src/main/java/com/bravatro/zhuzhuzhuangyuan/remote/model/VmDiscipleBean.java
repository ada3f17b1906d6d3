/*
 * One row of the second-level invite list, shaped like VmApprenticeIndex but with disciple-named
 * fields.
 */
package com.bravatro.zhuzhuzhuangyuan.remote.model;

/**
 * 扩散好友（徒孙）一行。createTime 为毫秒时间戳，tributeValue 为贡献（元）。
 */
public class VmDiscipleBean {
    public String discipleName;
    public String discipleImg;
    public long createTime;
    public double tributeValue;

    public double getTributeValue() {
        return tributeValue;
    }
}
