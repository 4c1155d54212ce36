/*
 * Tracks connectivity through a ConnectivityReceiver registered for connectivity-change broadcasts
 * and forwards the state to subscribed handlers. start registers the receiver once and keeps the
 * context; stop unregisters it and clears the cached network details, so stop does nothing unless
 * start ran first. addHandler maps each Handler to the message code it wants, and notifyHandlers
 * sends every subscriber a message with that code and networkState in arg1.
 */
package com.garneno.bakapp.util;

import android.content.Context;
import android.content.IntentFilter;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.Message;

import java.util.HashMap;
import java.util.Set;

public final class NetworkMonitor {
    private ConnectivityReceiver receiver;
    private Context context;
    NetworkInfo wifiInfo;
    NetworkInfo mobileInfo;
    
    boolean connected;
    String networkTypeName;
    boolean registered;
    int networkState;
    /**
     * Handler-to-message-code map; adding the same handler twice keeps only its latest code.
     */
    HashMap handlers;

    public NetworkMonitor() {
        handlers = new HashMap();
        receiver = new ConnectivityReceiver(this);
        networkState = 1;
    }

    /**
     * Sends the current network state to every registered handler.
     */
    static void notifyHandlers(NetworkMonitor monitor) {
        // Message.obtain makes each handler the target of its own message, carrying the code that
        // handler registered.
        for (Handler handler : (Set<Handler>) monitor.handlers.keySet()) {
            Message message = Message.obtain(handler, ((Integer) monitor.handlers.get(handler)).intValue());
            message.arg1 = monitor.networkState;
            handler.sendMessage(message);
        }
    }

    /**
     * The registered flag turns repeated stop or start calls into no-ops, and both methods are
     * synchronized so they cannot interleave.
     */
    public final synchronized void stop() {
        if (registered) {
            context.unregisterReceiver(receiver);
            context = null;
            wifiInfo = null;
            mobileInfo = null;
            connected = false;
            networkTypeName = null;
            registered = false;
        }
    }

    public final synchronized void start(Context ctx) {
        if (!registered) {
            context = ctx;
            IntentFilter filter = new IntentFilter();
            filter.addAction("android.net.conn.CONNECTIVITY_CHANGE");
            ctx.registerReceiver(receiver, filter);
            registered = true;
        }
    }

    public final void removeHandler(Handler handler) {
        handlers.remove(handler);
    }

    public final void addHandler(Handler handler, int msg) {
        handlers.put(handler, msg);
    }
}
