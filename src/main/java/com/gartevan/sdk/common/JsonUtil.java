package com.gartevan.sdk.common;

import com.gartevan.sdk.util.LogUtil;
import com.google.gson.Gson;
import com.google.gson.JsonParseException;

/**
 * JSON to object mapping over Gson.
 */
public class JsonUtil {
    private static final Gson GSON = new Gson();

    /**
     * Maps json onto a new cls; null when json is empty or not JSON of that shape.
     */
    public static <T> T fromJson(String json, Class<T> cls) {
        try {
            return GSON.fromJson(json, cls);
        } catch (JsonParseException e) {
            LogUtil.e("fromJson failed: " + e.getMessage());
            return null;
        }
    }
}
