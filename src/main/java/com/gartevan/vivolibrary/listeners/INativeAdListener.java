/*
 * Callback that receives either a list of loaded native ad responses or an error.
 */
package com.gartevan.vivolibrary.listeners;

import com.vivo.ad.model.AdError;
import com.vivo.ad.nativead.NativeResponse;

import java.util.List;

public interface INativeAdListener {

    /**
     * 回调的ad内容
     */
    void onADLoaded(List<NativeResponse> ad);

    void onNoAD(AdError adError);
}
