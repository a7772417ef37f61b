/*
 * Stand-in for the push SDK's system facts (stubs/, see README).
 */
package com.xiaomi.metoknlp.a;

import android.os.Build;

public class d {

    /** The Android release this device runs. */
    public static String b() {
        return Build.VERSION.RELEASE;
    }
}
