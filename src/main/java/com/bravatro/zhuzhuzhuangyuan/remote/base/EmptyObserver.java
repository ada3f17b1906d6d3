/*
 * An RxJava observer that ignores every event, errors included, for requests whose result nobody
 * reads; ErrorLog subscribes with it.
 */
package com.bravatro.zhuzhuzhuangyuan.remote.base;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

/**
 * 不关心结果的请求用：什么也不做。
 */
public class EmptyObserver implements Observer<Object> {
    @Override
    public void onSubscribe(Disposable d) {
    }

    @Override
    public void onNext(Object o) {
    }

    @Override
    public void onError(Throwable e) {
    }

    @Override
    public void onComplete() {
    }
}
