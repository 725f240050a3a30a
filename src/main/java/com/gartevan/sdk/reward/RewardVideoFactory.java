/*
 * Builds the reward video ad for a priority config id by walking a queue of ad configs. It creates
 * the wrapper for the first config whose plugin is known and has both a platform app id and a poi.
 * Each public call makes a fresh queue, fills it with the configs for that id and the shared load
 * strategy, and returns the chosen ad inside a LowPriorityFallbackAd that keeps the queue. The
 * queue and the activity live in static fields shared by all calls, so a fallback step that passes
 * its queue in also sets the queue for later lookups. Most plugins also need the stored activity
 * to still be alive.
 */
package com.gartevan.sdk.reward;

import android.app.Activity;
import android.text.TextUtils;

import com.gartevan.sdk.common.PluginConfig;
import com.gartevan.sdk.mobad.AdType;
import com.gartevan.sdk.mobad.MobAdConfigManager;
import com.gartevan.sdk.mobad.MobAdPriorityQueue;
import com.gartevan.sdk.util.AdError;
import com.gartevan.sdk.util.LogUtil;
import com.gartevan.sdk.util.ValueConverter;

import java.lang.ref.WeakReference;

/**
 * 激励视频主请求类
 */
public class RewardVideoFactory {
    /**
     * Starts out holding null and is replaced only by the Activity overloads. The deprecated
     * overloads therefore reuse whatever activity an earlier call stored.
     */
    private static WeakReference<Activity> weakReference = new WeakReference<>(null);

    /**
     * The queue of the ad being built. Each getRewardVideoAd call makes a new one, which its
     * LowPriorityFallbackAd keeps for its own fallback.
     */
    private static MobAdPriorityQueue mobAdPriorityQueue;

    @Deprecated
    public static RewardVideoAdRef getRewardVideoAd(RewardVideoListener listener) {
        return getRewardVideoAd(listener, 0);
    }
    @Deprecated
    public static RewardVideoAdRef getRewardVideoAd(RewardVideoListener listener, int priorityConfigId) {
        mobAdPriorityQueue = new MobAdPriorityQueue();
        mobAdPriorityQueue.setAdConfigs(MobAdConfigManager.getInstance().getAdConfigs(AdType.REWARD_VIDEO, priorityConfigId), MobAdPriorityQueue.getLoadStrategy());
        // getRealRewardVideoAd may return null, and that null is wrapped as it is.
        return new LowPriorityFallbackAd(getRealRewardVideoAd(listener), mobAdPriorityQueue);
    }

    /**强烈建议发行方使用此方法获取RewardVideoAd，不然某些场景下RewardVideoAd（来源于三方广告SDK）将无法获取到Acitivity
     */
    public static RewardVideoAdRef getRewardVideoAd(Activity activity, RewardVideoListener listener) {
        return getRewardVideoAd(activity, listener, 0);
    }
    /**
     * 根据激励视频广告ID值，获取激励广告的优先级设置信息
     * 强烈建议发行方使用此方法获取RewardVideoAd，不然某些场景下RewardVideoAd（来源于三方广告SDK）将无法获取到Acitivity
     * @param activity activity
     * @param priorityConfigId 激励广告位的广告id
     * @return RewardVideoAdRef
     */
    public static RewardVideoAdRef getRewardVideoAd(Activity activity, RewardVideoListener listener, int priorityConfigId) {
        mobAdPriorityQueue = new MobAdPriorityQueue();
        // Stored before the lookup, because every plugin branch except GadPlugin reads the
        // activity from here.
        weakReference = new WeakReference<>(activity);
        mobAdPriorityQueue.setAdConfigs(MobAdConfigManager.getInstance().getAdConfigs(AdType.REWARD_VIDEO, priorityConfigId), MobAdPriorityQueue.getLoadStrategy());
        return new LowPriorityFallbackAd(getRealRewardVideoAd(listener), mobAdPriorityQueue);
    }

    /**
     * Advances the given request's queue one step and builds the ad for the new config. Returns
     * null once the queue is used up.
     */
    protected static RewardVideoAdRef getLowPriorityRewardVideoAd(MobAdPriorityQueue queue, RewardVideoListener listener) {
        mobAdPriorityQueue = queue;
        if (mobAdPriorityQueue.nextConfig() == null) {
            return null;
        }
        return getRealRewardVideoAd(listener);
    }

