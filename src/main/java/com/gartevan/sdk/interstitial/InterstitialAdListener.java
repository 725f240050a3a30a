/*
 * Callbacks over an interstitial's life: the load result, open, exposure, click, leaving the app,
 * close and the end of the fallback list.
 */
package com.gartevan.sdk.interstitial;

import com.gartevan.sdk.util.AdError;

public interface InterstitialAdListener {
    /** Loaded: InterstitialAdRef.showAd() may be called. */
    void onADReceive();

    void onNoAD(AdError error);

    void onADOpened();

    void onADExposure();

    void onADLeftApplication();

    void onADClicked();

    void onADClosed();

    void onLoadLowPriorityFail();
}
