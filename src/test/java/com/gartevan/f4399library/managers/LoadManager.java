// Test stand-in for the Fad library (not in this build): each request loads on the main looper.
package com.gartevan.f4399library.managers;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.gartevan.sdk.reward.RewardVideoListener;

public class LoadManager {
    public static Object requestRewardVideoAD(Activity activity, String poi, RewardVideoListener listener) {
        new Handler(Looper.getMainLooper()).post(listener::onAdLoad);
        return new Object();
    }
}
