package com.bravatro.zhuzhuzhuangyuan.views.overlay.common;

import com.android.base.controller.BaseFragment;
import com.android.base.utils.Call;
import com.bravatro.zhuzhuzhuangyuan.game.fragment.FillCodeFragment;

public class OverlayBindMaster {

    /**
     * Opens the invite-code page; bindCall (may be null) runs once a code is bound.
     */
    public static void showInsertInviteCode(BaseFragment fragment, Call bindCall) {
        fragment.open(FillCodeFragment.nav(bindCall));
    }
}
