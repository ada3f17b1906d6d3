package com.bravatro.zhuzhuzhuangyuan.remote.model;

/**
 * 注册 / 微信登录的结果，accessKey 形如 {@code token_userId}。
 */
public class VmAccessKey {
    public String accessKey;
}
