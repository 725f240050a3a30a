/*
 * Callbacks a banner ad flow reports to its caller, from creating the banner view through to its
 * closing.
 */
package com.gartevan.vivolibrary.listeners;

import com.vivo.mobilead.model.VivoAdError;

public interface IBannerAdListener {

    /**
     * 初始化Banner广告
     *
     * @param object banner广告view
     */
    void onCreate(Object object);

    void onAdClick();

    void onAdFailed(VivoAdError error);

    void onAdShow();

    void onAdReady();

    void onAdClosed();
}
