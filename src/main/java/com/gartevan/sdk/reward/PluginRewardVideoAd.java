/*
 * Adapts a plugin ad object created by AdPluginLoader, reached only through reflection, to
 * RewardVideoAdRef. The constructor gives the loader a callback that forwards each plugin event to
 * the app listener and reports it to EventTracker, and that also notifies the low-priority
 * listener on error. loadAd, showAd, destroyAd, isReady and getRewardScene look up public methods
 * of the same names on the plugin object and invoke them. Reflection failures in load and show are
 * fed back through that same callback, so they look like plugin errors. With a null plugin, every
 * call does nothing or returns a default.
 */
package com.gartevan.sdk.reward;

import android.app.Activity;

import com.gartevan.sdk.common.LowPriorityAdListener;
import com.gartevan.sdk.data.EventTracker;
import com.gartevan.sdk.util.AdError;
import com.gartevan.sdk.util.ValueConverter;

class PluginRewardVideoAd implements RewardVideoAdRef {

    /**
     * Null when AdPluginLoader could not create the ad; each method checks before reflecting.
     */
    private Object plugin;
    private RewardVideoListener listener;
    private LowPriorityAdListener lowPriorityListener;
    /**
     * Kept so that reflection failures in loadAd and invokeShowAd follow the same path as events
     * from the plugin.
     */
    private AdPluginCallback callback;
    public PluginRewardVideoAd(final Activity activity, final String slotId, final RewardVideoListener listener) {
        this.listener = listener;
        // The assignment is evaluated before createRewardVideoAd runs, so callback is set even if
        // the plugin calls back during creation. lowPriorityListener is still null then, so an
        // early error reaches only the app listener.
        plugin = AdPluginLoader.createRewardVideoAd(activity, slotId, callback = new AdPluginCallback() {
            @Override
            public void onAdLoad() {
                if (null != listener) {
                    listener.onAdLoad();
                }
                EventTracker.getInstance().report("OadPlugin",
                        "1", "1", slotId);
            }

            @Override
            public void onError(String msg) {
                if (null != listener) {
                    // Plugin errors always carry code 0, with the source tag appended to the
                    // message.
                    listener.onError(new AdError(0, msg + "OadPlugin"));
                }
                if (lowPriorityListener != null) {
                    lowPriorityListener.onLoadFail();
                }
                EventTracker.getInstance().report("OadPlugin",
                        "1", "2", slotId);
            }

            @Override
            public void onAdClick(long rewardTime) {
                if (null != listener) {
                    listener.onAdClick();
                }
                EventTracker.getInstance().report("OadPlugin",
                        "3", "0", slotId);

            }

            @Override
            public void onAdExpose() {
                if(null != listener){
                    listener.onAdExpose();
                }
                EventTracker.getInstance().report("OadPlugin",
                        "4", "1", slotId);
            }

            @Override
            public void onVideoComplete() {
                if (null != listener) {
                    listener.onVideoComplete();
                }
                EventTracker.getInstance().report("OadPlugin",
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
                EventTracker.getInstance().report("OadPlugin",
                        "2", "1", slotId);
            }

            @Override
            public void onAdClose() {
                if(null != listener){
                    listener.onAdClose();
                }
            }

            @Override
            public void onReward(Object... para) {
                if (null != listener) {
                    listener.onReward();
                }
                EventTracker.getInstance().report("OadPlugin",
                        "5",
                        "1",
                        slotId);
            }
        });
    }
    @Override
    public void setLoadLowPriorityListener(LowPriorityAdListener listener) {
        lowPriorityListener = listener;
    }

    @Override
    public void loadAd() {
        if (null == plugin) {
            return;
        }
        loadAd(5000);
    }

    @Override
    public void loadAd(long timeoutMillis) {
        if (null == plugin) {
            return;
        }
        try {
            Object timeout = AdPluginLoader.toTimeoutArg(timeoutMillis);
            // getMethod matches parameter types exactly, so the plugin's loadAd must declare the
            // runtime class of the converted timeout; a primitive parameter would not match a
            // boxed argument. A failure here reaches the listener and the fallback as a load error.
            plugin.getClass().getMethod("loadAd", timeout.getClass()).invoke(plugin, timeout);
        } catch (Exception e) {
            e.printStackTrace();
            // Routing the failure through onError gives the app an error and also starts the
            // fallback to a lower-priority ad.
            callback.onError(String.valueOf(e));
        }
    }

    public void invokeShowAd() {
        if (null == plugin) {
            return;
        }
        try {
            // showAd is looked up with no parameters, so the plugin's method must take none.
            plugin.getClass().getMethod("showAd").invoke(plugin);
        } catch (Exception e) {
            e.printStackTrace();
            // A failed show is reported as a video error only, so no fallback starts.
            callback.onVideoError(String.valueOf(e));
        }
    }

    @Override
    public void showAd(Activity activity) {
        invokeShowAd();
    }

    @Override
    public void destroyAd() {
        if (plugin == null) {
            return;
        }
        try {
            // A failure here is only printed; no callback fires.
            plugin.getClass().getMethod("destroyAd").invoke(plugin);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public int getRewardScene() {
        if (null == plugin) {
            return REWARD_SCENE_NO;
        }
        try {
            // The reflected result arrives as Object and ValueConverter turns it into an int. A
            // missing method or any other exception yields REWARD_SCENE_NO.
            return ValueConverter.toInt(plugin.getClass().getMethod("getRewardScene").invoke(plugin));
        } catch (Exception e) {
            e.printStackTrace();
            return REWARD_SCENE_NO;
        }
    }

    @Override
    public boolean isReady() {
        if (null == plugin) {
            return false;
        }
        try {
            // Any failure counts as not ready.
            return ValueConverter.toBoolean(plugin.getClass().getMethod("isReady").invoke(plugin));
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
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
