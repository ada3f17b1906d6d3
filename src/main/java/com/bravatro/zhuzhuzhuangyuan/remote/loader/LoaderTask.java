/*
 * Reports finished tasks and claims task rewards through POST requests whose parameters go in the
 * query string through @QueryMap, not in a form body. Unlike the product, user and wheel loaders,
 * no DataFunction step is applied: the service returns VmResultString, VmResultInt or VmDailyTask
 * directly, so callers receive the whole response model. The instance comes from getInstance(),
 * which returns the holder's field.
 */
package com.bravatro.zhuzhuzhuangyuan.remote.loader;

import com.android.base.helper.RxUtil;
import com.android.base.net.Params;
import com.bravatro.zhuzhuzhuangyuan.remote.base.Headers;
import com.bravatro.zhuzhuzhuangyuan.remote.model.VmDailyTask;
import com.bravatro.zhuzhuzhuangyuan.remote.model.VmResultInt;
import com.bravatro.zhuzhuzhuangyuan.remote.model.VmResultString;

import io.reactivex.Observable;

import retrofit2.http.HeaderMap;
import retrofit2.http.POST;
import retrofit2.http.QueryMap;
import retrofit2.http.Url;

import java.util.Map;

public class LoaderTask extends BaseLoader {

    private LoaderTask() {

    }

    /**
     * Holder idiom: INSTANCE is created when LoaderTaskHolder is first loaded, which class
     * initialization guards against concurrent first access.
     */
    public static class LoaderTaskHolder {
        public static final LoaderTask INSTANCE = new LoaderTask();
    }

    public static LoaderTask getInstance(){
        return LoaderTaskHolder.INSTANCE;
    }

    /**
     * 完成分享任务
     *
     * @param taskId 任务id
     */
    public Observable<VmResultString> finishMomentTask(int taskId) {
        // Reuses the finishVideoTask service method, so the share report and the video report
        // decode the same VmResultString shape; only the path and the extra type field differ.
        return getService(FinishTaskService.class).finishVideoTask(api("shua-pigfarm/task/common/share"), Headers.headers(),
                Params.instance()
                        .put("taskId", taskId)
                        .params())
                .compose(RxUtil.schedulerHelper());
    }

    /**
     * 领取任务奖励
     *
     * @param taskId 任务id
     */
    public Observable<VmResultString> getReward(int taskId) {
        // The path is passed raw with a leading slash instead of going through api(...); Retrofit
        // resolves such a path against the host of its base URL, dropping any base path.
        return getService(FinishTaskService.class).getReward("/shua-pigfarm/task/daily/getReward", Headers.headers(),
                Params.instance()
                        .put("taskId", taskId)
                        .params())
                .compose(RxUtil.schedulerHelper());
    }

    /**
     * 完成幸运任务
     *
     * @param taskId 任务id
     */
    public Observable<VmResultInt> luckyTaskFinish(int taskId) {
        // Same raw-path form as getReward, but the result is decoded as VmResultInt.
        return getService(FinishTaskService.class).luckyTaskFinish("/shua-pigfarm/task/lucky/finish", Headers.headers(),
                Params.instance()
                        .put("taskId", taskId)
                        .params())
                .compose(RxUtil.schedulerHelper());
    }

    /**
     * 视频领取金币
     *
     * @param taskId 任务id
     */
    public Observable<VmResultString> finishVideoTask(int taskId, String type) {
        // Sends type alongside taskId; it is passed through as given, with no check here.
        return getService(FinishTaskService.class).finishVideoTask(api("shua-pigfarm/task/common/adVideo"), Headers.headers(),
                Params.instance()
                        .put("taskId", taskId)
                        .put("type", type)
                        .params())
                .compose(RxUtil.schedulerHelper());
    }

    /**
     * 完成每日任务
     *
     * @param taskId 任务id
     */
    public Observable<VmDailyTask> finishTaskV2(String taskId) {
        // taskId is a String here, while the other task methods take an int; the path is again raw
        // rather than built by api(...).
        return getService(FinishTaskService.class).finishTaskV2("/shua-pigfarm/task/finish/dailyV2", Headers.headers(),
                Params.instance()
                        .put("taskId", taskId)
                        .params())
                .compose(RxUtil.schedulerHelper());
    }




    public interface FinishTaskService {

        @POST
        Observable<VmDailyTask> finishTaskV2(@Url String url, @HeaderMap Map<String, Object> headers, @QueryMap Map<String, Object> map);

        @POST
        Observable<VmResultString> finishVideoTask(@Url String url, @HeaderMap Map<String, Object> headers, @QueryMap Map<String, Object> map);

        @POST
        Observable<VmResultString> getReward(@Url String url, @HeaderMap Map<String, Object> headers, @QueryMap Map<String, Object> map);

        @POST
        Observable<VmResultInt> luckyTaskFinish(@Url String url, @HeaderMap Map<String, Object> headers, @QueryMap Map<String, Object> map);
    }

}
