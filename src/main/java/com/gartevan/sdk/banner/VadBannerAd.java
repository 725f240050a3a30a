package com.gartevan.sdk.banner;

import android.app.Activity;
import android.view.View;

import com.gartevan.sdk.mobad.AdType;
import com.gartevan.sdk.mobad.SourceWalker;
import com.gartevan.sdk.util.AdError;
import com.gartevan.vivolibrary.listeners.IBannerAdListener;
import com.gartevan.vivolibrary.managers.LoadManager;
import com.vivo.mobilead.banner.VivoBannerAd;
import com.vivo.mobilead.model.VivoAdError;

/**
 * VadPlugin banner. The vivo banner loads when it is made; its ready event (posted, so after the
 * factory has returned) gives the caller onCreate.
 */
class VadBannerAd extends SourceWalker implements BannerAdRef, IBannerAdListener {
    private final Activity activity;
    private final BannerAdListener listener;
    private VivoBannerAd ad;
    // Kept so a source taken over after a failure refreshes too.
    private int refreshSeconds;

    VadBannerAd(Activity activity, BannerAdListener listener) {
        super(AdType.BANNER, 0);
        this.activity = activity;
        this.listener = listener;
        loadCurrent();
    }

    @Override
    protected void load(String poi) {
        LoadManager.setBannerAdListener(this);
        ad = LoadManager.createBannerAd(activity, poi);
        if (refreshSeconds > 0) {
            ad.setRefresh(refreshSeconds);
        }
    }

    @Override
    protected void noneLeft(AdError error) {
        listener.onAdFailed(error.getErrorMsg());
        listener.onLoadLowPriorityFail();
    }

    @Override
    public View getAdView() {
        return ad.getAdView();
    }

    // ad is null when the list held no VadPlugin entry.
    @Override
    public void setRefresh(int seconds) {
        refreshSeconds = seconds;
        if (ad != null) {
            ad.setRefresh(seconds);
        }
    }

    @Override
    public void destroyAd() {
        if (ad != null) {
            ad.destroy();
        }
    }

    // The vivo library never calls it.
    @Override
    public void onCreate(Object object) {
    }

    @Override
    public void onAdReady() {
        report("1", "1");
        listener.onCreate();
        listener.onAdReady();
    }

    @Override
    public void onAdShow() {
        report("2", "1");
        listener.onAdShow();
    }

    @Override
    public void onAdClick() {
        report("3", "0");
        listener.onAdClick();
    }

    @Override
    public void onAdFailed(VivoAdError error) {
        onLoadFail(error.getErrorCode(), error.getErrorMsg());
    }

    @Override
    public void onAdClosed() {
        listener.onAdClose();
    }
}
