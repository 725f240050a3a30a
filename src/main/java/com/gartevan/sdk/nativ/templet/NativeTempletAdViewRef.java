package com.gartevan.sdk.nativ.templet;

import android.view.View;

/**
 * A native ad that comes as a ready-made view.
 */
public interface NativeTempletAdViewRef {
    View getAdView();
}
