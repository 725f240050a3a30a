package com.gartevan.sdk.reward;

import android.app.Activity;

import java.lang.reflect.Method;

/**
 * Reaches the Mad (meizu) library only by reflection, like RewardVideoLoader.
 */
class MadRewardVideoLoader {

    /**
     * Returns the library's ad object, or null if the library is absent or the call fails.
     */
    public static Object requestRewardVideo(Activity activity, String poi, RewardVideoListener listener) {
        try {
            Class<?> clazz = Class.forName("com.gartevan.meizulibrary.managers.LoadManager");
            Method method = clazz.getMethod("requestRewardVideoAD", Activity.class, String.class, RewardVideoListener.class);
            return method.invoke(null, activity, poi, listener);
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return null;
    }
}
