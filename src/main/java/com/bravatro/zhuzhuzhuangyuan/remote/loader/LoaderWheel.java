package com.bravatro.zhuzhuzhuangyuan.remote.loader;

import com.android.base.helper.RxUtil;
import com.android.base.net.BaseResponse;
import com.android.base.net.DataFunction;
import com.android.base.net.Params;
import com.bravatro.zhuzhuzhuangyuan.remote.base.Headers;
import com.bravatro.zhuzhuzhuangyuan.remote.model.VmTurnBeginReward;
import com.bravatro.zhuzhuzhuangyuan.remote.model.VmTurnGetReward;
import com.bravatro.zhuzhuzhuangyuan.remote.model.VmWheelData;

import d.a.l;

import j.q.d_2;
import j.q.e_2;
import j.q.j_2;
import j.q.n;
import j.q.w;

import java.util.Map;

/**
 * Singleton through the holder class below, which the JVM initialises once on first access.
 */
public class LoaderWheel extends BaseLoader {

    private LoaderWheel() {

    }

    public static class LoaderNewsHolder {
        public static final LoaderWheel INSTANCE = new LoaderWheel();
    }

    public static LoaderWheel getInstance() {
        return LoaderWheel.LoaderNewsHolder.INSTANCE;
    }

    /**
     * 大转盘 领取奖励
     *
     * @return 返回状态
     */
    public l<VmTurnBeginReward> beginWheelReward() {
        // Sends an empty map. DataFunction maps the BaseResponse envelope to its VmTurnBeginReward
        // payload.
        return getService(FarmService.class).beginWheelReward(api("shua-pigfarm/turn/get/reward"),
                Headers.headers(),
                Params.instance()
                        .params())
                .flatMap(new DataFunction<>())
                .compose(RxUtil.schedulerHelper());
    }

    /**
     * 获取转盘数据
     *
     * @return 返回状态
     */
    public l<VmWheelData> getWheelData() {
        return getService(FarmService.class).getWheelData(api("shua-pigfarm/turn/data"),
                Headers.headers(),
                Params.instance()
                        .params())
                .flatMap(new DataFunction<>())
                .compose(RxUtil.schedulerHelper());
    }

    /**
     * 大转盘 增加奖励
     */
    public l<VmTurnGetReward> wheelGetReward(int mType) {
        // mType goes out under the key "type".
        return getService(FarmService.class).wheelGetReward(api("shua-pigfarm/turn/add/reward"),
                Headers.headers(),
                Params.instance()
                        .put("type", mType)
                        .params())
                .flatMap(new DataFunction<>())
                .compose(RxUtil.schedulerHelper());
    }

    public interface FarmService {

        @e_2
        @n
        l<BaseResponse<VmTurnBeginReward>> beginWheelReward(@w String url, @j_2 Map<String, Object> headers, @d_2 Map<String, Object> params);

        @e_2
        @n
        l<BaseResponse<VmWheelData>> getWheelData(@w String url, @j_2 Map<String, Object> headers, @d_2 Map<String, Object> params);

        @e_2
        @n
        l<BaseResponse<VmTurnGetReward>> wheelGetReward(@w String url, @j_2 Map<String, Object> headers, @d_2 Map<String, Object> params);
    }

}
