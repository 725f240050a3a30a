/*
 * Callbacks for interstitial ad loading, display, clicks, failure and closing.
 */
package com.gartevan.vivolibrary.listeners;

import com.vivo.mobilead.model.VivoAdError;

public interface IInterstitialAdListener {

    void onAdReady(Object interstitialAd);

    void onAdShow();

    void onAdClick();

    void onAdFailed(VivoAdError adError);

    void onAdClosed();

}
