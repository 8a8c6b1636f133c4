/*
 * Registers itself for connectivity broadcasts as soon as it is constructed. On each broadcast it
 * hands the listener the current connection kind, worked out by getNetworkType from the active
 * network. The listener is set apart from construction, so broadcasts that arrive before
 * setListener are dropped.
 */
package com.renvivio.fastvideodownloader.hdvideodownloader.utils;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * Tells its listener the kind of connection each time connectivity changes.
 */
public class JNetworkMonitor extends BroadcastReceiver {

    public static final int NETWORK_TYPE_NOT_CONNECTED = 0;
    public static final int NETWORK_TYPE_WIFI = 1;
    public static final int NETWORK_TYPE_MOBILE = 2;

    public interface OnChangeNetworkStatusListener {
        void onNetworkChanged(int networkType);
    }

    private OnChangeNetworkStatusListener listener;

    public JNetworkMonitor(Context context) {
        // Registration needs the context here, so the receiver starts listening before any
        // listener exists.
        context.registerReceiver(this, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
    }

    public void setListener(OnChangeNetworkStatusListener listener) {
        this.listener = listener;
    }

    public OnChangeNetworkStatusListener getListener() {
        return listener;
    }

    public static int getNetworkType(Context context) {
        NetworkInfo info = ((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
        // No active network, and a network that is present but not yet connected, both count as
        // not connected.
        if (info == null || !info.isConnected()) {
            return NETWORK_TYPE_NOT_CONNECTED;
        }
        // Any connected type other than TYPE_MOBILE, ethernet included, is reported as wifi.
        return info.getType() == ConnectivityManager.TYPE_MOBILE ? NETWORK_TYPE_MOBILE : NETWORK_TYPE_WIFI;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (listener != null) {
            listener.onNetworkChanged(getNetworkType(context));
        }
    }
}
