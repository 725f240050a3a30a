// Test stand-in for the Oad library (not in this build): its ad object has no loadAd the SDK can call.
package com.gartevan.oppolibrary.managers;

import android.app.Activity;

import com.gartevan.sdk.reward.AdPluginCallback;

public class LoadManager {
    public static Object createRewardVideoAd(Activity activity, String slotId, AdPluginCallback callback) {
        return new Object();
    }
}
