package com.bravatro.zhuzhuzhuangyuan.controller.base;

import com.android.base.controller.BaseFragment;

/**
 * Base of the home pages (the game and the task hall).
 */
public abstract class HomeBase extends BaseFragment {
}
