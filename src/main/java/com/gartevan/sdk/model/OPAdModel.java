package com.gartevan.sdk.model;

import java.io.Serializable;
import java.util.List;

/**
 * The ad server's answer to one ad request. Field names are the JSON keys, so Gson maps them as
 * they are.
 */
public class OPAdModel implements Serializable {
    private int error_code;
    private List<AdsBean> ads;

    public int getError_code() {
        return error_code;
    }

    public List<AdsBean> getAds() {
        return ads;
    }

    /**
     * One ad: its creatives (meta groups) and its tracking entries.
     */
    public static class AdsBean implements Serializable {
        private List<MetaGroupBean> meta_group;
        private List<AdTrackingBean> ad_tracking;

        public List<MetaGroupBean> getMeta_group() {
            return meta_group;
        }

        public List<AdTrackingBean> getAd_tracking() {
            return ad_tracking;
        }
    }
}
