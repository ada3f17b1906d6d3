package com.android.base.helper;

/**
 * 交给 {@link ThreadUtils#runInBackground(Executable)} 的任务。
 */
public interface Executable {
    void execute();
}
