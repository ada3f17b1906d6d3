/*
 * Response model for one page of direct invites; apprenCount counts every page, not just this
 * list.
 */
package com.bravatro.zhuzhuzhuangyuan.remote.model;

import java.util.List;

/**
 * 直邀好友的一页：friendList 为本页，apprenCount 为该状态下的总数。
 */
public class VmApprentice {
    public List<VmApprenticeIndex> friendList;
    public int apprenCount;
}
