package com.gartevan.sdk.util;

/**
 * Reads values that come back from reflective calls or from the config.
 */
public class ValueConverter {

    /**
     * True for Boolean.TRUE, "true" (any case) and "1".
     */
    public static boolean isTrue(Object value) {
        return toBoolean(value) || "1".equals(String.valueOf(value));
    }

    public static boolean toBoolean(Object value) {
        return value instanceof Boolean ? (Boolean) value : Boolean.parseBoolean(String.valueOf(value));
    }

    /**
     * 0 for anything that is not a number.
     */
    public static long toLong(Object value) {
        return value instanceof Number ? ((Number) value).longValue() : 0;
    }

    public static int toInt(Object value) {
        return (int) toLong(value);
    }
}
