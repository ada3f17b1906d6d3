package com.bravatro.zhuzhuzhuangyuan.remote.model;

import com.android.base.net.BaseResponse;

/**
 * 不经 DataFunction 拆包的接口返回：整个 {"code","message","result"} 信封；客户端不读 result。
 */
public class VmDailyTask extends BaseResponse<Object> {
}
