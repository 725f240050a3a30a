package com.gartevan.sdk.mobad;

import android.os.Handler;
import android.os.Looper;

import com.gartevan.sdk.data.EventTracker;
import com.gartevan.sdk.util.AdError;
import com.gartevan.sdk.util.LogUtil;

/**
 * Base of the banner, interstitial and native sources: walks one request's configured priority
 * list. Only VadPlugin has its library in this build, so other entries are passed over. A failed
 * load moves on to the next entry; when none is left the subclass is told once, on the main looper.
 */
public abstract class SourceWalker {
    private final MobAdPriorityQueue queue = new MobAdPriorityQueue();
    private AdError lastError = new AdError(91106, "优先级队列为空");
    protected String poi;

    protected SourceWalker(AdType type, int priorityConfigId) {
        queue.setAdConfigs(MobAdConfigManager.getInstance().getAdConfigs(type, priorityConfigId), MobAdPriorityQueue.getLoadStrategy());
    }

    /** Loads the current entry, or the first VadPlugin entry after it. */
    protected void loadCurrent() {
        MobAdConfig config = queue.currentConfig;
        while (config != null && !"VadPlugin".equals(config.getSdkPlugin())) {
            lastError = new AdError(91103, "未找到此插件!:" + config.getSdkPlugin());
            LogUtil.e(lastError.toString());
            config = queue.nextConfig();
        }
        if (config == null) {
            EventTracker.getInstance().report("ALL_PLUGIN", "1", "3", "ALL_AD_ID");
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    noneLeft(lastError);
                }
            });
            return;
        }
        poi = config.getPoi();
        load(poi);
    }

    protected void report(String event, String result) {
        EventTracker.getInstance().report("VadPlugin", event, result, poi);
    }

    /** The current source failed to load: the next entry loads. */
    protected void onLoadFail(int code, String msg) {
        lastError = new AdError(code, msg);
        LogUtil.e("VadPlugin load failed: " + lastError);
        report("1", "2");
        queue.nextConfig();
        loadCurrent();
    }

    /** Builds the VadPlugin source for this poi and loads it. */
    protected abstract void load(String poi);

    protected abstract void noneLeft(AdError error);
}
