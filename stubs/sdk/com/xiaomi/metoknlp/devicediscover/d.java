/*
 * Stand-in for the push SDK's device record (stubs/, see README): collects what n finds and
 * gives it as JSON text.
 */
package com.xiaomi.metoknlp.devicediscover;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;

class d {

    private final JSONObject record = new JSONObject();

    private d put(String key, Object value) {
        try {
            record.put(key, value);
        } catch (JSONException e) {
            throw new IllegalArgumentException(e);
        }
        return this;
    }

    d a(String model) {
        return put("model", model);
    }

    d b(String release) {
        return put("release", release);
    }

    d c(String ssid) {
        return put("ssid", ssid);
    }

    d f(String gatewayIp) {
        return put("gatewayIp", gatewayIp);
    }

    d e(String ip) {
        return put("ip", ip);
    }

    d a(int networkType) {
        return put("networkType", networkType);
    }

    d b(long connectedAt) {
        return put("connectedAt", connectedAt);
    }

    d g(String bssid) {
        return put("bssid", bssid);
    }

    /** The gateway's address, as the neighbour table gives it. */
    d h(String gateway) {
        return put("gateway", gateway);
    }

    /** The other devices' addresses. */
    d a(ArrayList<String> neighbours) {
        return put("neighbours", new JSONArray(neighbours));
    }

    /** The address the server sees this device at. */
    d d(String realIp) {
        return put("realIp", realIp);
    }

    /** The finished record; its toString is the JSON text. */
    d a() {
        return this;
    }

    @Override
    public String toString() {
        return record.toString();
    }
}
