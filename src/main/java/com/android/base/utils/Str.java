/*
 * String checks that count null as empty, and an equality test where two nulls are equal.
 */
package com.android.base.utils;

/**
 * Null-safe string checks.
 */
public class Str {

    public static boolean empty(String s) {
        return s == null || s.length() == 0;
    }

    public static boolean notEmpty(String s) {
        return !empty(s);
    }

    public static boolean equals(String a, String b) {
        return a == null ? b == null : a.equals(b);
    }
}
