package com.gartevan.sdk.nativ;

import android.view.View;

import com.gartevan.sdk.nativ.templet.NativeTempletAdViewRef;
import com.gartevan.sdk.util.AdError;

/**
 * A source answers with one of the three onADLoaded forms; the VadPlugin source gives the data one.
 */
public interface NativeListener {
    void onADLoaded(NativeADDataRef ref);

    void onADLoaded(View view);

    void onADLoaded(NativeTempletAdViewRef ref);

    void onClick();

    void onNoAD(AdError error);

    void onAdClose();

    void onLoadLowPriorityFail();
}
