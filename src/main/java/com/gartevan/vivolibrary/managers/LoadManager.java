/*
 * Acts as the static entry point for the ad library. init sets up the SDK from an Application
 * context. The request and create methods delegate to AdFactory, and static fields hold the
 * listeners that banner and interstitial ads report to. Because those fields are process-wide, one
 * banner listener and one interstitial listener serve all such ads, and the latest setter call
 * wins.
 */
package com.gartevan.vivolibrary.managers;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.util.Log;

import com.gartevan.vivolibrary.listeners.IBannerAdListener;
import com.gartevan.vivolibrary.listeners.IInterstitialAdListener;
import com.gartevan.vivolibrary.listeners.INativeAdListener;
import com.gartevan.vivolibrary.listeners.IRewardVideoListener;
import com.gartevan.vivolibrary.listeners.ISplashADListener;
import com.vivo.mobilead.banner.VivoBannerAd;
import com.vivo.mobilead.interstitial.VivoInterstitialAd;
import com.vivo.mobilead.manager.VivoAdManager;
import com.vivo.mobilead.nativead.VivoNativeAd;
import com.vivo.mobilead.util.VOpenLog;
import com.vivo.mobilead.video.VivoVideoAd;

/**
 * 加载广告管理
 */
public class LoadManager {


    /**
     * AdFactory's interstitial relay reads this field on every event. While it is null,
     * interstitial events are discarded.
     */
    public static IInterstitialAdListener interstitialAdListener;

    public static void setInterstitialAdListener(IInterstitialAdListener interstitialAdListener) {
        LoadManager.interstitialAdListener = interstitialAdListener;
    }

    public static VivoInterstitialAd requestInterstitialAD(final Activity activity,
                                                           final String adId
    ) {

        return AdFactory.createInterstitialAd(activity, adId);
    }



    /**
     * AdFactory's banner relay reads this field on every event. While it is null, banner events
     * are discarded.
     */
    public static IBannerAdListener bannerAdListener;

    public static void setBannerAdListener(IBannerAdListener bannerAdListener) {
        LoadManager.bannerAdListener = bannerAdListener;
    }

    public static VivoBannerAd createBannerAd(final Activity activity,
                                              final String adId
    ) {

        return AdFactory.createBannerAd(activity, adId);
    }


    public static ISplashADListener splashADListener;

    public static void setSplashAdlistener(ISplashADListener splashADListener) {
        LoadManager.splashADListener = splashADListener;
    }

    /**
     * Unlike banner and interstitial, the listener here is passed per call and captured by that ad
     * alone. The context must be an Activity, because AdFactory casts it.
     */
    public static VivoVideoAd requestRewardVideoAD(final Context context,
                                                   final String adId, final IRewardVideoListener rewardVideoAdListener
    ) {

        return AdFactory.createRewardVideoAd(context, adId, rewardVideoAdListener);
    }

    /**
     * Setup happens only when the context is an Application instance. An Activity or other Context
     * just logs "not init" and returns, leaving both the SDK and its debug logging flag unset.
     * isDebug turns SDK logging on or off.
     */
    public static void init(final Context application, String mAppKey, boolean isDebug) {
        if (application instanceof Application) {
            VivoAdManager.getInstance().init((Application) application, mAppKey);
            VOpenLog.setEnableLog(isDebug);
            Log.i("sdk_", "init=" + mAppKey);
        } else {
            Log.i("sdk_", "not init");
        }
    }




    /**
     * The listener is bound to this native ad only, so separate requests can use separate
     * listeners.
     */
    public static VivoNativeAd requestNativeAD(Activity activity, String posId, INativeAdListener listener) {
        return AdFactory.createNativeAd(activity,posId,listener);
    }


}
