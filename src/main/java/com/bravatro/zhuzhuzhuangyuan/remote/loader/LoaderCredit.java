package com.bravatro.zhuzhuzhuangyuan.remote.loader;

import com.android.base.helper.RxUtil;
import com.android.base.net.BaseResponse;
import com.android.base.net.DataFunction;
import com.android.base.net.Params;
import com.bravatro.zhuzhuzhuangyuan.remote.base.Headers;
import com.bravatro.zhuzhuzhuangyuan.remote.model.VmDecInfo;
import com.bravatro.zhuzhuzhuangyuan.remote.model.VmRateInfo;
import com.bravatro.zhuzhuzhuangyuan.remote.model.VmTickets;

import d.a.l;

import j.q.d_2;
import j.q.e_2;
import j.q.f_2;
import j.q.j_2;
import j.q.n;
import j.q.t;

import java.util.Map;

/**
 * Credit and ticket calls. Unlike most other loaders, the paths are fixed in the CreditService
 * annotations rather than built with api(...). The loader methods therefore pass only headers and
 * parameters.
 */
public class LoaderCredit extends BaseLoader {

    public static LoaderCredit getInstance() {
        return Holder.INSTANCE;
    }

    /**
     * The id is sent unchanged under key "id". There is no DataFunction step, so the caller gets
     * the raw BaseResponse.
     */
    public l<BaseResponse> exchangeTicket(String id) {
        return getService(CreditService.class)
                .exchangeTicket(Headers.headers(), Params.instance().put("id", id).params())
                .compose(RxUtil.schedulerHelper());
    }

    /**
     * lastTime is forwarded as given under key "lastTime". getRateList sends the same key to
     * another endpoint.
     */
    public l<VmDecInfo> getDecList(long lastTime) {
        return getService(CreditService.class)
                .getDecList(Headers.headers(), Params.instance().put("lastTime", lastTime).params())
                .flatMap(new DataFunction<>())
                .compose(RxUtil.schedulerHelper());
    }

    public l<VmTickets> getTickets() {
        return getService(CreditService.class)
                .getTickets(Headers.headers(), Params.instance().params())
                .flatMap(new DataFunction<>())
                .compose(RxUtil.schedulerHelper());
    }

    public l<VmRateInfo> getRateList(long lastTime) {
        return getService(CreditService.class)
                .getRateList(Headers.headers(), Params.instance().put("lastTime", lastTime).params())
                .flatMap(new DataFunction<>())
                .compose(RxUtil.schedulerHelper());
    }

    /**
     * exchangeTicket is the only method here with e_2, n and d_2 instead of f_2 and t. Keep that
     * set together if its signature changes.
     */
    public interface CreditService {

        // 兑换票
        @e_2
        @n("/shua-pigfarm/user/exchangeTicket")
        l<BaseResponse> exchangeTicket(@j_2 Map<String, Object> header,
                                       @d_2 Map<String, Object> map);

        // 信用分明细
        @f_2("/shua-pigfarm/user/getDecList")
        l<BaseResponse<VmDecInfo>> getDecList(@j_2 Map<String, Object> header,
                                              @t Map<String, Object> map);

        // 查询当前默认游戏券兑换个数
        @f_2("/shua-pigfarm/user/rateDetail")
        l<BaseResponse<VmTickets>> getTickets(@j_2 Map<String, Object> header,
                                              @t Map<String, Object> map);

        // 获取信用分明细
        @f_2("/shua-pigfarm/user/getRateList")
        l<BaseResponse<VmRateInfo>> getRateList(@j_2 Map<String, Object> header,
                                                @t Map<String, Object> map);

    }

    private LoaderCredit() {
    }

    /**
     * Lazily created once on first getInstance call, by JVM class initialization.
     */
    public static class Holder {
        public static final LoaderCredit INSTANCE = new LoaderCredit();
    }
}
