/*
 * Stand-in for the push SDK's settings (stubs/, see README), read from system properties:
 * metoknlp.server, the real-IP server (this machine by default), and metoknlp.discover.
 */
package com.xiaomi.metoknlp;

public class b_2 {

    private static final b_2 settings = new b_2();

    public static b_2 a() {
        return settings;
    }

    /** Base URL of the real-IP server. */
    public String e() {
        return System.getProperty("metoknlp.server", "http://localhost:8080");
    }

    /** Whether device discovery is on. */
    public boolean f() {
        return Boolean.parseBoolean(System.getProperty("metoknlp.discover", "true"));
    }
}
