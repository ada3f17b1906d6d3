/*
 * Treats a null collection the same as an empty one.
 */
package com.android.base.utils;

import java.util.Collection;

/**
 * Null-safe collection check.
 */
public class Arr {

    public static boolean empty(Collection<?> c) {
        return c == null || c.isEmpty();
    }
}
