/*
 * Keeps the current network type in a field, updates it on each connectivity broadcast, and passes
 * the new type to the listener if one is set. The constructor reads the type before registering,
 * so isMobileType and isWifiType answer correctly before any broadcast arrives.
 */
package com.cylevan.aizhiqu.util;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * Watches connectivity changes and tells the listener the type of the network now active
 * (ConnectivityManager.TYPE_WIFI, TYPE_MOBILE, ..., or -1 when none is connected).
 *
 * The receiver is registered on the application context, so it lives as long as the process.
 */
public class NetworkDetection extends BroadcastReceiver {
    /**
     * Stored when there is no active network or it is not connected. In that state both
     * isMobileType and isWifiType return false.
     */
    public static final int TYPE_NONE = -1;

    private final Context context;
    private OnNetworkChangedListener listener;
    private int networkType;

    public NetworkDetection(Context context) {
        // The application context is used both for registering and for later lookups, so the
        // receiver holds no Activity.
        this.context = context.getApplicationContext();
        networkType = currentType();
        this.context.registerReceiver(this, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
    }

    public void setOnNetworkChangedListener(OnNetworkChangedListener listener) {
        this.listener = listener;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // The type is refreshed from ConnectivityManager rather than read from the intent, and it
        // is stored even when no listener is set.
        networkType = currentType();
        if (listener != null) {
            listener.onNetworkChanged(networkType);
        }
    }

    /**
     * True when the active network is mobile data (the carrier's network).
     */
    public boolean isMobileType() {
        return networkType == ConnectivityManager.TYPE_MOBILE;
    }

    public boolean isWifiType() {
        return networkType == ConnectivityManager.TYPE_WIFI;
    }

    private int currentType() {
        NetworkInfo info = NetWorkUtil.getActiveNetworkInfo(context);
        return info != null && info.isConnected() ? info.getType() : TYPE_NONE;
    }

    public interface OnNetworkChangedListener {
        void onNetworkChanged(int networkType);
    }
}
