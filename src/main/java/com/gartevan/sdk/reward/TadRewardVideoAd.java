/*
 * Requests a reward video through RewardVideoRequester, keeps the ad object the plugin hands back,
 * and shows it by reflectively calling showRewardVideoAd(Activity). Loading and readiness are
 * separate steps. onAdLoad stores the object and tells the app, but isReady turns true only on
 * onVideoCached, and starting a load or a show sets it back to false. Errors are forwarded to the
 * app listener, notify the low-priority listener, and are reported to EventTracker. Any timeout
 * passed to loadAd is ignored.
 */
package com.gartevan.sdk.reward;

import android.app.Activity;

import com.gartevan.sdk.common.LowPriorityAdListener;
import com.gartevan.sdk.data.EventTracker;
import com.gartevan.sdk.mobad.MobAdConfig;
import com.gartevan.sdk.util.AdError;

class TadRewardVideoAd implements RewardVideoAdRef {
    private String slotId;
    private Activity activity;

    /**
     * True only between onVideoCached and the next load or show.
     */
    private boolean ready;
    /**
     * Set by onAdLoad and never cleared, so after a later error showAd still targets the previous
     * object.
     */
    private Object adObject;
    private RewardVideoListener listener;
    private LowPriorityAdListener lowPriorityListener;

    public TadRewardVideoAd(Activity activity, String slotId, RewardVideoListener listener) {
        this.listener = listener;
        this.ready = false;
        this.slotId = slotId;
        this.activity = activity;
    }

    @Override
    public void setLoadLowPriorityListener(LowPriorityAdListener listener) {
        lowPriorityListener = listener;
    }

    private void loadTadAd(final String slotId, final RewardVideoListener listener) {
        // Reset first so isReady stays false until this request's video is cached.
        ready = false;
        // MobAdConfig.appId is sent as the union id argument.
        RewardVideoRequester.requestRewardVideo(activity, slotId, MobAdConfig.appId , new TadCallback() {
            @Override
            public void onAdLoad(Object object) {
                adObject = object;
                if (null != listener) {
                    listener.onAdLoad();
                }
                EventTracker.getInstance().report("TadPlugin",
                        "1", "1", slotId);
            }

            @Override
            public void onVideoCached() {
                ready = true;
            }

            @Override
            public void onError(String msg) {
                if (null != listener) {
                    // Tad errors carry code 91100, with the source tag appended to the message.
                    listener.onError(new AdError(91100, msg + "TadPlugin"));
                }
                if (lowPriorityListener != null) {
                    lowPriorityListener.onLoadFail();
                }
                EventTracker.getInstance().report("TadPlugin",
                        "1", "2", slotId);
            }

            @Override
            public void onAdExpose() {
                if(null != listener){
                    listener.onAdExpose();
                }
                // One expose callback produces two reports, using the same code pairs the other
                // sources send for onAdShow and onAdExpose.
                EventTracker.getInstance().report("TadPlugin",
                        "2","1",slotId);
                EventTracker.getInstance().report("TadPlugin",
                        "4","1",slotId);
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
                EventTracker.getInstance().report("TadPlugin",
                        "5",
                        "1",
                        slotId);
            }

            @Override
            public void onVideoComplete() {
                if(null != listener){
                    listener.onVideoComplete();
                }
                EventTracker.getInstance().report("TadPlugin",
                        "6", "1", slotId);
            }

            @Override
            public void onAdClick() {

            }
        });
    }
    @Override
    public void loadAd() {
        // The 5000 has no effect because loadAd(long) does not use its argument.
        loadAd(5000);
    }

    @Override
    public void loadAd(long timeout) {
        loadTadAd(slotId, listener);
    }

    @Override
    public void showAd(Activity activity) {
        // Showing before onAdLoad does nothing and gives no callback.
        if (adObject == null) {
            return;
        }
        try {
            // Cleared before the call, so even a failed show leaves isReady false.
            ready = false;
            // Unlike loading, showing uses the activity passed to this method.
            adObject.getClass().getMethod("showRewardVideoAd", Activity.class).invoke(adObject, activity);
        } catch (Exception e) {
            e.printStackTrace();
            // A show failure reaches the app as a video error only; no fallback is triggered.
            if (null != listener) {
                listener.onVideoError(String.valueOf(e));
            }
        }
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
