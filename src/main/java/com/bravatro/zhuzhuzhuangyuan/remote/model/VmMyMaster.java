package com.bravatro.zhuzhuzhuangyuan.remote.model;

/**
 * 接口返回的数据；客户端不读其中的字段。
 */
public class VmMyMaster {
}
