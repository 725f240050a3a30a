/*
 * Forwards every RewardVideoAdRef call to a wrapped ad and, when that ad fails to load, swaps in
 * the next ad from a MobAdPriorityQueue. It registers itself as the wrapped ad's low-priority
 * listener, so the wrapped ad's onLoadFail drives loadLowPriorityAd, which asks RewardVideoFactory
 * for a replacement and loads it with the last timeout given. Each replacement is registered the
 * same way, so failures walk down the queue until the factory returns null. At that point the app
 * listener gets onLoadLowPriorityFail and an event is reported. A null ref leaves delegate null,
 * and every call then does nothing or returns a default.
 */
package com.gartevan.sdk.reward;

import android.app.Activity;

import com.gartevan.sdk.common.LowPriorityAdListener;
import com.gartevan.sdk.data.EventTracker;
import com.gartevan.sdk.mobad.MobAdPriorityQueue;

class LowPriorityFallbackAd implements LowPriorityAdListener, RewardVideoAdRef {
    private RewardVideoAdRef delegate;
    /**
     * Stays 0 until loadAd(long) is called. A positive value makes each replacement load with the
     * same timeout, and 0 lets it use its own loadAd() default.
     */
    private long timeoutMillis;
    private MobAdPriorityQueue queue;
    public LowPriorityFallbackAd(RewardVideoAdRef ref, MobAdPriorityQueue queue) {
        this.queue = queue;
        if (ref == null) {
            return;
        }
        delegate = ref;
        // After this call, a load failure in the wrapped ad arrives here as onLoadFail.
        delegate.setLoadLowPriorityListener(this);
    }

    @Override
    public void setLoadLowPriorityListener(LowPriorityAdListener listener) {
    }

    @Override
    public void loadAd() {
        if (null == delegate) {
            return;
        }
        delegate.loadAd();
    }

    @Override
    public void loadAd(long timeoutMillis) {
        if (null == delegate) {
            return;
        }
        this.timeoutMillis = timeoutMillis;
        delegate.loadAd(timeoutMillis);
    }

    @Override
    public void showAd(Activity activity) {
        if (null == delegate) {
            return;
        }
        delegate.showAd(activity);
    }

    @Override
    public void destroyAd() {
        if (null == delegate) {
            return;
        }
        delegate.destroyAd();
    }

    @Override
    public boolean isReady() {
        if (null == delegate) {
            return false;
        }
        return delegate.isReady();
    }

    @Override
    public int getRewardScene() {
        if (null == delegate) {
            return REWARD_SCENE_NO;
        }
        return delegate.getRewardScene();
    }

    @Override
    public RewardVideoListener getListener() {
        if (null == delegate) {
            return null;
        }
        return delegate.getListener();
    }

    @Override
    public VActivityBridge getActivityBridge() {
        if (null == delegate) {
            return null;
        }
        return delegate.getActivityBridge();
    }
    // Replaces the failed ad with the next lower-priority one and loads it again
    private void loadLowPriorityAd() {
        // The current delegate's listener is handed to the replacement, so the app keeps receiving
        // callbacks from each ad further down the chain.
        RewardVideoAdRef low = RewardVideoFactory.getLowPriorityRewardVideoAd(queue, delegate.getListener());
        if (null == low) {
            if (null != getListener()) {
                getListener().onLoadLowPriorityFail();
            }
            EventTracker.getInstance().report("ALL_PLUGIN", "1",
                    "3","ALL_AD_ID");
            return;
        }
        delegate = low;
        // Registering again means a failure of this replacement continues to the next queue entry.
        delegate.setLoadLowPriorityListener(this);
        if (timeoutMillis > 0) {
            delegate.loadAd(timeoutMillis);
        } else {
            delegate.loadAd();
        }
    }

    @Override
    public void onLoadFail() {
        // Called by whichever delegate is current when its load fails.
        loadLowPriorityAd();
    }
}
