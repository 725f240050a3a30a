/*
 * AdPluginLoader looks up the library's method by this interface's class, so renaming or moving it
 * makes createRewardVideoAd return null.
 */
package com.gartevan.sdk.reward;

/**
 * Callbacks the Oad (oppo) library gives to PluginRewardVideoAd.
 */
public interface AdPluginCallback {
    void onAdLoad();

    void onError(String msg);

    void onAdClick(long rewardTime);

    void onAdExpose();

    void onVideoComplete();

    void onVideoError(String msg);

    void onVideoClose(long rewardTime);

    void onAdShow();

    void onAdClose();

    void onReward(Object... para);
}
