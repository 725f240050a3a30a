package com.gartevan.sdk.data;

import android.util.Log;

/**
 * Logs each ad event: the plugin, the event code, the result code and the ad id.
 */
public class EventTracker {
    private static final EventTracker INSTANCE = new EventTracker();

    public static EventTracker getInstance() {
        return INSTANCE;
    }

    public void report(String plugin, String event, String result, String adId) {
        Log.i("EventTracker", "plugin=" + plugin + " event=" + event + " result=" + result + " adId=" + adId);
    }
}
