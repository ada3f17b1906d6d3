package com.bravatro.zhuzhuzhuangyuan.remote.loader;

import com.android.base.helper.RxUtil;
import com.android.base.net.BaseResponse;
import com.android.base.net.DataFunction;
import com.android.base.net.Params;
import com.bravatro.zhuzhuzhuangyuan.remote.base.Headers;
import com.bravatro.zhuzhuzhuangyuan.remote.model.VmLuckyIndex;
import com.bravatro.zhuzhuzhuangyuan.remote.model.VmLuckyInfo;
import com.bravatro.zhuzhuzhuangyuan.remote.model.VmResultInt;

import d.a.l;

import j.q.d_2;
import j.q.e_2;
import j.q.j_2;
import j.q.n;
import j.q.w;

import java.util.Map;

/**
 * 幸运星
 */
public class LoaderLucky extends BaseLoader {

    public static LoaderLucky getInstance() {
        return Holder.INSTANCE;
    }

    public static class Holder {
        public static final LoaderLucky INSTANCE = new LoaderLucky();
    }

    /**
     * 幸运星首页信息
     */
    public l<VmLuckyIndex> luckyIndex() {
        // Paths in this class are passed to the service as they are, without api().
        return getService(LuckyService.class).luckyIndex("shua-pigfarm/lucky/feed",
                Headers.headers(), Params.instance().params())
                .flatMap(new DataFunction<>())
                .compose(RxUtil.schedulerHelper());
    }

    /**
     * 提交喂养或领取奖励
     */
    public l<VmLuckyInfo> luckyMessage(int type,boolean isScanVideo,int num) {
        // isScanVideo goes out as the integer 1 or 0, not as a boolean. type and num are sent
        // unchanged.
        return getService(LuckyService.class).luckyMessage("shua-pigfarm/lucky/award/message",
                Headers.headers(), Params.instance().put("type",type).put("scanVideo",isScanVideo?1:0).put("num",num).params())
                .flatMap(new DataFunction<>())
                .compose(RxUtil.schedulerHelper());
    }

    /**
     * 领取奖励
     */
    public l<VmResultInt> luckyReward(int count, int heart) {
        // Argument names differ from the keys: count is sent as "index" and heart as "type". The
        // raw VmResultInt body is returned without a DataFunction step.
        return getService(LuckyService.class).luckyReward("shua-pigfarm/lucky/get/reward",
                Headers.headers(),Params.instance().put("index",count).put("type",heart).params())
                .compose(RxUtil.schedulerHelper());
    }

    public interface LuckyService {
        @e_2
        @n
        l<BaseResponse<VmLuckyIndex>> luckyIndex(@w String url, @j_2 Map<String, Object> headers, @d_2 Map<String, Object> params);

        @e_2
        @n
        l<BaseResponse<VmLuckyInfo>> luckyMessage(@w String url, @j_2 Map<String, Object> headers, @d_2 Map<String, Object> params);

        @e_2
        @n
        l<VmResultInt> luckyReward(@w String url, @j_2 Map<String, Object> headers, @d_2 Map<String, Object> params);
    }
}
