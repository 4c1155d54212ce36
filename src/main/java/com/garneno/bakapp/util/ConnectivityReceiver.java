package com.garneno.bakapp.util;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.garneno.bakapp.JztLog;

/**
 * Receives CONNECTIVITY_CHANGE for NetworkMonitor: state 2 = no connectivity, 3 = connected,
 * 4 = neither (connecting or failing over); 1 stays the state before any broadcast.
 */
final class ConnectivityReceiver extends BroadcastReceiver {
    private NetworkMonitor monitor;

    ConnectivityReceiver(NetworkMonitor monitor) {
        this.monitor = monitor;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        if (!ConnectivityManager.CONNECTIVITY_ACTION.equals(intent.getAction()) || !monitor.registered) {
            return;
        }
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        monitor.wifiInfo = manager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
        monitor.mobileInfo = manager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
        NetworkInfo active = manager.getActiveNetworkInfo();
        monitor.connected = !intent.getBooleanExtra(ConnectivityManager.EXTRA_NO_CONNECTIVITY, false);
        monitor.networkTypeName = active != null ? active.getTypeName() : null;
        if (!monitor.connected) {
            monitor.networkState = 2;
        } else if (active != null && active.isConnected()) {
            monitor.networkState = 3;
        } else {
            monitor.networkState = 4;
        }
        JztLog.info("network state --> " + monitor.networkState);
        NetworkMonitor.notifyHandlers(monitor);
    }
}
