package com.gartevan.sdk.report;

/**
 * The same tracker under the name some sources use.
 */
public class EventTracker {
    private static final EventTracker INSTANCE = new EventTracker();

    public static EventTracker getInstance() {
        return INSTANCE;
    }

    public void track(String plugin, String event, String result, String adId) {
        com.gartevan.sdk.data.EventTracker.getInstance().report(plugin, event, result, adId);
    }
}
