package com.android.base.utils;

/**
 * A callback with one value.
 */
public interface DCall<T> {
    void back(T t);
}
