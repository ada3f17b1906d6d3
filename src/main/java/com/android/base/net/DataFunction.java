package com.android.base.net;

import com.android.base.net.exception.ApiException;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.functions.Function;

/**
 * 拆开 {@link BaseResponse}：成功时发出 result，失败时发出 {@link ApiException}（服务端的 code 与 message）。
 * RxJava 不能发出 null，所以成功但 result 为空时同样按失败处理。
 */
public class DataFunction<T> implements Function<BaseResponse<T>, ObservableSource<T>> {

    @Override
    public ObservableSource<T> apply(BaseResponse<T> response) {
        if (response.code != 0) return Observable.error(new ApiException(response.code, response.message));
        if (response.result == null) return Observable.error(new ApiException(response.code, "数据为空"));
        return Observable.just(response.result);
    }
}
