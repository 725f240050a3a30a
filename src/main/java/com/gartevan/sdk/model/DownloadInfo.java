package com.gartevan.sdk.model;

import java.io.Serializable;

/**
 * The download URL and the download, install and activation tracking of an ad. It travels to the
 * player with the ad; no download manager reads it in this build.
 */
public class DownloadInfo implements Serializable {
    private String downUrl;
    private AdTrackingBean downStartBean;
    private AdTrackingBean downEndBean;
    private AdTrackingBean installStartBean;
    private AdTrackingBean installEndBean;
    private AdTrackingBean activeBean;

    public void setDownUrl(String downUrl) {
        this.downUrl = downUrl;
    }

    public void setDownStartBean(AdTrackingBean downStartBean) {
        this.downStartBean = downStartBean;
    }

    public void setDownEndBean(AdTrackingBean downEndBean) {
        this.downEndBean = downEndBean;
    }

    public void setInstallStartBean(AdTrackingBean installStartBean) {
        this.installStartBean = installStartBean;
    }

    public void setInstallEndBean(AdTrackingBean installEndBean) {
        this.installEndBean = installEndBean;
    }

    public void setActiveBean(AdTrackingBean activeBean) {
        this.activeBean = activeBean;
    }
}
