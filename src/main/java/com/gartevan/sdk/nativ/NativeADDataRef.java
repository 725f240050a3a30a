package com.gartevan.sdk.nativ;

import android.view.View;

import com.gartevan.sdk.data.EventTracker;
import com.vivo.ad.nativead.NativeResponse;

/**
 * One loaded vivo native ad: its title and text, and the exposure and click reports of the view
 * that shows it.
 */
public class NativeADDataRef {
    private final NativeResponse response;
    private final String poi;
    private final NativeListener listener;

    NativeADDataRef(NativeResponse response, String poi, NativeListener listener) {
        this.response = response;
        this.poi = poi;
        this.listener = listener;
    }

    public String getTitle() {
        return response.getTitle();
    }

    public String getDesc() {
        return response.getDesc();
    }

    public void onExposured(View view) {
        response.onExposured(view);
        EventTracker.getInstance().report("VadPlugin", "4", "1", poi);
    }

    // The vivo library drops the SDK's click callback, so the caller is told here.
    public void onClicked(View view) {
        response.onClicked(view);
        EventTracker.getInstance().report("VadPlugin", "3", "0", poi);
        listener.onClick();
    }
}
