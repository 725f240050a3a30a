/*
 * Splash ad events, forwarded by the splash screen as the vivo ad reports them.
 */
package com.gartevan.vivolibrary.listeners;

import com.vivo.ad.model.AdError;

public interface ISplashADListener {

    /**
     * 广告关闭
     */
    void onADDismissed();

    void onNoAD(AdError adError);

    void onADPresent();

    void onADClicked();
}
