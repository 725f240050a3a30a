/*
 * GadRewardVideoLoader finds requestRewardVideoAD by this interface's class, so renaming or moving
 * it makes that loader return null.
 */
package com.gartevan.sdk.reward;

import com.gartevan.sdk.util.AdError;

/**
 * Callbacks the Gad library gives to GadRewardVideoAd.
 */
public interface GadRewardVideoCallback {
    void onAdLoad();

    void onError(AdError error);

    void onVideoCached();

    void onAdShow();

    void onAdExpose();

    void onReward();

    void onAdClick();

    void onVideoComplete();

    void onAdClose();
}
