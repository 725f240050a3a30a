// Stand-in for the vivo ad SDK's splash ad: a solid blue view over the activity, dismissed by a
// tap; a test may make the next load answer no ad, or not answer at all.
package com.vivo.mobilead.splash;

import android.app.Activity;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.TextView;

import com.vivo.ad.model.AdError;
import com.vivo.ad.splash.SplashAdListener;

public class VivoSplashAd {
    private static boolean answerNoAd;
    private static boolean answerNothing;

    private final Activity activity;
    private final SplashAdListener listener;
    private final SplashAdParams params;
    private final TextView view;

    public VivoSplashAd(Activity activity, SplashAdListener listener, SplashAdParams params) {
        this.activity = activity;
        this.listener = listener;
        this.params = params;
        view = new TextView(activity);
        view.setText("开屏广告\n" + params.appTitle);
        view.setTextColor(Color.WHITE);
        view.setBackgroundColor(Color.rgb(30, 90, 200));
        view.setGravity(Gravity.CENTER);
        view.setOnClickListener(v -> {
            listener.onADClicked();
            listener.onADDismissed();
        });
    }

    public void loadAd() {
        boolean noAd = answerNoAd;
        boolean noAnswer = answerNothing;
        answerNoAd = false;
        answerNothing = false;
        Log.i("VivoSplashAd", "splash " + params.posId + (noAd ? ": no ad" : noAnswer ? ": no answer" : ""));
        if (noAnswer) {
            return;
        }
        new Handler(Looper.getMainLooper()).post(() -> {
            if (noAd) {
                listener.onNoAD(new AdError(1, "no splash ad for " + params.posId));
            } else {
                activity.addContentView(view, new ViewGroup.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                listener.onADPresent();
            }
        });
    }

    public void close() {
        if (view.getParent() != null) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
    }

    public static void noAdNext() {
        answerNoAd = true;
    }

    public static void noAnswerNext() {
        answerNothing = true;
    }
}
