/*
 * Common video config stored as JSON in Pref. remember also passes check to Host, so review mode
 * changes at once.
 */
package com.bravatro.zhuzhuzhuangyuan.remote.model;

import com.android.base.helper.Json;
import com.android.base.helper.Pref;
import com.android.base.net.Host;

/**
 * 通用配置（shua-video/app/common）。check 为审核模式。启动页取到后 {@link #remember()}。
 */
public class VmConfig {
    private static final String KEY = "vm_config";

    public boolean check;

    /** 存入 Pref，并据此设置审核模式 */
    public void remember() {
        Pref.edit().putString(KEY, Json.gson().toJson(this)).apply();
        // Host is set only here and not in rememberedNN, so reading the stored config never
        // changes review mode.
        Host.setCheck(check);
    }

    /** 上次存下的配置，没有时为默认值 */
    public static VmConfig rememberedNN() {
        VmConfig config = Json.gson().fromJson(Pref.get(KEY, "{}"), VmConfig.class);
        return config != null ? config : new VmConfig();
    }
}
