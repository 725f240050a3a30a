/*
 * Wraps one reward video ad from a loader. It passes each load, show, click, reward and close
 * event to the caller's listener and reports most of them to the event tracker, tagged with the
 * plugin name and poi. The constructor starts a request at once. The returned object is then
 * driven only by reflection: preAd after a load, showAd(String) to show and isReady to poll. A
 * load error also tells the low-priority listener, so the next config in the queue can be tried.
 */
package com.gartevan.sdk.reward;

import android.app.Activity;

import com.gartevan.sdk.common.LowPriorityAdListener;
import com.gartevan.sdk.data.EventTracker;
import com.gartevan.sdk.util.AdError;
import com.gartevan.sdk.util.ValueConverter;

import java.lang.reflect.Method;

class FHAdRewardVideoAd implements RewardVideoAdRef {

    private RewardVideoListener listener;
    /**
     * The object from the latest request. While it is null, loadAd and showRewardVideo do nothing
     * and isReady returns false.
     */
    private Object adObject;
    private String poi;
    private Activity activity;

    /**
     * Read only when onError fires. An error reported before setLoadLowPriorityListener runs finds
     * it null and triggers no fallback.
     */
    private LowPriorityAdListener lowPriorityListener;

    public FHAdRewardVideoAd(Activity activity, final String poi, final RewardVideoListener listener) {
        this.listener = listener;
        this.poi = poi;
        this.activity = activity;
        requestAd(activity, poi, listener);
    }

    private void requestAd(final Activity activity, final String poi, final RewardVideoListener listener) {
        // Each call replaces adObject with the new request's object. The callback reads adObject
        // when it fires, so a load reported before the loader returns still sees the earlier value
        // (null on the first request) and skips preAd.
        adObject = FHAdRewardVideoLoader.requestRewardVideo(activity, poi, new FHAdRewardVideoCallback() {
            @Override
            public void onReward() {
                if (listener != null) {
                    listener.onReward();
                }
                EventTracker.getInstance().report("FHAdPlugin", "5", "1", poi);
            }

            @Override
            public void onAdLoad() {
                if (adObject != null) {
                    try {
                        // Called by name on every successful load. A missing method or a failed
                        // call is only printed, and the listener still gets onAdLoad.
                        Method method = adObject.getClass().getMethod("preAd");
                        method.invoke(adObject);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                if (listener != null) {
                    listener.onAdLoad();
                }
                EventTracker.getInstance().report("FHAdPlugin", "1", "1", poi);
            }

            @Override
            public void onError(String error) {
                if (listener != null) {
                    // The plugin name is appended to the message and the code is 0. For example,
                    // "timeout" reaches the listener as "timeoutFHAdPlugin".
                    listener.onError(new AdError(0, error + "FHAdPlugin"));
                }
                if (lowPriorityListener != null) {
                    lowPriorityListener.onLoadFail();
                }
                EventTracker.getInstance().report("FHAdPlugin", "1", "2", poi);
            }

            @Override
            public void onAdClick(long tryCount) {
                if (listener != null) {
                    listener.onAdClick();
                }
                EventTracker.getInstance().report("FHAdPlugin", "3", "0", poi);
            }

            @Override
            public void onAdExpose() {
                if (listener != null) {
                    listener.onAdExpose();
                }
                EventTracker.getInstance().report("FHAdPlugin", "4", "1", poi);
            }

            @Override
            public void onVideoComplete() {
                if (listener != null) {
                    listener.onVideoComplete();
                }
                EventTracker.getInstance().report("FHAdPlugin", "6", "1", poi);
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
                EventTracker.getInstance().report("FHAdPlugin", "2", "1", poi);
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
        // If the constructor's request returned null, this wrapper never requests again; otherwise
        // it loads with the 5000 ms default.
        if (adObject == null) {
            return;
        }
        loadAd(5000);
    }

    @Override
    public void loadAd(long timeoutMs) {
        if (adObject == null) {
            return;
        }
        try {
            // Starts a whole new request instead of reloading the current object. timeoutMs is not
            // passed on.
            requestAd(activity, poi, listener);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void showRewardVideo() {
        if (adObject == null) {
            return;
        }
        try {
            // Looked up as showAd taking a String and called with this ad's poi. Any failure is
            // printed and sent to the listener as a video error with the exception text.
            Method showAd = adObject.getClass().getMethod("showAd", String.class);
            showAd.invoke(adObject, poi);
        } catch (Exception e) {
            e.printStackTrace();
            if (listener != null) {
                listener.onVideoError(String.valueOf(e));
            }
        }
    }

    @Override
    public void showAd(Activity activity) {
        showRewardVideo();
    }

    @Override
    public boolean isReady() {
        if (adObject == null) {
            return false;
        }
        try {
            Method isReady = adObject.getClass().getMethod("isReady");
            // Any failure while looking up or calling the method is printed and treated as not
            // ready.
            return ValueConverter.toBoolean(isReady.invoke(adObject));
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
