/*
 * Wraps a reward video ad built from an app id and a poi, with no activity. It passes events to
 * the caller's listener and reports most of them to the event tracker under the plugin name. The
 * constructor starts the request and keeps the callback, so reflection failures in loadAd take the
 * same error path as real load errors. Readiness combines a local flag with two reflective reads
 * on the request object, hasShown and getExpireTimestamp. A shown or nearly expired ad is
 * therefore not offered again.
 */
package com.gartevan.sdk.reward;

import android.app.Activity;
import android.os.SystemClock;

import com.gartevan.sdk.common.LowPriorityAdListener;
import com.gartevan.sdk.data.EventTracker;
import com.gartevan.sdk.util.AdError;
import com.gartevan.sdk.util.ValueConverter;

import java.lang.reflect.Method;

class GadRewardVideoAd implements RewardVideoAdRef {

    private RewardVideoListener listener;
    private boolean ready;
    private Object adObject;
    private LowPriorityAdListener lowPriorityListener;
    /**
     * Kept so loadAd can report its own failures through onError, which also starts the
     * low-priority fallback and logs the tracker event.
     */
    private GadRewardVideoCallback callback;

    public GadRewardVideoAd(String gadAppId, final String poi, final RewardVideoListener listener) {
        this.listener = listener;
        adObject = GadRewardVideoLoader.requestRewardVideo(gadAppId, poi, callback = new GadRewardVideoCallback() {
            @Override
            public void onAdLoad() {
                // Set once and never cleared here. isReady relies on hasShown and the expiry check
                // to turn false after a show.
                ready = true;
                if (listener != null) {
                    listener.onAdLoad();
                }
                EventTracker.getInstance().report("GadPlugin", "1", "1", poi);
            }

            @Override
            public void onError(AdError error) {
                // A non-null error keeps its code and gets the plugin name added to its message:
                // code 3 with "no fill" becomes code 3 with "no fillGadPlugin". A null error is
                // passed on as null.
                if (error != null) {
                    error = new AdError(error.getErrorCode(), error.getErrorMsg() + "GadPlugin");
                }
                if (listener != null) {
                    listener.onError(error);
                }
                if (lowPriorityListener != null) {
                    lowPriorityListener.onLoadFail();
                }
                EventTracker.getInstance().report("GadPlugin", "1", "2", poi);
            }

            @Override
            public void onVideoCached() {

            }

            @Override
            public void onAdShow() {
                if (listener != null) {
                    listener.onAdShow();
                }
                EventTracker.getInstance().report("GadPlugin", "2", "1", poi);
            }

            @Override
            public void onAdExpose() {
                if (listener != null) {
                    listener.onAdExpose();
                }
                EventTracker.getInstance().report("GadPlugin", "4", "1", poi);
            }

            @Override
            public void onReward() {
                if (listener != null) {
                    listener.onReward();
                }
                EventTracker.getInstance().report("GadPlugin", "5", "1", poi);
            }

            @Override
            public void onAdClick() {
                if (listener != null) {
                    listener.onAdClick();
                }
                EventTracker.getInstance().report("GadPlugin", "3", "0", poi);
            }

            @Override
            public void onVideoComplete() {
                if (listener != null) {
                    listener.onVideoComplete();
                }
                EventTracker.getInstance().report("GadPlugin", "6", "1", poi);
            }

            @Override
            public void onAdClose() {
                if (listener != null) {
                    listener.onAdClose();
                }
            }
        });
    }

    @Override
    public void loadAd() {
        if (adObject == null) {
            return;
        }
        try {
            // A failure here becomes an AdError with code 0 and the exception text, and is then
            // handled exactly like a load error.
            Method loadAD = adObject.getClass().getMethod("loadAD");
            loadAD.invoke(adObject);
        } catch (Exception e) {
            e.printStackTrace();
            callback.onError(new AdError(0, String.valueOf(e)));
        }
    }

    @Override
    public void loadAd(long timeoutMs) {
        // timeoutMs is ignored, so both overloads make the same call.
        loadAd();
    }

    private boolean isAdShown() {
        if (adObject == null) {
            return false;
        }
        try {
            Method hasShown = adObject.getClass().getMethod("hasShown");
            // Any failure counts as not shown, which leaves readiness to the flag and the expiry
            // check.
            return ValueConverter.toBoolean(hasShown.invoke(adObject));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    public void showRewardVideo() {
        if (adObject == null) {
            return;
        }
        try {
            Method showAD = adObject.getClass().getMethod("showAD");
            showAD.invoke(adObject);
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

    /**
     * For example, with an expire value of 60,000 and elapsedRealtime at 59,500, the test 59,500 <
     * 59,000 fails, so the ad is not ready. When getExpireTime falls back to 0, the bound is -1000
     * and the ad is never ready.
     */
    @Override
    public boolean isReady() {
        // 已加载、尚未展示且距过期时间超过1秒
        return ready && !isAdShown() && SystemClock.elapsedRealtime() < getExpireTime() - 1000;
    }

    /**
     * 设置低优先级广告加载监听
     */
    @Override
    public void setLoadLowPriorityListener(LowPriorityAdListener lowPriorityListener) {
        this.lowPriorityListener = lowPriorityListener;
    }

    @Override
    public RewardVideoListener getListener() {
        return listener;
    }

    private long getExpireTime() {
        if (adObject == null) {
            // A missing object or a failed call gives 0, which makes isReady false.
            return 0;
        }
        try {
            Method getExpireTimestamp = adObject.getClass().getMethod("getExpireTimestamp");
            return ValueConverter.toLong(getExpireTimestamp.invoke(adObject));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return 0;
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
