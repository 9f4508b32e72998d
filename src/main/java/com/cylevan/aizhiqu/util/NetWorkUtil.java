/*
 * Connectivity checks built on one helper, getActiveNetworkInfo, which asks the system
 * ConnectivityManager for the active network. The public methods only test that result.
 */
package com.cylevan.aizhiqu.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * Network state, read from the ConnectivityManager's active network.
 */
public class NetWorkUtil {

    /**
     * True when a network is connected. Checked before every request.
     */
    public static boolean isNetworkAvailable(Context context) {
        // Gives the same answer as isConnected.
        return isConnected(context);
    }

    /**
     * True when the active network is connected.
     */
    public static boolean isConnected(Context context) {
        NetworkInfo info = getActiveNetworkInfo(context);
        // No active network gives null, which reads as not connected.
        return info != null && info.isConnected();
    }

    /**
     * True when the active network is a connected Wi-Fi.
     */
    public static boolean isWifiConnected(Context context) {
        NetworkInfo info = getActiveNetworkInfo(context);
        // Connected mobile data gives false here, even though isConnected is true.
        return info != null && info.isConnected() && info.getType() == ConnectivityManager.TYPE_WIFI;
    }

    /**
     * Package-private so NetworkDetection can share it. It uses the application context, so any
     * Context works.
     */
    static NetworkInfo getActiveNetworkInfo(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getApplicationContext()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        return manager.getActiveNetworkInfo();
    }
}
