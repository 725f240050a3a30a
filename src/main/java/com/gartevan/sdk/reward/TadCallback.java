package com.gartevan.sdk.reward;

/**
 * Callbacks for TadRewardVideoAd; ListenerProxy wraps them as the Tad library's listener type.
 */
interface TadCallback {
    void onAdLoad(Object object);

    void onVideoCached();

    void onError(String msg);

    void onAdExpose();

    void onAdClose();

    void onReward();

    void onVideoComplete();

    void onAdClick();
}
