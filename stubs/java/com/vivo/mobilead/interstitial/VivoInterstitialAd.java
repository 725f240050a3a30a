// Stand-in for the vivo ad SDK's interstitial ad: ready on load (on the main looper), shown as a
// plain dialog; a test may make the next load fail.
package com.vivo.mobilead.interstitial;

import android.app.Activity;
import android.app.AlertDialog;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.vivo.mobilead.listener.IAdListener;
import com.vivo.mobilead.model.VivoAdError;

public class VivoInterstitialAd {
    private static boolean failNext;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Activity activity;
    private final String posId;
    private final IAdListener listener;

    public VivoInterstitialAd(Activity activity, InterstitialAdParams params, IAdListener listener) {
        this.activity = activity;
        this.posId = params.posId;
        this.listener = listener;
    }

    public void load() {
        boolean fail = failNext;
        failNext = false;
        Log.i("VivoInterstitialAd", "interstitial " + posId + (fail ? " fails" : " loads"));
        handler.post(() -> {
            if (fail) {
                listener.onAdFailed(new VivoAdError(1, "no interstitial ad for " + posId));
            } else {
                listener.onAdReady();
            }
        });
    }

    public void showAd() {
        new AlertDialog.Builder(activity)
                .setTitle("插屏广告")
                .setMessage("广告位 " + posId)
                .setPositiveButton("查看", (dialog, which) -> listener.onAdClick())
                .setNegativeButton("关闭", (dialog, which) -> listener.onAdClosed())
                .setCancelable(false)
                .show();
        handler.post(listener::onAdShow);
    }

    public static void failNextLoad() {
        failNext = true;
    }
}
