/*
 * Builds the vendor SDK ad objects for native, rewarded video, banner and interstitial placements
 * from a placement id. Each object gets an SDK callback that relays events to this library's own
 * listener interfaces. The native and rewarded-video relays forward to the listener passed into
 * the factory method, checking it for null on every event. The banner and interstitial relays
 * instead read the static listener fields on LoadManager each time a callback fires. Every method
 * returns the SDK instance to the caller, who drives the ad from there.
 */
package com.gartevan.vivolibrary.managers;

import android.app.Activity;
import android.content.Context;

import com.gartevan.vivolibrary.listeners.INativeAdListener;
import com.gartevan.vivolibrary.listeners.IRewardVideoListener;
import com.vivo.ad.model.AdError;
import com.vivo.ad.nativead.NativeAdListener;
import com.vivo.ad.nativead.NativeResponse;
import com.vivo.ad.video.VideoAdListener;
import com.vivo.ad.video.VideoAdResponse;
import com.vivo.mobilead.banner.BannerAdParams;
import com.vivo.mobilead.banner.VivoBannerAd;
import com.vivo.mobilead.interstitial.InterstitialAdParams;
import com.vivo.mobilead.interstitial.VivoInterstitialAd;
import com.vivo.mobilead.listener.IAdListener;
import com.vivo.mobilead.model.VivoAdError;
import com.vivo.mobilead.nativead.NativeAdParams;
import com.vivo.mobilead.nativead.VivoNativeAd;
import com.vivo.mobilead.video.VideoAdParams;
import com.vivo.mobilead.video.VivoVideoAd;

import java.util.List;

public class AdFactory {

    //原生

    public static VivoNativeAd createNativeAd(Activity activity, String  posId, INativeAdListener listener) {

        // The placement id is the only value given to the builder; every other native ad option is
        // left at the SDK's default.
        NativeAdParams nativeAdParams = new NativeAdParams.Builder(posId)
                .build();

        // The relay captures the caller's listener for the life of this ad object. A null listener
        // is allowed, but then loaded responses and no-ad errors are silently dropped.
        VivoNativeAd vivoNativeAd = new VivoNativeAd(activity, nativeAdParams, new NativeAdListener() {
            @Override
            public void onADLoaded(List<NativeResponse> list) {
                // The loaded list is handed over as the SDK delivered it, with no filtering or
                // copying, so the listener sees exactly the SDK's responses.
                if (listener != null) {
                    listener.onADLoaded(list);
                }
            }

            @Override
            public void onNoAD(AdError adError) {
                if (listener != null) {
                    listener.onNoAD(adError);
                }
            }

            @Override
            public void onClick(NativeResponse nativeResponse) {

            }
        });

        return vivoNativeAd;
    }


    //激励视频
    public static VivoVideoAd createRewardVideoAd(Context context, String adId, IRewardVideoListener adListener) {
        VideoAdParams videoAdParams = new VideoAdParams.Builder
                (adId).build();
        // The Context parameter must really be an Activity, because the cast runs before the SDK
        // object is built and otherwise throws ClassCastException. An Application context would
        // fail here.
        VivoVideoAd vivoVideoAd = new VivoVideoAd((Activity) context, videoAdParams, new VideoAdListener() {

            @Override
            public void onAdLoad(VideoAdResponse videoAdResponse) {

                // Each video event is forwarded one-to-one under the same name, so the listener
                // sees the SDK's event order unchanged.
                if (adListener != null) {
                    adListener.onAdLoad(videoAdResponse);
                }
            }

            @Override
            public void onAdFailed(String s) {
                if (adListener != null) {
                    adListener.onAdFailed(s);
                }
            }

            @Override
            public void onVideoStart() {
                if (adListener != null) {
                    adListener.onVideoStart();
                }
            }

            @Override
            public void onVideoCompletion() {
                if (adListener != null) {
                    adListener.onVideoCompletion();
                }
            }

            @Override
            public void onVideoClose(int i) {
                // The SDK's integer close argument is passed through untouched and is not
                // interpreted here.
                if (adListener != null) {
                    adListener.onVideoClose(i);
                }
            }

            @Override
            public void onVideoCloseAfterComplete() {


            }

            @Override
            public void onVideoError(String s) {
                if (adListener != null) {
                    adListener.onVideoError(s);
                }
            }

            @Override
            public void onFrequency() {
                if (adListener != null) {
                    adListener.onFrequency();
                }
            }

            // The library listener gets no separate request-limit event from this relay. It is
            // reported through onNetError with the literal message "onRequestLimit", so a caller
            // can tell it apart from a real network error only by comparing that string.
            @Override
            public void onRequestLimit() {
                if (adListener != null) {
                    adListener.onNetError("onRequestLimit");
                }
            }

            @Override
            public void onNetError(String s) {
                if (adListener != null) {
                    adListener.onNetError(s);
                }
            }
        });

        return vivoVideoAd;
    }

