/*
 * Common farm config, stored as JSON in Pref so later screens can read the last value without a
 * request.
 */
package com.bravatro.zhuzhuzhuangyuan.remote.model;

import com.android.base.helper.Json;
import com.android.base.helper.Pref;

/**
 * 农场通用配置（shua-pigfarm/app/common）。multiAdDistance：广告弹窗里"查看"按钮离底部少留的 dp。
 */
public class VmConf {
    private static final String KEY = "vm_conf";

    public int multiAdDistance;

    /** 存入 Pref，供 {@link #rememberedNN()} 读取（Splash 取到 LoaderGold.common() 后存下） */
    public void remember() {
        Pref.edit().putString(KEY, Json.gson().toJson(this)).apply();
    }

    /** 上次存下的配置，没有时为默认值 */
    public static VmConf rememberedNN() {
        // With nothing stored this parses "{}" into a VmConf with multiAdDistance 0. The null
        // check covers stored JSON that Gson parses to null.
        VmConf conf = Json.gson().fromJson(Pref.get(KEY, "{}"), VmConf.class);
        return conf != null ? conf : new VmConf();
    }
}
