package com.gartevan.sdk.banner;

public interface BannerAdListener {
    /** The banner view is ready: BannerAdRef.getAdView() gives it. */
    void onCreate();

    void onAdReady();

    void onAdShow();

    void onAdFailed(String error);

    void onAdClick();

    void onAdClose();

    void onLoadLowPriorityFail();
}
