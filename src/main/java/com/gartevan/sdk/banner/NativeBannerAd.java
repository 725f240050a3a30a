/*
 * Fits a native ad into the banner interface, with no template or view ads involved. The
 * constructor starts VadNativeAd.loadAD at once. The data callback builds the view and calls the
 * banner listener with create, then ready, then show. getAdView returns null until that callback
 * has run.
 */
package com.gartevan.sdk.banner;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import com.gartevan.sdk.nativ.NativeADDataRef;
import com.gartevan.sdk.nativ.NativeListener;
import com.gartevan.sdk.nativ.VadNativeAd;
import com.gartevan.sdk.nativ.templet.NativeTempletAdViewRef;
import com.gartevan.sdk.util.AdError;

/**
 * Banner built from a native ad: a TextView with the ad's title, reporting its exposure when it is
 * put up and a click when tapped. It does not refresh.
 */
class NativeBannerAd implements BannerAdRef {
    /**
     * Set only in onADLoaded(NativeADDataRef); the overloads that take a view or a template leave
     * it null.
     */
    private View view;

    NativeBannerAd(final Activity activity, int priorityConfigId, final BannerAdListener listener) {
        new VadNativeAd(activity, priorityConfigId, new NativeListener() {
            @Override
            public void onADLoaded(final NativeADDataRef ref) {
                TextView title = new TextView(activity);
                title.setText(ref.getTitle());
                title.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ref.onClicked(v);
                    }
                });
                view = title;
                // The caller adds the view in onCreate.
                listener.onCreate();
                listener.onAdReady();
                // Reported straight after onCreate and onAdReady, without waiting for the view to
                // be drawn.
                ref.onExposured(view);
                listener.onAdShow();
            }

            @Override
            public void onADLoaded(View view) {
            }

            @Override
            public void onADLoaded(NativeTempletAdViewRef ref) {
            }

            @Override
            public void onClick() {
                listener.onAdClick();
            }

            @Override
            public void onNoAD(AdError error) {
                // Only the message passes on to the banner listener; the error code is dropped.
                listener.onAdFailed(error.getErrorMsg());
            }

            @Override
            public void onAdClose() {
            }

            @Override
            public void onLoadLowPriorityFail() {
                listener.onLoadLowPriorityFail();
            }
        }).loadAD();
    }

    @Override
    public View getAdView() {
        return view;
    }

    /**
     * Does nothing: the seconds are not stored and the ad never reloads.
     */
    @Override
    public void setRefresh(int seconds) {
    }

    /**
     * Nothing is released here; the caller's view is left as it is.
     */
    @Override
    public void destroyAd() {
    }
}
