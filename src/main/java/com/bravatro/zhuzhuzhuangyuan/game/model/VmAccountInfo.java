/*
 * Data model for account details: an invite reward plus a nested block of user data.
 */
package com.bravatro.zhuzhuzhuangyuan.game.model;

import com.bravatro.zhuzhuzhuangyuan.model.BaseVm;

public class VmAccountInfo extends BaseVm {
    public int inviteReward;
    public UserData userData;

    /**
     * Per-user fields: id, gold and today amounts, QQ code, restriction and invite flags,
     * anonymity, nickname and photo URL.
     */
    public static class UserData extends BaseVm {
        public String userId;
        public float goldAmount;
        public int todayAmount;
        public String qQCode;
        public boolean isRestricted;
        public boolean showInvite; // 是否为第一个邀请的引导
        public boolean anonymousUser;

        public String nickName;
        public String photoUrl;
    }
}
