package com.bravatro.zhuzhuzhuangyuan.model;

/**
 * An invite entry of the common config (Gson payload; the app reads none of its fields).
 */
public class InviteItem {
}
