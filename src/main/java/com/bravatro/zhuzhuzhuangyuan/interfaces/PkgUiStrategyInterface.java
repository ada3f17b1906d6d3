package com.bravatro.zhuzhuzhuangyuan.interfaces;

import com.bravatro.zhuzhuzhuangyuan.model.Tab;

/**
 * UI choices of a package build.
 */
public interface PkgUiStrategyInterface {
    boolean strategy();

    /** A colour resource id. */
    int color();

    Tab secondTab();

    boolean isShowOperating();
}
