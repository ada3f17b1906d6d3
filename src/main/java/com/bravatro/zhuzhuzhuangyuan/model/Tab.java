package com.bravatro.zhuzhuzhuangyuan.model;

/**
 * The home tabs after the game tab (see the ne://tab_* deep links).
 */
public enum Tab {
    TASK, LUCKY, ME
}
