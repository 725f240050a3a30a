package com.gartevan.sdk.model;

import java.io.Serializable;
import java.util.List;

/**
 * One tracking entry: an event name (AD_IMPRESSION, VIDEO_AD_START, ...) and the URLs to call when
 * it happens.
 */
public class AdTrackingBean implements Serializable {
    private String tracking_event;
    private List<String> tracking_url;

    public String getTracking_event() {
        return tracking_event;
    }

    public List<String> getTracking_url() {
        return tracking_url;
    }
}
