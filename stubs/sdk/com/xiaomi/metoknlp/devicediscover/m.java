/*
 * Stand-in for the push SDK's neighbour scan (stubs/, see README): reads the kernel's ARP table
 * (or the file that the system property metoknlp.arp names) off the main thread and sends the
 * neighbours, hardware address -> IP address, to the handler.
 */
package com.xiaomi.metoknlp.devicediscover;

import android.content.Context;
import android.os.Handler;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;
import java.util.HashMap;

class m {

    static void a(Context context, final Handler handler, final int what) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                HashMap<String, String> neighbours = new HashMap<>();
                try (BufferedReader reader = new BufferedReader(new FileReader(System.getProperty("metoknlp.arp", "/proc/net/arp")))) {
                    // Columns: IP address, HW type, Flags, HW address, Mask, Device; the first
                    // line is the header, and flags 0x0 mark an incomplete entry.
                    String line = reader.readLine();
                    while ((line = reader.readLine()) != null) {
                        String[] columns = line.trim().split("\\s+");
                        if (columns.length >= 4 && !"0x0".equals(columns[2])) {
                            neighbours.put(columns[3], columns[0]);
                        }
                    }
                } catch (IOException e) {
                    // No table: no neighbours.
                }
                handler.obtainMessage(what, neighbours).sendToTarget();
            }
        }).start();
    }
}
