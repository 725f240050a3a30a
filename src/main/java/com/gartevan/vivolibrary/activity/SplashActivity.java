/*
 * Shows a vivo splash ad for the position and texts passed in the intent, and forwards each ad
 * event to LoadManager.splashADListener when it is set. A 5-second close runnable is posted before
 * the request. Presenting or failing removes it; otherwise it reports a timeout error and closes
 * the screen. Dismissal, failure and timeout each finish the activity and close the ad.
 */
package com.gartevan.vivolibrary.activity;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.KeyEvent;

import com.gartevan.sdk.util.LogUtil;
import com.gartevan.vivolibrary.managers.LoadManager;
import com.vivo.ad.model.AdError;
import com.vivo.ad.splash.SplashAdListener;
import com.vivo.mobilead.splash.SplashAdParams;
import com.vivo.mobilead.splash.VivoSplashAd;

public class SplashActivity extends Activity {

    protected VivoSplashAd mSplashAd;
    protected SplashAdParams.Builder builder;

    private final Handler mHandler = new Handler();

    /**
     * Serves as the ad request fetch timeout, as the local close delay in milliseconds, and as the
     * error code of the timeout error.
     */
    private static final int FETCH_TIME_OUT = 5000;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        initData();

    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }


    private void initData() {
        String poi = getIntent().getStringExtra("EXTRA_POI");
        String title = getIntent().getStringExtra("EXTRA_TITLE");
        String content = getIntent().getStringExtra("EXTRA_CONTENT");

        // Posted before loading so the timer also covers a request that never calls back.
        mHandler.postDelayed(closeRunnable, FETCH_TIME_OUT);
        requestSplash(poi, title, content);
    }


    private Runnable closeRunnable = new Runnable() {
        @Override
        public void run() {
            // Skips the report when the activity is already finishing, for example after a
            // dismissal that arrived just as the timer fired.
            if (!SplashActivity.this.isFinishing()) {
                if (LoadManager.splashADListener != null) {
                    LoadManager.splashADListener.onNoAD(new AdError(FETCH_TIME_OUT, "请求广告超时！"));
                }
                next();
            }
        }
    };

    private void requestSplash(String poi, String title, String content) {
        Log.i("sdk_", "requestSplash poi=" + poi + " title=" + title + " content=" + content);
        builder = new SplashAdParams.Builder(poi);
        builder.setFetchTimeout(FETCH_TIME_OUT);

        builder.setAppTitle(title);
        builder.setAppDesc(content);

        builder.setSplashOrientation(1);
        mSplashAd = new VivoSplashAd(this, listener, builder.build());
        mSplashAd.loadAd();
    }

    private SplashAdListener listener = new SplashAdListener() {
        @Override
        public void onADDismissed() {
            LogUtil.i("xonADDismissed");
            if (LoadManager.splashADListener != null) {
                LoadManager.splashADListener.onADDismissed();
            }
            next();
        }

        @Override
        public void onNoAD(AdError adError) {
            LogUtil.i("xonNoAD=" + adError.getErrorMsg());

            // Cancels the timer so the failure is reported once, not again as a timeout.
            mHandler.removeCallbacks(closeRunnable);
            if (LoadManager.splashADListener != null) {
                LoadManager.splashADListener.onNoAD(adError);
            }
            if (null != mSplashAd) {
                mSplashAd.close();
            }
            finish();
        }

        @Override
        public void onADPresent() {
            LogUtil.i("xonADPresent");
            // Once the ad shows, the timeout no longer closes the screen.
            mHandler.removeCallbacks(closeRunnable);
            if (LoadManager.splashADListener != null) {
                LoadManager.splashADListener.onADPresent();
            }
        }

        @Override
        public void onADClicked() {
            LogUtil.i("xonADClicked");

            if (LoadManager.splashADListener != null) {
                LoadManager.splashADListener.onADClicked();
            }
        }
    };


    private void next() {
        intoMainPage();
    }

    /**
     * 进入应用
     */
    private void intoMainPage() {
        try {
            // Finishes before closing the ad; any exception from either call is only logged.
            finish();
            if (null != mSplashAd) mSplashAd.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        //拦截返回键和Home键
        if (KeyEvent.KEYCODE_BACK == keyCode || KeyEvent.KEYCODE_HOME == keyCode) {
            // Returning true consumes back and home key events when they arrive, so these keys
            // cannot leave the splash screen.
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
