/*
 * Walks the configured VadPlugin sources of the native type through SourceWalker. loadAD() hands
 * the current source's poi to load(), which asks the vivo library for a native ad and passes this
 * object as its listener. A successful load is wrapped for the caller. A vivo failure is passed to
 * SourceWalker's onLoadFail, and noneLeft tells the caller onNoAD and then onLoadLowPriorityFail.
 */
package com.gartevan.sdk.nativ;

import android.app.Activity;

import com.gartevan.sdk.mobad.AdType;
import com.gartevan.sdk.mobad.SourceWalker;
import com.gartevan.sdk.util.AdError;
import com.gartevan.vivolibrary.listeners.INativeAdListener;
import com.gartevan.vivolibrary.managers.LoadManager;
import com.vivo.ad.nativead.NativeResponse;

import java.util.List;

/**
 * VadPlugin native ad (AdType.NATIVE) over the vivo library; loadAD() starts it. The native banner
 * uses it too.
 */
public class VadNativeAd extends SourceWalker implements INativeAdListener {
    private final Activity activity;
    private final NativeListener listener;

    public VadNativeAd(Activity activity, int priorityConfigId, NativeListener listener) {
        super(AdType.NATIVE, priorityConfigId);
        this.activity = activity;
        this.listener = listener;
    }

    public void loadAD() {
        loadCurrent();
    }

    @Override
    protected void load(String poi) {
        LoadManager.requestNativeAD(activity, poi, this).loadAd();
    }

    @Override
    protected void noneLeft(AdError error) {
        listener.onNoAD(error);
        listener.onLoadLowPriorityFail();
    }

    @Override
    public void onADLoaded(List<NativeResponse> ads) {
        report("1", "1");
        // Only the first response is wrapped, and any others are dropped. poi is the field
        // inherited from SourceWalker.
        listener.onADLoaded(new NativeADDataRef(ads.get(0), poi, listener));
    }

    @Override
    public void onNoAD(com.vivo.ad.model.AdError error) {
        onLoadFail(error.getErrorCode(), error.getErrorMsg());
    }
}
