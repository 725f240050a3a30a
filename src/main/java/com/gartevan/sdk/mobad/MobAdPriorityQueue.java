package com.gartevan.sdk.mobad;

import java.util.List;

/**
 * Walks one priority list: currentConfig is the entry in use, nextConfig moves to the next one.
 */
public class MobAdPriorityQueue {
    public MobAdConfig currentConfig;
    private List<MobAdConfig> adConfigs;
    private int index;

    /**
     * The strategy is not used: entries are always tried in list order.
     */
    public void setAdConfigs(List<MobAdConfig> adConfigs, int strategy) {
        this.adConfigs = adConfigs;
        index = 0;
        currentConfig = adConfigs.isEmpty() ? null : adConfigs.get(0);
    }

    public static int getLoadStrategy() {
        return 0;
    }

    public MobAdConfig nextConfig() {
        index++;
        currentConfig = index < adConfigs.size() ? adConfigs.get(index) : null;
        return currentConfig;
    }
}
