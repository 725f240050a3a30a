/*
 * Thin wrappers over android.util.Log that tag every message with one fixed tag, so filtering
 * logcat by that tag shows them all.
 */
package com.gartevan.sdk.util;

import android.util.Log;

public class LogUtil {
    private static final String TAG = "gartevan_sdk";

    public static void d(String msg) {
        Log.d(TAG, msg);
    }

    public static void i(String msg) {
        Log.i(TAG, msg);
    }

    public static void e(String msg) {
        Log.e(TAG, msg);
    }
}
