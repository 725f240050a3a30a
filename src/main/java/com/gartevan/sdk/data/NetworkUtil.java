package com.gartevan.sdk.data;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * The device's connection, as ConnectivityManager reports it.
 */
public class NetworkUtil {

    /**
     * The type of the active connection: ConnectivityManager.TYPE_MOBILE (0), TYPE_WIFI (1),
     * TYPE_ETHERNET (9) and so on; -1 when there is no active connection.
     */
    public static int getConnectionType(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm.getActiveNetworkInfo();
        return info == null ? -1 : info.getType();
    }
}
