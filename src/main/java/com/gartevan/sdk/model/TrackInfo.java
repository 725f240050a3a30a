/*
 * Holds six AdTrackingBean entries for one ad, grouped by the moment each is sent, so the player
 * can read the entry for an event directly. Each slot has its own getter and setter. Nothing links
 * the slots or checks them, and a setter replaces whatever entry was there before.
 */
package com.gartevan.sdk.model;

import java.io.Serializable;

/**
 * The tracking entries the player sends: impression, click and the video's start, play, end and
 * close. A slot stays null when the ad has no entry for it.
 */
public class TrackInfo implements Serializable {
    /**
     * Any slot can be read before it is set, so callers must handle null. Because the class is
     * Serializable, a non-null entry must itself be serializable, or writing the object fails.
     */
    private AdTrackingBean impressionBean;
    private AdTrackingBean clickBean;
    private AdTrackingBean videoStartBean;
    private AdTrackingBean videoPlayBean;
    private AdTrackingBean videoEndBean;
    private AdTrackingBean videoCloseBean;

    public AdTrackingBean getImpressionBean() {
        return impressionBean;
    }

    public void setImpressionBean(AdTrackingBean impressionBean) {
        this.impressionBean = impressionBean;
    }

    public AdTrackingBean getClickBean() {
        return clickBean;
    }

    public void setClickBean(AdTrackingBean clickBean) {
        this.clickBean = clickBean;
    }

    public AdTrackingBean getVideoStartBean() {
        return videoStartBean;
    }

    public void setVideoStartBean(AdTrackingBean videoStartBean) {
        this.videoStartBean = videoStartBean;
    }

    public AdTrackingBean getVideoPlayBean() {
        return videoPlayBean;
    }

    public void setVideoPlayBean(AdTrackingBean videoPlayBean) {
        this.videoPlayBean = videoPlayBean;
    }

    public AdTrackingBean getVideoEndBean() {
        return videoEndBean;
    }

    public void setVideoEndBean(AdTrackingBean videoEndBean) {
        this.videoEndBean = videoEndBean;
    }

    public AdTrackingBean getVideoCloseBean() {
        return videoCloseBean;
    }

    public void setVideoCloseBean(AdTrackingBean videoCloseBean) {
        this.videoCloseBean = videoCloseBean;
    }
}
