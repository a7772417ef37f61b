package com.velvitix.leafdairy;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.ContextWrapper;
import android.net.DhcpInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Looper;

import com.xiaomi.metoknlp.a_2;
import com.xiaomi.metoknlp.devicediscover.n;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowWifiInfo;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class DiscoveryTest {

    /** The context that discovery runs for: it receives the record. */
    static class Sink extends ContextWrapper implements a_2 {
        final List<String> records = new ArrayList<>();

        Sink(Context base) {
            super(base);
        }

        @Override
        public void a(String meta) {
            records.add(meta);
        }
    }

    @Test
    public void discoveryRunsToTheSinkWithDeviceGatewayNeighboursAndRealIp() throws Exception {
        TestServer.start();
        File arp = File.createTempFile("arp", null);
        Files.write(arp.toPath(), ("IP address       HW type     Flags       HW address            Mask     Device\n"
                + "192.168.1.1      0x1         0x2         aa:bb:cc:00:00:01     *        wlan0\n"
                + "192.168.1.20     0x1         0x2         aa:bb:cc:00:00:20     *        wlan0\n"
                + "192.168.1.30     0x1         0x0         00:00:00:00:00:00     *        wlan0\n").getBytes());
        System.setProperty("metoknlp.arp", arp.getPath());
        Context app = RuntimeEnvironment.getApplication();
        WifiManager wifi = (WifiManager) app.getSystemService(Context.WIFI_SERVICE);
        WifiInfo info = ShadowWifiInfo.newInstance();
        shadowOf(info).setBSSID("aa:bb:cc:00:00:01");
        shadowOf(info).setMacAddress("aa:bb:cc:00:00:99");
        shadowOf(info).setSSID("home");
        shadowOf(wifi).setConnectionInfo(info);
        DhcpInfo dhcp = new DhcpInfo();
        dhcp.ipAddress = 0x6301a8c0;
        dhcp.gateway = 0x0101a8c0;
        shadowOf(wifi).setDhcpInfo(dhcp);
        Sink sink = new Sink(app);

        n.a().a(sink);
        n.a().d();
        long end = System.currentTimeMillis() + 10000;
        while (sink.records.isEmpty() && System.currentTimeMillis() < end) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        n.a().b();

        assertEquals(1, sink.records.size());
        JSONObject record = new JSONObject(sink.records.get(0));
        assertEquals(Build.MODEL, record.getString("model"));
        assertEquals("192.168.1.99", record.getString("ip"));
        assertEquals("192.168.1.1", record.getString("gatewayIp"));
        assertEquals("aa:bb:cc:00:00:01", record.getString("bssid"));
        assertEquals("192.168.1.1", record.getString("gateway"));
        assertEquals(2, record.getJSONArray("neighbours").length());
        assertEquals("127.0.0.1", record.getString("realIp"));
    }
}
