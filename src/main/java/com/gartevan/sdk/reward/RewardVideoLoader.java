/*
 * Gets the request object by calling the static requestRewardVideoAD on a class loaded by name,
 * passing the caller's listener straight through. Any Throwable, including a missing class, is
 * printed and gives null.
 */
package com.gartevan.sdk.reward;

import android.app.Activity;

import java.lang.reflect.Method;

class RewardVideoLoader {


    public static Object requestRewardVideo(Activity activity, String poi, RewardVideoListener listener) {
        try {
            // 通过反射的方式获取对象
            Class<?> clazz = Class.forName("com.gartevan.f4399library.managers.LoadManager");
            Method method = clazz.getMethod("requestRewardVideoAD", Activity.class, String.class, RewardVideoListener.class);
            Object object = method.invoke(null, activity, poi, listener);
            return object;
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return null;
    }

}