    /**
     * 获取RewardVideoAd
     */
    private static RewardVideoAdRef getRealRewardVideoAd(RewardVideoListener listener) {
        // With no current config, the listener gets error 91106 and then onLoadLowPriorityFail. A
        // queue that runs out later, inside checkAppId, returns null without telling the listener.
        if (mobAdPriorityQueue.currentConfig == null) {
            if (listener != null) {
                listener.onError(new AdError(91106, "优先级队列为空"));
                listener.onLoadLowPriorityFail();
            }
            LogUtil.e("****** 请检查是否初始化和优先级设置是否正确 ******");
            return null;
        }
        String sdkPlugin = mobAdPriorityQueue.currentConfig.getSdkPlugin();
        String poi = mobAdPriorityQueue.currentConfig.getPoi();

        // Each branch first skips its config through checkAppId when the platform app id in
        // PluginConfig or the poi is empty. For example, with a queue of GadPlugin with an empty
        // poi and then FadPlugin with a poi, this branch calls checkAppId, which advances to
        // FadPlugin and recurses into the FadPlugin branch.
        if ("GadPlugin".equals(sdkPlugin)) {
            if (TextUtils.isEmpty(PluginConfig.gadAppId)
                    || TextUtils.isEmpty(poi)){
                return checkAppId(listener);
            }
            return new GadRewardVideoAd(
                    PluginConfig.gadAppId,
                    poi,
                    listener);
        } else if ("OadPlugin".equals(sdkPlugin)) {
            if (TextUtils.isEmpty(PluginConfig.oadAppId)
                    || TextUtils.isEmpty(poi)){
                return checkAppId(listener);
            }
            // If the activity has been collected, the branch falls through to the log line and
            // returns null without advancing the queue.
            if (weakReference.get() != null) {
                return new PluginRewardVideoAd(
                        weakReference.get(),
                        poi,
                        listener);
            }
        } else if ("VadPlugin".equals(sdkPlugin)) {
            if (TextUtils.isEmpty(PluginConfig.vivoApplicationId)
                    || TextUtils.isEmpty(poi)){
                return checkAppId(listener);
            }
            if (weakReference.get() != null) {
                return new VadRewardVideoAd(
                        weakReference.get(),
                        poi,
                        listener);
            }
        } else if ("FadPlugin".equals(sdkPlugin)) {
            if (TextUtils.isEmpty(PluginConfig.oppoApplicationId)
                    || TextUtils.isEmpty(poi)){
                return checkAppId(listener);
            }
            if (weakReference.get() != null) {
                return new FadRewardVideoAd(
                        weakReference.get(),
                        poi,
                        listener);
            }
        }  else if ("UCadPlugin".equals(sdkPlugin)) {
            if (TextUtils.isEmpty(PluginConfig.ucAdAppId)
                    || TextUtils.isEmpty(poi)){
                return checkAppId(listener);
            }
            if (weakReference.get() != null) {
                return new UcRewardVideoAd(
                        weakReference.get(),
                        poi,
                        listener);
            }
        }
        else if ("MadPlugin".equals(sdkPlugin)) {
            if (TextUtils.isEmpty(PluginConfig.miAppId)
                    || TextUtils.isEmpty(poi)){
                return checkAppId(listener);
            }
            if (weakReference.get() != null) {
                return new MadRewardVideoAd(
                        weakReference.get(),
                        poi,
                        listener);
            }
        }
        else if ("TadPlugin".equals(sdkPlugin)) {
            if (TextUtils.isEmpty(PluginConfig.qqAdAppId)
                    || TextUtils.isEmpty(poi)){
                return checkAppId(listener);
            }
            if (weakReference.get() != null) {
                return new TadRewardVideoAd(
                        weakReference.get(),
                        poi,
                        listener);
            }
        }
        else if ("OPENGadPlugin".equals(sdkPlugin)) {
            if (TextUtils.isEmpty(PluginConfig.openGadAppId)
                    || TextUtils.isEmpty(poi)){
                return checkAppId(listener);
            }
            if (weakReference.get() != null) {
                return new OpenRewardVideoAd(
                        weakReference.get(),
                        poi,
                        listener);
            }
        }
        else if ("FHAdPlugin".equals(sdkPlugin)) {
            if (TextUtils.isEmpty(PluginConfig.fhAdAppId)
                    || TextUtils.isEmpty(poi)){
                return checkAppId(listener);
            }
            // This config is also skipped when the config manager's plugin flag under this key is
            // true.
            if (ValueConverter.isTrue(MobAdConfigManager.getInstance().getPluginFlag("1013"))) {
                return checkAppId(listener);
            }
            if (weakReference.get() != null) {
                return new FHAdRewardVideoAd(
                        weakReference.get(),
                        poi,
                        listener);
            }
        }
        else {
            // An unknown plugin name is reported with error 91103 and then skipped like a config
            // with no app id.
            if (listener != null) {
                listener.onError(new AdError(91103, "未找到此插件!:"+sdkPlugin));
            }
            return checkAppId(listener);
        }
        LogUtil.e("****** Please check the appId/poi/activity! ******");
        return null;
    }

    /**
     * Advances the shared queue one step and retries the lookup. The recursion ends when a wrapper
     * is built, an activity check fails or nextConfig returns null, so its depth is at most the
     * number of remaining configs.
     */
    private static RewardVideoAdRef checkAppId(RewardVideoListener listener) {
        if (mobAdPriorityQueue.nextConfig() == null) {
            return null;
        }
        return getRealRewardVideoAd(listener);
    }
}
