/*
 * attachBaseContext must come before onCreate, because onCreate loads the config from the stored
 * application. onCreate copies the parsed app ids and plugin lists into the PluginConfig and
 * MobAdConfig statics. It then starts the vivo LoadManager with the vivo id and the debug flag.
 * The three use* getters read the config fresh from MobAdConfigManager on each call.
 */
package com.gartevan.sdk.mobad;

import android.app.Application;

import com.gartevan.sdk.common.PluginConfig;
import com.gartevan.vivolibrary.managers.LoadManager;

/**
 * Loads the ad config when the app starts and sets up the vivo ad SDK with it.
 */
public class MobAdManager {
    private static final MobAdManager INSTANCE = new MobAdManager();

    private Application application;

    public static MobAdManager getInstance() {
        return INSTANCE;
    }

    public void attachBaseContext(Application application) {
        this.application = application;
    }

    public void onCreate() {
        MobAdConfigManager.getInstance().load(application);
        // Read right after load; it is null when the asset could not be opened or parsed.
        MobAdConfigManager.Config config = MobAdConfigManager.getInstance().config;
        PluginConfig.gadAppId = config.gadAppId;
        PluginConfig.oadAppId = config.oadAppId;
        PluginConfig.vivoApplicationId = config.vivoApplicationId;
        PluginConfig.oppoApplicationId = config.oppoApplicationId;
        PluginConfig.ucAdAppId = config.ucAdAppId;
        PluginConfig.miAppId = config.miAppId;
        PluginConfig.qqAdAppId = config.qqAdAppId;
        PluginConfig.openGadAppId = config.openGadAppId;
        PluginConfig.fhAdAppId = config.fhAdAppId;
        PluginConfig.RE_PLUGIN_LIST = config.rePlugins;
        PluginConfig.LOCAL_PLUGIN_LIST = config.localPlugins;
        MobAdConfig.useLocalPlugin = config.useLocalPlugin;
        MobAdConfig.appId = config.appId;
        // Uses the config's own vivoApplicationId, the same value just copied into PluginConfig.
        LoadManager.init(application, config.vivoApplicationId, config.debug);
    }

    /**
     * False when the key is absent from the JSON, because Gson leaves a missing boolean at its
     * default.
     */
    public boolean useVideoInterstitial() {
        return MobAdConfigManager.getInstance().config.useVideoInterstitial;
    }

    public boolean useNativeInterstitial() {
        return MobAdConfigManager.getInstance().config.useNativeInterstitial;
    }

    public boolean useNativeBanner() {
        return MobAdConfigManager.getInstance().config.useNativeBanner;
    }
}
