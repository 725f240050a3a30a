// Stand-in for the vivo ad SDK's native ad: a title and a text, taking exposure and click reports.
package com.vivo.ad.nativead;

import android.util.Log;
import android.view.View;

public class NativeResponse {
    private final String title;
    private final String desc;
    private final NativeAdListener listener;

    public NativeResponse(String title, String desc, NativeAdListener listener) {
        this.title = title;
        this.desc = desc;
        this.listener = listener;
    }

    public String getTitle() {
        return title;
    }

    public String getDesc() {
        return desc;
    }

    public void onExposured(View view) {
        Log.i("NativeResponse", "exposed: " + title);
    }

    public void onClicked(View view) {
        Log.i("NativeResponse", "clicked: " + title);
        listener.onClick(this);
    }
}
