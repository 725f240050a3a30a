package com.gartevan.sdk.reward;

import java.lang.reflect.Method;

/**
 * Reaches the Gad library only by reflection, like RewardVideoLoader.
 */
class GadRewardVideoLoader {

    /**
     * Returns the library's ad object, or null if the library is absent or the call fails.
     */
    public static Object requestRewardVideo(String gadAppId, String poi, GadRewardVideoCallback callback) {
        try {
            Class<?> clazz = Class.forName("com.gartevan.gadlibrary.managers.LoadManager");
            Method method = clazz.getMethod("requestRewardVideoAD", String.class, String.class, GadRewardVideoCallback.class);
            return method.invoke(null, gadAppId, poi, callback);
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return null;
    }
}
