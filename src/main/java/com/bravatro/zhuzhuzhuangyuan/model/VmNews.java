package com.bravatro.zhuzhuzhuangyuan.model;

/**
 * News payloads of the recommend host (the app reads none of their fields).
 */
public class VmNews {

    public static class NewsKH {
    }
}
