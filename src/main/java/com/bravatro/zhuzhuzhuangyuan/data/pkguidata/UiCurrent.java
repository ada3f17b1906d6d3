/*
 * One PkgUiStrategyInterface that returns fixed answers: strategy on, the accent colour, the first
 * Tab constant as second tab, and operating shown.
 */
package com.bravatro.zhuzhuzhuangyuan.data.pkguidata;

import com.bravatro.zhuzhuzhuangyuan.R;
import com.bravatro.zhuzhuzhuangyuan.interfaces.PkgUiStrategyInterface;
import com.bravatro.zhuzhuzhuangyuan.model.Tab;

public class UiCurrent implements PkgUiStrategyInterface {

    @Override
    public boolean strategy() {
        return true;
    }

    @Override
    public int color() {
        return R.color.colorAccent;
    }

    @Override
    public Tab secondTab() {
        return Tab.values()[0];
    }

    @Override
    public boolean isShowOperating() {
        return true;
    }

}
