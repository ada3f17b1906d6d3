/*
 * Ordered parameter map: the LinkedHashMap keeps insertion order, and a null value leaves any
 * earlier entry under that key untouched.
 */
package com.android.base.net;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * 请求参数。put 修改自身并返回自身，可以链式调用；值为 null 的参数不发送。
 */
public class Params {
    private final Map<String, Object> params = new LinkedHashMap<>();

    public static Params instance() {
        return new Params();
    }

    public Params put(String key, Object value) {
        if (value != null) params.put(key, value);
        return this;
    }

    /**
     * Returns the live map, so changes made through it show up in this Params.
     */
    public Map<String, Object> params() {
        return params;
    }
}
