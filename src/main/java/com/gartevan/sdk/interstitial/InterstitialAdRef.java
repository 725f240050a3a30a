/*
 * An interstitial's handle: loadAd first, then showAd after onADReceive.
 */
package com.gartevan.sdk.interstitial;

public interface InterstitialAdRef {
    void loadAd();

    void showAd();

    void onResume();
}
