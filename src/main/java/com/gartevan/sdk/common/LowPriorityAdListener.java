package com.gartevan.sdk.common;

/**
 * Told when an ad source fails to load, so the next source in the priority list can take over.
 */
public interface LowPriorityAdListener {
    void onLoadFail();
}
