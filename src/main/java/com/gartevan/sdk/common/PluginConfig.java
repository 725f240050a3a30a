package com.gartevan.sdk.common;

import java.util.List;

/**
 * App ids and plugin lists, filled from the ad config by MobAdManager.onCreate().
 */
public class PluginConfig {
    public static String gadAppId;
    public static String oadAppId;
    public static String vivoApplicationId;
    public static String oppoApplicationId;
    public static String ucAdAppId;
    public static String miAppId;
    public static String qqAdAppId;
    public static String openGadAppId;
    public static String fhAdAppId;

    /** Plugins served through RePlugin. */
    public static List<String> RE_PLUGIN_LIST;
    /** Plugins linked into the app. */
    public static List<String> LOCAL_PLUGIN_LIST;

    // Tad library classes (the library is not in this build)
    public static final String TAD_LOAD_MANAGER = "com.gartevan.tadlibrary.managers.LoadManager";
    public static final String REWARD_VIDEO_CLASS = TAD_LOAD_MANAGER;
    public static final String REWARD_VIDEO_LISTENER_CLASS = "com.gartevan.tadlibrary.listeners.IRewardVideoListener";
}
