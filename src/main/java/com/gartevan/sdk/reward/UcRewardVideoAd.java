/*
 * Loads a reward video through UcAdLoader with a UCRewardVideoListener. That listener stores the
 * ad object, forwards each event to the app listener and reports most of them to EventTracker. A
 * load error also notifies the low-priority listener, so a wrapper can move to the next source.
 * showAd invokes a no-argument showAd on the stored object by reflection. The timeout given to
 * loadAd is ignored.
 */
package com.gartevan.sdk.reward;

import android.app.Activity;

import com.gartevan.sdk.common.LowPriorityAdListener;
import com.gartevan.sdk.data.EventTracker;
import com.gartevan.sdk.util.AdError;

/**
 * Source loaded through UcAdLoader. ready turns true on onAdLoad and false on onError or a show.
 */
class UcRewardVideoAd implements RewardVideoAdRef {
    private RewardVideoListener listener;
    private boolean ready = false;
    private String slotId;
    /**
     * Kept after an error and after a show, so a later showAd can target an ad that is no longer
     * ready.
     */
    private Object adObject;
    private Activity activity;
    private LowPriorityAdListener lowPriorityListener;
    public UcRewardVideoAd(Activity activity, String slotId, RewardVideoListener listener) {
        this.listener = listener;
        this.activity = activity;
        this.slotId = slotId;
    }

    @Override
    public void setLoadLowPriorityListener(LowPriorityAdListener listener) {
        lowPriorityListener = listener;
    }
    /**
     * The parameters shadow the fields; loadAd passes the fields, so the constructor's activity
     * and slot are always used.
     */
    private void loadUcAd(Activity activity, final String slotId, final RewardVideoListener listener) {
        UcAdLoader.loadRewardVideo(activity, slotId, new UCRewardVideoListener() {
            @Override
            public void onAdLoad(Object adObject) {
                // Qualified because the callback's parameter named adObject hides the field.
                UcRewardVideoAd.this.adObject = adObject;
                UcRewardVideoAd.this.ready = true;
                if (null != listener) {
                    listener.onAdLoad();
                }
                EventTracker.getInstance().report("UCadPlugin",
                        "1","1",slotId);
            }

            @Override
            public void onLoadLowPriorityFail() {
            }

            @Override
            public void onError(AdError code) {
                UcRewardVideoAd.this.ready = false;
                if (null != listener) {
                    // The loader's AdError is passed on unchanged, without the source tag the
                    // other sources append.
                    listener.onError(code);
                }
                if (lowPriorityListener != null) {
                    lowPriorityListener.onLoadFail();
                }
                EventTracker.getInstance().report("UCadPlugin",
                        "1","2",slotId);
            }

            @Override
            public void onAdClick() {
                if (null != listener) {
                    listener.onAdClick();
                }
                EventTracker.getInstance().report("UCadPlugin",
                        "3","0",slotId);
            }

            @Override
            public void onAdExpose() {
                if(null != listener){
                    listener.onAdExpose();
                }
                EventTracker.getInstance().report("UCadPlugin",
                        "4","1",slotId);
            }

            @Override
            public void onVideoComplete() {
                if (null != listener) {
                    listener.onVideoComplete();
                }
                EventTracker.getInstance().report("UCadPlugin",
                        "6","1",slotId);
            }

            @Override
            public void onVideoError(String msg) {
                if (null != listener) {
                    listener.onVideoError(msg);
                }
            }

            @Override
            public void onVideoClose(long rewardTime) {
                if (null != listener) {
                    listener.onVideoClose(rewardTime);
                }
            }

            @Override
            public void onAdShow() {
                if (null != listener) {
                    listener.onAdShow();
                }
                EventTracker.getInstance().report("UCadPlugin",
                        "2","1",slotId);
            }

            @Override
            public void onAdClose() {
                if(null != listener){
                    listener.onAdClose();
                }
            }

            @Override
            public void onReward() {
                if (null != listener) {
                    listener.onReward();
                }
                EventTracker.getInstance().report("UCadPlugin",
                        "5","1",slotId);
            }
        });
    }
    @Override
    public void loadAd() {
        // The 5000 has no effect because loadAd(long) ignores its argument.
        loadAd(5000);
    }

    @Override
    public void loadAd(long timeout) {
        loadUcAd(activity, slotId, listener);
    }
    public void invokeShowAd() {
        // Nothing happens, and no callback fires, until a load has succeeded.
        if (adObject == null) {
            return;
        }
        try {
            // Cleared before the call, so a failed show also leaves isReady false.
            ready = false;
            adObject.getClass().getMethod("showAd").invoke(adObject);
        } catch (Exception e) {
            e.printStackTrace();
            // A show failure reaches the app as a video error; the fallback is not triggered.
            if (null != listener) {
                listener.onVideoError(String.valueOf(e));
            }
        }
    }
    @Override
    public void showAd(Activity activity) {
        invokeShowAd();
    }

    @Override
    public void destroyAd() {

    }

    @Override
    public boolean isReady() {
        return ready;
    }

    @Override
    public int getRewardScene() {
        return REWARD_SCENE_NO;
    }

    @Override
    public RewardVideoListener getListener() {
        return listener;
    }

    @Override
    public VActivityBridge getActivityBridge() {
        return null;
    }
}
