// Stand-in for the vivo ad SDK's loaded reward video: plays 15 s to its end on the main looper;
// a test may make the next play close early or end in a video error.
package com.vivo.ad.video;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

public class VideoAdResponse {
    private static boolean closeEarlyNext;
    private static boolean failNext;

    private final VideoAdListener listener;

    public VideoAdResponse(VideoAdListener listener) {
        this.listener = listener;
    }

    public void playVideoAD(Activity activity) {
        boolean closeEarly = closeEarlyNext;
        boolean fail = failNext;
        closeEarlyNext = false;
        failNext = false;
        Log.i("VideoAdResponse", "play" + (closeEarly ? ", closed early" : "") + (fail ? ", video error" : ""));
        Handler handler = new Handler(Looper.getMainLooper());
        handler.post(listener::onVideoStart);
        if (closeEarly) {
            handler.postDelayed(() -> listener.onVideoClose(5), 5000);
        } else if (fail) {
            handler.postDelayed(() -> listener.onVideoError("video error at 5 s"), 5000);
        } else {
            handler.postDelayed(() -> {
                listener.onVideoCompletion();
                listener.onVideoCloseAfterComplete();
            }, 15000);
        }
    }

    public static void closeNextPlayEarly() {
        closeEarlyNext = true;
    }

    public static void failNextPlay() {
        failNext = true;
    }
}
