package com.bravatro.zhuzhuzhuangyuan.remote.model;

import com.android.base.helper.Json;
import com.android.base.helper.Pref;

/**
 * 农场通用配置（shua-pigfarm/app/common）。multiAdDistance：广告弹窗里"查看"按钮离底部少留的 dp。
 */
public class VmConf {
    private static final String KEY = "vm_conf";

    public int multiAdDistance;

    /** 存下的配置，没有时为默认值（应用里还没有地方取 LoaderGold.common() 存下它，所以现在总是默认值） */
    public static VmConf rememberedNN() {
        VmConf conf = Json.gson().fromJson(Pref.get(KEY, "{}"), VmConf.class);
        return conf != null ? conf : new VmConf();
    }
}
