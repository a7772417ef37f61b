/*
 * Stand-in for the push SDK's connection listener (stubs/, see README): on a connection it
 * restarts discovery through n's handler (message 1), and keeps that connection's type and time.
 */
package com.xiaomi.metoknlp.devicediscover;

class h {

    private final n discoverer;

    private int networkType = -1;

    private long connectedAt;

    h(n discoverer) {
        this.discoverer = discoverer;
    }

    void c(int type) {
        networkType = type;
        connectedAt = System.currentTimeMillis();
        discoverer.j_2.sendEmptyMessage(1);
    }

    int a() {
        return networkType;
    }

    long b() {
        return connectedAt;
    }
}
