/*
 * Plain data model for one display entry: id, rank, gold text, icon, description, jump link and a
 * countdown value.
 */
package com.bravatro.zhuzhuzhuangyuan.game.model;

import com.bravatro.zhuzhuzhuangyuan.model.BaseVm;

public class KingKong extends BaseVm {
    public int id;
    public int rank;
    public String gold;
    public String icon; //图标
    public String desc;
    public String jumpUrl; //点击跳转的链接
    public int countDown;
}
