/*
 * Wraps a reward video ad requested at construction with an activity and a poi. It passes each
 * event to the caller's listener and reports most of them to the event tracker under the plugin
 * name. Every later step drives the returned object by reflection: fetcgedVideo to load,
 * playVideoAd(Activity) to show, isVideoReady to poll and onDestory to release. Reflection
 * failures in load and show go through the stored callback, so the listener sees them as the ad's
 * own errors. A load failure also starts the low-priority fallback.
 */
package com.gartevan.sdk.reward;

import android.app.Activity;

import com.gartevan.sdk.common.LowPriorityAdListener;
import com.gartevan.sdk.data.EventTracker;
import com.gartevan.sdk.util.AdError;
import com.gartevan.sdk.util.ValueConverter;

import java.lang.reflect.Method;

class MadRewardVideoAd implements RewardVideoAdRef {

    private RewardVideoListener listener;
    /**
     * Null when the loader returned nothing. Load, show and destroy then do nothing and isReady
     * returns false.
     */
    private Object adObject;
    private Activity activity;
    private String poi;
    private LowPriorityAdListener lowPriorityListener;
    /**
     * Assigned inside requestAd before the loader is called, so it is already set if the loader
     * reports back during that call.
     */
    private RewardVideoListener callback;

    public MadRewardVideoAd(Activity activity, String poi, RewardVideoListener listener) {
        this.listener = listener;
        this.activity = activity;
        this.poi = poi;
        // Only the constructor requests. loadAd reuses this object and never asks the loader for a
        // new one.
        adObject = requestAd(activity, poi, listener);
    }

    private Object requestAd(Activity activity, final String poi, final RewardVideoListener listener) {
        return MadRewardVideoLoader.requestRewardVideo(activity, poi, callback = new RewardVideoListener() {
            @Override
            public void onReward() {
                if (listener != null) {
                    listener.onReward();
                }
                EventTracker.getInstance().report("MadPlugin", "5", "1", poi);
            }

            @Override
            public void onAdLoad() {
                if (listener != null) {
                    listener.onAdLoad();
                }
                EventTracker.getInstance().report("MadPlugin", "1", "1", poi);
            }

            @Override
            public void onLoadLowPriorityFail() {

            }

            @Override
            public void onError(AdError error) {
                // The error is passed on unchanged, without the plugin name added to its message.
                if (listener != null) {
                    listener.onError(error);
                }
                if (lowPriorityListener != null) {
                    lowPriorityListener.onLoadFail();
                }
                EventTracker.getInstance().report("MadPlugin", "1", "2", poi);
            }

            @Override
            public void onAdClick() {
                if (listener != null) {
                    listener.onAdClick();
                }
                EventTracker.getInstance().report("MadPlugin", "3", "0", poi);
            }

            @Override
            public void onAdExpose() {
                if (listener != null) {
                    listener.onAdExpose();
                }
                EventTracker.getInstance().report("MadPlugin", "4", "1", poi);
            }

            @Override
            public void onVideoComplete() {
                if (listener != null) {
                    listener.onVideoComplete();
                }
                EventTracker.getInstance().report("MadPlugin", "6", "1", poi);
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
                EventTracker.getInstance().report("MadPlugin", "2", "1", poi);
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
        if (adObject == null) {
            return;
        }
        try {
            // Looked up by this exact name. A mismatch or a failed call reaches the listener and
            // the fallback as a load error. timeoutMs is not passed on.
            Method fetcgedVideo = adObject.getClass().getMethod("fetcgedVideo");
            fetcgedVideo.invoke(adObject);
        } catch (Exception e) {
            e.printStackTrace();
            callback.onError(new AdError(0, String.valueOf(e)));
        }
    }

    @Override
    public void showAd(Activity activity) {
        if (adObject == null) {
            return;
        }
        try {
            // Called with the activity given to showAd, not the one stored at construction. A
            // failure reaches the listener as a video error with the exception text.
            Method playVideoAd = adObject.getClass().getMethod("playVideoAd", Activity.class);
            playVideoAd.invoke(adObject, activity);
        } catch (Exception e) {
            e.printStackTrace();
            callback.onVideoError(String.valueOf(e));
        }
    }

    @Override
    public void destroyAd() {
        if (adObject == null) {
            return;
        }
        try {
            // Called by this exact name. A failure is only printed, and adObject is kept.
            Method onDestory = adObject.getClass().getMethod("onDestory");
            onDestory.invoke(adObject);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public boolean isReady() {
        if (adObject == null) {
            return false;
        }
        try {
            Method isVideoReady = adObject.getClass().getMethod("isVideoReady");
            // Any failure while looking up or calling the method is printed and read as not ready.
            return ValueConverter.toBoolean(isVideoReady.invoke(adObject));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    @Override
    public RewardVideoListener getListener() {
        return listener;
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
