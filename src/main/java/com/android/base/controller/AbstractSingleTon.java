package com.android.base.controller;

import android.os.Bundle;

/**
 * Lazily created single instance; newObj runs once, on the first getInstance.
 */
public abstract class AbstractSingleTon<T> {

    private T instance;

    public abstract T newObj(Bundle bundle);

    public synchronized T getInstance() {
        if (instance == null) {
            instance = newObj(null);
        }
        return instance;
    }
}
