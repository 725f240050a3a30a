package com.gartevan.sdk.mobad;

/**
 * One entry of a priority list: the plugin that serves the ad and its position id. The statics
 * hold the config's app-wide values.
 */
public class MobAdConfig {
    public static boolean useLocalPlugin;
    public static String appId;

    private String sdkPlugin;
    private String poi;

    public String getSdkPlugin() {
        return sdkPlugin;
    }

    public String getPoi() {
        return poi;
    }
}
