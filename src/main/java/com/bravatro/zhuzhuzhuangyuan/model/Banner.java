package com.bravatro.zhuzhuzhuangyuan.model;

/**
 * A banner of the common config (Gson payload; the app reads none of its fields).
 */
public class Banner {
}
