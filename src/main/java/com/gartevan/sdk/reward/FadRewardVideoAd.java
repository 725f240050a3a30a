/*
 * Wraps a reward video ad whose request object comes from RewardVideoLoader. It passes each event
 * to the caller's listener and reports most of them to the event tracker under the plugin name and
 * poi. Nothing is requested until loadAd runs, so showAd before a load does nothing. Readiness is
 * kept in a local flag rather than asked of the request object. A load error also tells the
 * low-priority listener, so the queue can move on.
 */
package com.gartevan.sdk.reward;

import android.app.Activity;

import com.gartevan.sdk.common.LowPriorityAdListener;
import com.gartevan.sdk.data.EventTracker;
import com.gartevan.sdk.util.AdError;

import java.lang.reflect.Method;

class FadRewardVideoAd implements RewardVideoAdRef {

    private RewardVideoListener listener;
    /**
     * Starts false, is set by the load callback and is cleared at the start of every loadAd.
     */
    private boolean loaded = false;
    private Activity activity;
    private String poi;
    private Object adObject;

    /**
     * Read only when onError fires, so it must be set before loading for a failure to fall back.
     */
    private LowPriorityAdListener lowPriorityListener;

    public FadRewardVideoAd(Activity activity, String poi, RewardVideoListener listener) {
        this.listener = listener;
        this.activity = activity;
        this.poi = poi;
    }

    private void requestAd(Activity activity, final String poi, final RewardVideoListener listener) {
        // Each call replaces adObject, so an earlier request's object can no longer be shown. Its
        // callback still refers to this wrapper, though, and can still change loaded.
        adObject = RewardVideoLoader.requestRewardVideo(activity, poi, new RewardVideoListener() {
            @Override
            public void onReward() {
                if (listener != null) {
                    listener.onReward();
                }
                EventTracker.getInstance().report("FadPlugin", "5", "1", poi);
            }
            @Override
            public void onAdLoad() {
                // isReady returns this flag. It stays true after showing and is cleared by the next
                // loadAd and by onError.
                loaded = true;
                if (listener != null) {
                    listener.onAdLoad();
                }
                EventTracker.getInstance().report("FadPlugin", "1", "1", poi);
            }

            @Override
            public void onLoadLowPriorityFail() {

            }

            @Override
            public void onError(AdError error) {
                // The error is passed on unchanged, without the plugin name added to its message.
                loaded = false;
                if (listener != null) {
                    listener.onError(error);
                }
                if (lowPriorityListener != null) {
                    lowPriorityListener.onLoadFail();
                }
                EventTracker.getInstance().report("FadPlugin", "1", "2", poi);
            }

            @Override
            public void onAdClick() {
                if (listener != null) {
                    listener.onAdClick();
                }
                EventTracker.getInstance().report("FadPlugin", "3", "0", poi);
            }

            @Override
            public void onAdExpose() {
                if (listener != null) {
                    listener.onAdExpose();
                }
                EventTracker.getInstance().report("FadPlugin", "4", "1", poi);
            }

            @Override
            public void onVideoComplete() {
                if (listener != null) {
                    listener.onVideoComplete();
                }
                EventTracker.getInstance().report("FadPlugin", "6", "1", poi);
            }

            @Override
            public void onVideoError(String msg) {
                if (listener != null) {
                    listener.onVideoError(msg);
                }
            }

            @Override
            public void onVideoClose(long showDur) {
                if (listener != null) {
                    listener.onVideoClose(showDur);
                }
            }

            @Override
            public void onAdShow() {
                if (listener != null) {
                    listener.onAdShow();
                }
                EventTracker.getInstance().report("FadPlugin", "2", "1", poi);
            }

            @Override
            public void onAdClose() {
                if (listener != null) {
                    listener.onAdClose();
                }
            }
        });
    }

    /**
     * 设置低优先级广告加载监听
     */
    @Override
    public void setLoadLowPriorityListener(LowPriorityAdListener lowPriorityListener) {
        this.lowPriorityListener = lowPriorityListener;
    }

    @Override
    public void loadAd() {
        loadAd(5000);
    }

    @Override
    public void loadAd(long timeoutMs) {
        // Cleared before the new request, so isReady reports false until that request's load
        // callback fires. timeoutMs is not used.
        loaded = false;
        requestAd(activity, poi, listener);
    }

    public void showLoadedAd() {
        if (adObject == null) {
            return;
        }
        try {
            // Looked up by name on the returned object. A missing method or a failed call is
            // printed and reaches the listener as a video error.
            Method show = adObject.getClass().getMethod("show");
            show.invoke(adObject);
        } catch (Exception e) {
            e.printStackTrace();
            if (listener != null) {
                listener.onVideoError(String.valueOf(e));
            }
        }
    }

    @Override
    public void showAd(Activity activity) {
        // The activity argument is ignored. Showing uses only the stored request object.
        showLoadedAd();
    }

    @Override
    public boolean isReady() {
        return loaded;
    }

    @Override
    public RewardVideoListener getListener() {
        return listener;
    }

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
