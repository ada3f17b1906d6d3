package com.android.base.utils;

import java.util.Collection;

/**
 * Null-safe collection and array checks.
 */
public class Arr {

    public static boolean empty(Collection<?> c) {
        return c == null || c.isEmpty();
    }

    public static boolean empty(Object[] a) {
        return a == null || a.length == 0;
    }
}
