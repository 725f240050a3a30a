// Stand-in for the vivo ad SDK's banner ad: a solid orange view with a word on it, reported ready
// and shown on the main looper, shown again at each refresh; a test may make the next one fail.
package com.vivo.mobilead.banner;

import android.app.Activity;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import com.vivo.mobilead.listener.IAdListener;
import com.vivo.mobilead.model.VivoAdError;

public class VivoBannerAd {
    private static boolean failNext;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final IAdListener listener;
    private final TextView view;

    public VivoBannerAd(Activity activity, BannerAdParams params, IAdListener listener) {
        this.listener = listener;
        view = new TextView(activity);
        view.setText("广告");
        view.setTextColor(Color.WHITE);
        view.setBackgroundColor(Color.rgb(255, 140, 0));
        view.setPadding(40, 20, 40, 20);
        view.setOnClickListener(v -> listener.onAdClick());
        boolean fail = failNext;
        failNext = false;
        Log.i("VivoBannerAd", "banner " + params.posId + (fail ? " fails" : " loads"));
        handler.post(() -> {
            if (fail) {
                listener.onAdFailed(new VivoAdError(1, "no banner ad for " + params.posId));
            } else {
                listener.onAdReady();
                listener.onAdShow();
            }
        });
    }

    public View getAdView() {
        return view;
    }

    public void setRefresh(int seconds) {
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                listener.onAdShow();
                handler.postDelayed(this, seconds * 1000L);
            }
        }, seconds * 1000L);
    }

    public void destroy() {
        handler.removeCallbacksAndMessages(null);
    }

    public static void failNextLoad() {
        failNext = true;
    }
}
