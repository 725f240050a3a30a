package com.gartevan.sdk.reward;

import android.app.Activity;

import java.lang.reflect.Method;

/**
 * Reaches the Oad (oppo) library only by reflection, like RewardVideoLoader.
 */
class AdPluginLoader {

    /**
     * Returns the library's ad object, or null if the library is absent or the call fails.
     */
    public static Object createRewardVideoAd(Activity activity, String slotId, AdPluginCallback callback) {
        try {
            Class<?> clazz = Class.forName("com.gartevan.oppolibrary.managers.LoadManager");
            Method method = clazz.getMethod("createRewardVideoAd", Activity.class, String.class, AdPluginCallback.class);
            return method.invoke(null, activity, slotId, callback);
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * The argument for the ad object's loadAd: the timeout boxed as a Long.
     */
    public static Object toTimeoutArg(long timeoutMillis) {
        return timeoutMillis;
    }
}
