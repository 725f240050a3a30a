package com.gartevan.sdk.reward;

import com.gartevan.sdk.util.AdError;

/**
 * Callbacks the UC library gives to UcRewardVideoAd; onAdLoad carries the ad object.
 */
public interface UCRewardVideoListener {
    void onAdLoad(Object adObject);

    void onLoadLowPriorityFail();

    void onError(AdError error);

    void onAdClick();

    void onAdExpose();

    void onVideoComplete();

    void onVideoError(String msg);

    void onVideoClose(long rewardTime);

    void onAdShow();

    void onAdClose();

    void onReward();
}
