package com.gartevan.sdk.reward;

import android.app.Activity;

import com.gartevan.sdk.util.AdError;

/**
 * Reaches the UC library only by reflection. The ad object comes back through onAdLoad.
 */
class UcAdLoader {

    /**
     * If the library is absent or the call fails, the listener hears onError.
     */
    public static void loadRewardVideo(Activity activity, String slotId, UCRewardVideoListener listener) {
        try {
            Class.forName("com.gartevan.uclibrary.managers.LoadManager")
                    .getMethod("requestRewardVideoAD", Activity.class, String.class, UCRewardVideoListener.class)
                    .invoke(null, activity, slotId, listener);
        } catch (Throwable e) {
            e.printStackTrace();
            listener.onError(new AdError(0, String.valueOf(e)));
        }
    }
}
