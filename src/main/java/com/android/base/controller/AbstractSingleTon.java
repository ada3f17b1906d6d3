package com.android.base.controller;

import android.os.Bundle;

/**
 * Lazily created single instance; newObj runs once, on the first getInstance.
 */
public abstract class AbstractSingleTon<T> {

    private T instance;

    public abstract T newObj(Bundle bundle);

    public T getInstance() {
        return getInstance(null);
    }

    public synchronized T getInstance(Bundle bundle) {
        if (instance == null) {
            instance = newObj(bundle);
        }
        return instance;
    }
}
