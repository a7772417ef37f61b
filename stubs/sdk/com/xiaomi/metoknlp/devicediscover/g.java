/*
 * Stand-in for the push SDK's connection watcher (stubs/, see README): tells its listener h
 * whenever the context's network is connected.
 */
package com.xiaomi.metoknlp.devicediscover;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

class g {

    private final Context context;

    private h listener;

    private final BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            a();
        }
    };

    g(Context context) {
        this.context = context;
    }

    /** Starts watching. */
    void b() {
        context.registerReceiver(receiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
    }

    void a(h listener) {
        this.listener = listener;
    }

    /** Checks the connection now. */
    void a() {
        NetworkInfo info = ((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
        if (listener != null && info != null && info.isConnected()) {
            listener.c(info.getType());
        }
    }

    /** Stops watching. */
    void c() {
        context.unregisterReceiver(receiver);
    }

    /** Drops the listener. */
    void d() {
        listener = null;
    }
}