    //横幅
    public static VivoBannerAd createBannerAd(Activity activity, String adId) {
        BannerAdParams adParams = new BannerAdParams.Builder(adId).build();
        // LoadManager.bannerAdListener is read when each event fires, not when the ad is created.
        // So a listener set after createBannerAd still receives events. Every banner created this
        // way shares one listener, and replacing it reroutes the events of earlier banners too.
        VivoBannerAd vivoBannerAd = new VivoBannerAd(activity, adParams, new IAdListener() {
            @Override
            public void onAdShow() {
                if (LoadManager.bannerAdListener != null) {
                    LoadManager.bannerAdListener.onAdShow();
                }
            }

            @Override
            public void onAdFailed(VivoAdError adError) {
                if (LoadManager.bannerAdListener != null) {
                    LoadManager.bannerAdListener.onAdFailed(adError);
                }
            }

            @Override
            public void onAdReady() {
                if (LoadManager.bannerAdListener != null) {
                    LoadManager.bannerAdListener.onAdReady();
                }
            }

            @Override
            public void onAdClick() {
                if (LoadManager.bannerAdListener != null) {
                    LoadManager.bannerAdListener.onAdClick();
                }
            }

            @Override
            public void onAdClosed() {
                if (LoadManager.bannerAdListener != null) {
                    LoadManager.bannerAdListener.onAdClosed();
                }
            }
        });
        return vivoBannerAd;
    }

    //插屏
    public static VivoInterstitialAd createInterstitialAd(Activity activity, String adId) {
        InterstitialAdParams adParams = new InterstitialAdParams.Builder(adId).build();

        // Like the banner relay, this reads the static LoadManager.interstitialAdListener at event
        // time. One listener therefore serves every interstitial, and swapping it affects ads
        // already created.
        VivoInterstitialAd vivoInterstitialAd = new VivoInterstitialAd(activity, adParams, new IAdListener() {
            @Override
            public void onAdShow() {
                if (LoadManager.interstitialAdListener != null) {
                    LoadManager.interstitialAdListener.onAdShow();
                }
            }

            @Override
            public void onAdFailed(VivoAdError vivoAdError) {
                if (LoadManager.interstitialAdListener != null) {
                    LoadManager.interstitialAdListener.onAdFailed(vivoAdError);
                }
            }

            @Override
            public void onAdReady() {
                if (LoadManager.interstitialAdListener != null) {
                    // The SDK's ready callback carries no data, so the library listener's
                    // onAdReady argument is null for every interstitial ready event.
                    // Implementations must accept null there.
                    LoadManager.interstitialAdListener.onAdReady(null);
                }
            }

            @Override
            public void onAdClick() {
                if (LoadManager.interstitialAdListener != null) {
                    LoadManager.interstitialAdListener.onAdClick();
                }
            }

            @Override
            public void onAdClosed() {
                if (LoadManager.interstitialAdListener != null) {
                    LoadManager.interstitialAdListener.onAdClosed();
                }
            }
        });

        return vivoInterstitialAd;
    }
}
