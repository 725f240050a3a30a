/*
 * Links SourceWalker's priority walk to the vivo interstitial. loadAd starts the walk, and load
 * registers this object with the library and requests the ad for the poi. Each library callback is
 * reported to EventTracker and then passed to the caller's listener. A vivo failure goes back to
 * onLoadFail, which tries the next entry. Only when no entry is left does the caller get onNoAD
 * and then onLoadLowPriorityFail.
 */
package com.gartevan.sdk.interstitial;

import android.app.Activity;

import com.gartevan.sdk.mobad.AdType;
import com.gartevan.sdk.mobad.SourceWalker;
import com.gartevan.sdk.util.AdError;
import com.gartevan.vivolibrary.listeners.IInterstitialAdListener;
import com.gartevan.vivolibrary.managers.LoadManager;
import com.vivo.mobilead.interstitial.VivoInterstitialAd;
import com.vivo.mobilead.model.VivoAdError;

/**
 * VadPlugin interstitial over the vivo library.
 */
class VadInterstitialAd extends SourceWalker implements InterstitialAdRef, IInterstitialAdListener {
    private final Activity activity;
    private final InterstitialAdListener listener;
    private VivoInterstitialAd ad;

    VadInterstitialAd(Activity activity, InterstitialAdListener listener, int priorityConfigId) {
        super(AdType.INTERSTITIAL, priorityConfigId);
        this.activity = activity;
        this.listener = listener;
    }

    @Override
    public void loadAd() {
        loadCurrent();
    }

    @Override
    protected void load(String poi) {
        // Registered before the request, so the library's callbacks for this load reach this
        // object.
        LoadManager.setInterstitialAdListener(this);
        ad = LoadManager.requestInterstitialAD(activity, poi);
        ad.load();
    }

    @Override
    protected void noneLeft(AdError error) {
        listener.onNoAD(error);
        listener.onLoadLowPriorityFail();
    }

    @Override
    public void showAd() {
        // ad is set only in load, so call this after onADReceive.
        ad.showAd();
    }

    // Nothing to resume in the vivo interstitial.
    @Override
    public void onResume() {
    }

    @Override
    public void onAdReady(Object interstitialAd) {
        report("1", "1");
        listener.onADReceive();
    }

    @Override
    public void onAdShow() {
        report("2", "1");
        listener.onADOpened();
        // One vivo show event gives the caller both open and exposure, in that order.
        listener.onADExposure();
    }

    @Override
    public void onAdClick() {
        report("3", "0");
        listener.onADClicked();
    }

    @Override
    public void onAdFailed(VivoAdError error) {
        onLoadFail(error.getErrorCode(), error.getErrorMsg());
    }

    @Override
    public void onAdClosed() {
        // Close is passed on without a tracker report.
        listener.onADClosed();
    }
}
