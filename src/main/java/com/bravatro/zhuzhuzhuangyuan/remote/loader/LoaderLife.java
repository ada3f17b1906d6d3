package com.bravatro.zhuzhuzhuangyuan.remote.loader;

import com.android.base.helper.RxUtil;
import com.android.base.net.Params;
import com.bravatro.zhuzhuzhuangyuan.remote.base.Headers;
import com.bravatro.zhuzhuzhuangyuan.remote.model.VmResultInt;
import com.bravatro.zhuzhuzhuangyuan.remote.model.VmResultString;

import d.a.l;

import j.q.f_2;
import j.q.j_2;
import j.q.t;
import j.q.w;

import java.util.Map;

public class LoaderLife extends BaseLoader {

    /**
     * Holder idiom. The private constructor keeps LoaderNewsHolder.INSTANCE as the only
     * LoaderLife.
     */
    public static LoaderLife getInstance() {
        return LoaderNewsHolder.INSTANCE;
    }

    private LoaderLife() {
    }

    public static class LoaderNewsHolder {
        public static final LoaderLife INSTANCE = new LoaderLife();
    }

    /**
     * 双倍奖励--现金
     */
    public l<VmResultInt> getCashDouble() {
        // Every call in this class returns VmResultInt or VmResultString as the whole body. None
        // of them has a DataFunction step, so callers read the result fields themselves. Paths go
        // through api() and have no leading slash.
        return getService(DropService.class).getCashDouble(
                api("shua-pigfarm/cash/double/reward"), Headers.headers(), Params.instance().params())
                .compose(RxUtil.schedulerHelper());
    }

    /**
     * 双倍奖励--金币
     */
    public l<VmResultInt> getGoldDouble() {
        return getService(DropService.class).getGoldDouble(
                api("shua-pigfarm/gold/double/reward"), Headers.headers(), Params.instance().params())
                .compose(RxUtil.schedulerHelper());
    }

    /**
     * 获取离线收益
     */
    public l<VmResultInt> getOutLineGold() {
        return getService(DropService.class).getOutLineGold(
                api("shua-pigfarm/add/outline/gold"), Headers.headers(), Params.instance().params())
                .compose(RxUtil.schedulerHelper());
    }

    /**
     * Adds no parameters of its own and hits "shua-pigfarm/record/quit".
     */
    public l<VmResultString> exitAppNotify(){
        return getService(DropService.class).exitAppNotify(
                api("shua-pigfarm/record/quit"), Headers.headers(), Params.instance().params())
                .compose(RxUtil.schedulerHelper());
    }

    public interface DropService {
        @f_2
        l<VmResultInt> getCashDouble(@w String url, @j_2 Map<String, Object> headers, @t Map<String, Object> params);

        @f_2
        l<VmResultInt> getGoldDouble(@w String url, @j_2 Map<String, Object> headers, @t Map<String, Object> params);

        @f_2
        l<VmResultInt> getOutLineGold(@w String url, @j_2 Map<String, Object> headers, @t Map<String, Object> params);

        @f_2
        l<VmResultString> exitAppNotify(@w String url, @j_2 Map<String, Object> headers, @t Map<String, Object> params);
    }

}
