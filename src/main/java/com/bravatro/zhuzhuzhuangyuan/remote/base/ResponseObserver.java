package com.bravatro.zhuzhuzhuangyuan.remote.base;

import com.android.base.helper.Toast;
import com.android.base.net.BaseResponse;
import com.android.base.net.exception.ApiException;

import io.reactivex.Observer;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

/**
 * 接口回调：成功进 {@link #onSuccess}；失败（含 code != 0 的 {@link BaseResponse}、网络与解析错误）进
 * {@link #onFailure}，默认提示错误信息。订阅加入构造时给的 CompositeDisposable，随页面一起取消。
 */
public abstract class ResponseObserver<T> implements Observer<T> {
    private final CompositeDisposable disposable;

    public ResponseObserver(CompositeDisposable disposable) {
        this.disposable = disposable;
    }

    @Override
    public void onSubscribe(Disposable d) {
        // A null CompositeDisposable is allowed; the subscription is then not tracked and runs
        // until the stream ends.
        if (disposable != null) disposable.add(d);
    }

    @Override
    public void onNext(T t) {
        // Only BaseResponse payloads are checked, and a code of 0 means success. Any other type,
        // such as an unwrapped model, goes straight to onSuccess.
        if (t instanceof BaseResponse && ((BaseResponse<?>) t).code != 0) {
            BaseResponse<?> r = (BaseResponse<?>) t;
            onFailure(new ApiException(r.code, r.message));
        } else {
            onSuccess(t);
        }
    }

    @Override
    public void onError(Throwable e) {
        // ApiException.of turns any throwable into a single exception type, so onFailure keeps one
        // signature for network, parse and API errors.
        onFailure(ApiException.of(e));
    }

    @Override
    public void onComplete() {
    }

    public abstract void onSuccess(T t);

    /**
     * Override to handle a failure quietly or in another way; the default only shows the
     * exception's display message as a toast.
     */
    public void onFailure(ApiException e) {
        Toast.show(e.getDisplayMessage());
    }
}
