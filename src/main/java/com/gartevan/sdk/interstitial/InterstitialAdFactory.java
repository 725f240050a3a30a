package com.gartevan.sdk.interstitial;

import android.app.Activity;

public class InterstitialAdFactory {
    /**
     * The interstitial of position priorityConfigId (AdType.INTERSTITIAL); loadAd() starts it. The
     * two flags are not used by the VadPlugin source.
     */
    public static InterstitialAdRef getInterstitialAd(Activity activity, InterstitialAdListener listener, int priorityConfigId, boolean flag1, boolean flag2) {
        return new VadInterstitialAd(activity, listener, priorityConfigId);
    }
}
