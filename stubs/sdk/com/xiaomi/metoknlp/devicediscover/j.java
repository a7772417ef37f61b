/*
 * Stand-in for the push SDK's Wi-Fi facts (stubs/, see README), read from the WifiManager.
 */
package com.xiaomi.metoknlp.devicediscover;

import android.content.Context;
import android.net.DhcpInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;

class j {

    private static WifiManager wifi(Context context) {
        return (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
    }

    private static WifiInfo info(Context context) {
        return wifi(context).getConnectionInfo();
    }

    /** The gateway's BSSID. */
    static String c(Context context) {
        return info(context) == null ? null : info(context).getBSSID();
    }

    /** This device's own hardware address. */
    static String b(Context context) {
        return info(context) == null ? null : info(context).getMacAddress();
    }

    /** The network's SSID. */
    static String d(Context context) {
        return info(context) == null ? null : info(context).getSSID();
    }

    /** From DHCP: 1 this device's IPv4 address, 2 the gateway's. */
    static String a(Context context, int which) {
        DhcpInfo dhcp = wifi(context).getDhcpInfo();
        if (dhcp == null) {
            return null;
        }
        int ip = which == 2 ? dhcp.gateway : dhcp.ipAddress;
        return (ip & 0xff) + "." + (ip >> 8 & 0xff) + "." + (ip >> 16 & 0xff) + "." + (ip >>> 24);
    }
}
