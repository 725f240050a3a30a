/*
 * A loaded banner's handle: its view, refresh interval and teardown.
 */
package com.gartevan.sdk.banner;

import android.view.View;

public interface BannerAdRef {
    View getAdView();

    void setRefresh(int seconds);

    void destroyAd();
}
