package com.gartevan.sdk.nativ;

import android.app.Activity;

public class NativeAdFactory {
    /** The native ad of AdType.NATIVE id 0 (the native interstitial). */
    public static VadNativeAd getNativeAd(Activity activity, NativeListener listener) {
        return new VadNativeAd(activity, 0, listener);
    }
}
