/*
 * A BrowserManor page: nevv stores the url in the inherited field of a new instance, and layoutId
 * picks the browser_no_action_bar layout.
 */
package com.bravatro.zhuzhuzhuangyuan.support_tech.browser;

import com.bravatro.zhuzhuzhuangyuan.R;

/**
 * 无标题栏的 JS 桥浏览器页：网页铺满，返回键先在网页内后退。
 */
public class BrowserNoActionBar extends BrowserManor {

    public static BrowserNoActionBar nevv(String url) {
        BrowserNoActionBar fragment = new BrowserNoActionBar();
        fragment.url = url;
        return fragment;
    }

    @Override
    public int layoutId() {
        return R.layout.browser_no_action_bar;
    }
}
