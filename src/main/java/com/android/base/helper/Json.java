package com.android.base.helper;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.ToNumberPolicy;

/**
 * 共用的 Gson。Object 类型字段里的 JSON 数字读成 Long（整数）或 Double，
 * 使 JS 参数 {"gold":3} 的 toString() 为 "3" 而不是 "3.0"。
 */
public class Json {
    private static final Gson GSON = new GsonBuilder()
            .setObjectToNumberStrategy(ToNumberPolicy.LONG_OR_DOUBLE)
            .create();
    /** 序列化用：输出 null 字段，不转义 HTML 字符（URL 参数保持原样） */
    private static final Gson SERIALIZABLE = new GsonBuilder()
            .serializeNulls()
            .disableHtmlEscaping()
            .create();

    public static Gson gson() {
        return GSON;
    }

    public static Gson getSerializable() {
        return SERIALIZABLE;
    }
}
