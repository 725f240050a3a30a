// Stand-in for the vivo ad SDK's native ad loader: loads one NativeResponse made from the position
// id, answering on the main looper; a test may make the next load fail.
package com.vivo.mobilead.nativead;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.vivo.ad.model.AdError;
import com.vivo.ad.nativead.NativeAdListener;
import com.vivo.ad.nativead.NativeResponse;

import java.util.Collections;

public class VivoNativeAd {
    private static boolean failNext;

    private final String posId;
    private final NativeAdListener listener;

    public VivoNativeAd(Activity activity, NativeAdParams params, NativeAdListener listener) {
        this.posId = params.posId;
        this.listener = listener;
    }

    public void loadAd() {
        boolean fail = failNext;
        failNext = false;
        Log.i("VivoNativeAd", "native " + posId + (fail ? " fails" : " loads"));
        new Handler(Looper.getMainLooper()).post(() -> {
            if (fail) {
                listener.onNoAD(new AdError(1, "no native ad for " + posId));
            } else {
                listener.onADLoaded(Collections.singletonList(
                        new NativeResponse("原生广告 " + posId, "广告位 " + posId + " 的原生广告", listener)));
            }
        });
    }

    public static void failNextLoad() {
        failNext = true;
    }
}
