// Stand-in for the vivo ad SDK's reward video loader: answers on the main looper with a
// VideoAdResponse; a test may make the next load fail.
package com.vivo.mobilead.video;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.vivo.ad.video.VideoAdListener;
import com.vivo.ad.video.VideoAdResponse;

public class VivoVideoAd {
    private static boolean failNext;

    private final String posId;
    private final VideoAdListener listener;

    public VivoVideoAd(Activity activity, VideoAdParams params, VideoAdListener listener) {
        this.posId = params.posId;
        this.listener = listener;
    }

    public void loadAd() {
        boolean fail = failNext;
        failNext = false;
        Log.i("VivoVideoAd", "video " + posId + (fail ? " fails" : " loads"));
        new Handler(Looper.getMainLooper()).post(() -> {
            if (fail) {
                listener.onAdFailed("no video ad for " + posId);
            } else {
                listener.onAdLoad(new VideoAdResponse(listener));
            }
        });
    }

    public static void failNextLoad() {
        failNext = true;
    }
}
