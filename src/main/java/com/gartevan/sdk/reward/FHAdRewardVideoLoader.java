package com.gartevan.sdk.reward;

import android.app.Activity;

import java.lang.reflect.Method;

/**
 * Reaches the FHAd (horse) library only by reflection, like RewardVideoLoader.
 */
class FHAdRewardVideoLoader {

    /**
     * Returns the library's ad object, or null if the library is absent or the call fails.
     */
    public static Object requestRewardVideo(Activity activity, String poi, FHAdRewardVideoCallback callback) {
        try {
            Class<?> clazz = Class.forName("com.gartevan.horselibrary.managers.LoadManager");
            Method method = clazz.getMethod("requestRewardVideoAD", Activity.class, String.class, FHAdRewardVideoCallback.class);
            return method.invoke(null, activity, poi, callback);
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return null;
    }
}
