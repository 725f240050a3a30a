package com.gartevan.sdk.reward;

import com.gartevan.sdk.util.AdError;

/**
 * Reward video results, the same for every ad source.
 */
public interface RewardVideoListener {
    void onError(AdError error);

    void onAdClose();

    void onVideoError(String msg);

    void onVideoClose(long playPercent);

    void onVideoComplete();

    void onAdClick();

    void onAdExpose();

    void onAdShow();

    void onAdLoad();

    void onReward();

    void onLoadLowPriorityFail();
}
