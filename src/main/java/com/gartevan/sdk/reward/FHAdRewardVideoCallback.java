package com.gartevan.sdk.reward;

/**
 * Callbacks the FHAd (horse) library gives to FHAdRewardVideoAd.
 */
public interface FHAdRewardVideoCallback {
    void onReward();

    void onAdLoad();

    void onError(String error);

    void onAdClick(long tryCount);

    void onAdExpose();

    void onVideoComplete();

    void onVideoError(String msg);

    void onVideoClose(long showDur);

    void onAdShow();

    void onAdClose();
}
