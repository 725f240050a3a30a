/*
 * Wraps the vivo reward video so that it answers through RewardVideoListener. Each stage is
 * reported to EventTracker under the VadPlugin name with the ad's poi. loadAd starts a request
 * whose anonymous listener stores the loaded response, and showAd plays that response and clears
 * it; later vivo callbacks become listener calls. Load failures, frequency limits and network
 * errors all go through onLoadError, which tells the caller and then the low-priority listener, if
 * one was set.
 */
package com.gartevan.sdk.reward;

import android.app.Activity;

import com.gartevan.sdk.common.LowPriorityAdListener;
import com.gartevan.sdk.data.EventTracker;
import com.gartevan.sdk.util.AdError;
import com.gartevan.vivolibrary.listeners.IRewardVideoListener;
import com.gartevan.vivolibrary.managers.LoadManager;
import com.vivo.ad.video.VideoAdResponse;

/**
 * Source served by the vivo ad library. Each load makes a new VivoVideoAd. isReady() is true from
 * onAdLoad until the loaded video is shown.
 */
class VadRewardVideoAd implements RewardVideoAdRef {
    private RewardVideoListener listener;
    private Activity activity;
    private String poi;
    private VideoAdResponse response;
    /**
     * Optional. When set, it hears onLoadFail after each failed load.
     */
    private LowPriorityAdListener lowPriorityListener;

    public VadRewardVideoAd(Activity activity, String poi, RewardVideoListener listener) {
        this.listener = listener;
        this.activity = activity;
        this.poi = poi;
    }

    @Override
    public void setLoadLowPriorityListener(LowPriorityAdListener lowPriorityListener) {
        this.lowPriorityListener = lowPriorityListener;
    }

    @Override
    public void loadAd() {
        // The no-argument form passes 5000 ms, which the overload then ignores.
        loadAd(5000);
    }

    /**
     * timeoutMs is not passed on; the vivo SDK has its own.
     */
    @Override
    public void loadAd(long timeoutMs) {
        LoadManager.requestRewardVideoAD(activity, poi, new IRewardVideoListener() {
            @Override
            public void onAdLoad(VideoAdResponse videoAdResponse) {
                // Keeping the response is what makes isReady true and lets showAd play it. A later
                // successful load replaces it.
                response = videoAdResponse;
                if (listener != null) {
                    listener.onAdLoad();
                }
                EventTracker.getInstance().report("VadPlugin", "1", "1", poi);
            }

            @Override
            public void onAdFailed(String msg) {
                onLoadError(msg);
            }

            @Override
            public void onVideoStart() {
                // The start of playback counts as both show and exposure. Each listener call is
                // followed by its own report: event 2 for show, event 4 for exposure.
                if (listener != null) {
                    listener.onAdShow();
                }
                EventTracker.getInstance().report("VadPlugin", "2", "1", poi);
                if (listener != null) {
                    listener.onAdExpose();
                }
                EventTracker.getInstance().report("VadPlugin", "4", "1", poi);
            }

            @Override
            public void onVideoError(String msg) {
                if (listener != null) {
                    listener.onVideoError(msg);
                }
            }

            @Override
            public void onVideoClose(int closeCode) {
                if (listener != null) {
                    // The int close code is passed on widened to long, then onAdClose follows.
                    // Neither is reported to EventTracker.
                    listener.onVideoClose(closeCode);
                    listener.onAdClose();
                }
            }

            @Override
            public void onVideoCompletion() {
                // Completion grants the reward. onVideoComplete and event 6 come first, then
                // onReward and event 5, so a listener always sees completion before reward.
                if (listener != null) {
                    listener.onVideoComplete();
                }
                EventTracker.getInstance().report("VadPlugin", "6", "1", poi);
                if (listener != null) {
                    listener.onReward();
                }
                EventTracker.getInstance().report("VadPlugin", "5", "1", poi);
            }

            @Override
            public void onFrequency() {
                // A frequency limit is treated as a load failure. The caller gets AdError(0,
                // "onFrequencyVadPlugin").
                onLoadError("onFrequency");
            }

            @Override
            public void onNetError(String msg) {
                onLoadError(msg);
            }
        }).loadAd();
    }

    /**
     * A failed load: the caller hears it first (code 0, the plugin name appended), then the
     * fallback.
     */
    private void onLoadError(String msg) {
        if (listener != null) {
            listener.onError(new AdError(0, msg + "VadPlugin"));
        }
        // Event 1 with result 2 marks a failed load, against result 1 for a success in onAdLoad.
        EventTracker.getInstance().report("VadPlugin", "1", "2", poi);
        if (lowPriorityListener != null) {
            lowPriorityListener.onLoadFail();
        }
    }

    /**
     * Plays the loaded video with the given activity; does nothing when none is loaded.
     */
    @Override
    public void showAd(Activity activity) {
        if (response == null) {
            return;
        }
        response.playVideoAD(activity);
        // Clearing the response means a loaded video plays once. isReady turns false, and a second
        // showAd does nothing until another load succeeds.
        response = null;
    }

    @Override
    public boolean isReady() {
        return response != null;
    }

    @Override
    public RewardVideoListener getListener() {
        return listener;
    }

    /**
     * Nothing is released here. A loaded but unshown response stays until a later load replaces
     * it.
     */
    @Override
    public void destroyAd() {
    }

    @Override
    public VActivityBridge getActivityBridge() {
        return null;
    }

    @Override
    public int getRewardScene() {
        return REWARD_SCENE_NO;
    }
}
