package com.android.base.utils;

/**
 * A callback without arguments.
 */
public interface Call {
    void back();
}
