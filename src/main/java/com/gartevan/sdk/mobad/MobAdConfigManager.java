/*
 * Reads the whole asset as one string and maps it with Gson onto Config. The result goes into the
 * singleton's config field, which MobAdManager reads right after load. Queries look through the
 * maps keyed by ad type, priority config id and plugin key. load must run before any query,
 * because the getters read config without a check.
 */
package com.gartevan.sdk.mobad;

import android.content.Context;

import com.gartevan.sdk.common.JsonUtil;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Scanner;

/**
 * Holds the ad config read from assets/mobad_config.json.
 */
public class MobAdConfigManager {
    private static final MobAdConfigManager INSTANCE = new MobAdConfigManager();

    Config config;

    public static MobAdConfigManager getInstance() {
        return INSTANCE;
    }

    public void load(Context context) {
        try {
            // The \A delimiter matches only at the start of the input, so next() returns the whole
            // file as one token.
            parse(new Scanner(context.getAssets().open("mobad_config.json"), "UTF-8").useDelimiter("\\A").next());
        } catch (IOException e) {
            // A missing or unreadable asset is only logged, and config keeps its earlier value,
            // which is null before the first load.
            e.printStackTrace();
        }
    }

    public void parse(String json) {
        // Null when the JSON does not parse, since JsonUtil returns null; this replaces any
        // earlier config.
        config = JsonUtil.fromJson(json, Config.class);
    }

    public List<MobAdConfig> getAdConfigs(AdType type, int priorityConfigId) {
        Map<Integer, List<MobAdConfig>> byId = config.adConfigs.get(type);
        List<MobAdConfig> list = byId == null ? null : byId.get(priorityConfigId);
        // A type or id that is missing gives a new empty list, so SourceWalker finds no entry and
        // reports its first error; for example, NATIVE with id 3 absent gives [].
        return list == null ? new ArrayList<MobAdConfig>() : list;
    }

    public String getPluginFlag(String key) {
        // Null for a key the map does not hold.
        return config.pluginFlags.get(key);
    }

    /**
     * The shape of mobad_config.json.
     */
    static class Config {
        String gadAppId;
        String oadAppId;
        String vivoApplicationId;
        String oppoApplicationId;
        String ucAdAppId;
        String miAppId;
        String qqAdAppId;
        String openGadAppId;
        String fhAdAppId;
        String appId;
        boolean useLocalPlugin;
        boolean debug;
        List<String> localPlugins;
        List<String> rePlugins;
        Map<String, String> pluginFlags;
        boolean useVideoInterstitial;
        boolean useNativeInterstitial;
        boolean useNativeBanner;
        /** per ad type: priorityConfigId -> sources in priority order */
        Map<AdType, Map<Integer, List<MobAdConfig>>> adConfigs;
    }
}
