package com.gartevan.sdk.banner;

import android.app.Activity;

public class BannerAdFactory {
    /**
     * The standard banner (AdType.BANNER, id 0); it starts loading at once. The flag is not used by
     * the VadPlugin source.
     */
    public static BannerAdRef getBannerAd(Activity activity, BannerAdListener listener, boolean flag) {
        return new VadBannerAd(activity, listener);
    }

    /** A banner made from a native ad (AdType.NATIVE); it starts loading at once. */
    public static BannerAdRef getNativeBannerAd(Activity activity, int priorityConfigId, BannerAdListener listener) {
        return new NativeBannerAd(activity, priorityConfigId, listener);
    }
}
