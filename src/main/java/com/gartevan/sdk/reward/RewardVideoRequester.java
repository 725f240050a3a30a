/*
 * Calls the static requestRewardVideoAD method of the Tad plugin class by reflection, passing a
 * ListenerProxy that makes the SDK's TadCallback appear as the plugin's own listener interface.
 * MobAdConfig.useLocalPlugin chooses between the host's class loader with the given activity as
 * context, and RePlugin's "TadPlugin" class loader and context. Any Throwable, such as a missing
 * class or method, is passed to callback.onError.
 */
package com.gartevan.sdk.reward;

import android.app.Activity;
import android.content.Context;

import com.gartevan.sdk.common.PluginConfig;
import com.gartevan.sdk.mobad.MobAdConfig;
import com.qihoo360.replugin.RePlugin;

class RewardVideoRequester {
    public static void requestRewardVideo(Activity activity,
                                          String slotId,
                                          String unionId,
                                          TadCallback callback) {
        try {
            if (MobAdConfig.useLocalPlugin) {
                // plugin classes are linked into the host app
                Class<?> tadClass = Class.forName(PluginConfig.REWARD_VIDEO_CLASS);
                Class<?> callbackClass = Class.forName(PluginConfig.REWARD_VIDEO_LISTENER_CLASS);
                // The proxy uses the listener interface's own class loader, so its type matches
                // the parameter type looked up on the next line.
                Object callbackObject = ListenerProxy.create(callbackClass.getClassLoader(), callbackClass, callback);
                // The lookup needs exactly the parameter types Context, String, String and the
                // listener interface. The null receiver works only because the method is static.
                tadClass.getMethod("requestRewardVideoAD", Context.class, String.class, String.class, callbackClass)
                        .invoke(null, activity, slotId, unionId, callbackObject);
            } else {
                // plugin classes are loaded through RePlugin
                ClassLoader classLoader = RePlugin.fetchClassLoader("TadPlugin");
                // A null loader from RePlugin fails here with a NullPointerException, which the
                // catch below turns into onError.
                Class<?> tadClass = classLoader.loadClass(PluginConfig.REWARD_VIDEO_CLASS);
                Class<?> callbackClass = classLoader.loadClass(PluginConfig.REWARD_VIDEO_LISTENER_CLASS);
                Object callbackObject = ListenerProxy.create(classLoader, callbackClass, callback);
                tadClass.getMethod("requestRewardVideoAD", Context.class, String.class, String.class, callbackClass)
                        .invoke(null, RePlugin.fetchContext("TadPlugin"), slotId, unionId, callbackObject);
            }
        } catch (Throwable e) {
            e.printStackTrace();
            // Catching Throwable also covers linkage errors such as missing plugin classes, so the
            // caller's onError and fallback still run.
            callback.onError(String.valueOf(e));
        }
    }
}
