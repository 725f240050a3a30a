/*
 * Static pass-throughs to VivoUnionSDK. payV2 starts a payment for the given activity.
 * reportOrderComplete wraps one transaction number in a single-element list and reports it with
 * the flag true.
 */
package com.lanrorio.lua.vivopay;

import android.app.Activity;

import com.vivo.unionsdk.open.VivoPayCallback;
import com.vivo.unionsdk.open.VivoPayInfo;
import com.vivo.unionsdk.open.VivoUnionSDK;

import java.util.Collections;

public class VivoUnionHelper {

    public static void payV2(Activity activity, VivoPayInfo payInfo, VivoPayCallback callback) {
        VivoUnionSDK.payV2(activity, payInfo, callback);
    }

    public static void reportOrderComplete(String transNo) {
        VivoUnionSDK.reportOrderComplete(Collections.singletonList(transNo), true);
    }
}
