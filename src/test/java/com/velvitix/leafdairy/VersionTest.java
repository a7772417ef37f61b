/*
 * Tests the update flow against the local API server: the version check that MainActivity runs on
 * start, the queued APK download, and the removal of a downloaded APK once the app is replaced.
 * setUp signs a user in, and each test sets the server's version fields. tearDown resets
 * latestVersion because the server object lives for the whole JVM and is shared with other test
 * classes.
 */
package com.velvitix.leafdairy;

import static com.velvitix.leafdairy.TestServer.await;
import static com.velvitix.leafdairy.TestServer.server;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Environment;

import com.velvitix.leafdairy.util.Constants;
import com.velvitix.leafdairy.version.DownloadApkService;
import com.velvitix.leafdairy.version.VersionUpdateUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDownloadManager;

import java.io.File;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class VersionTest {

    private final Context context = RuntimeEnvironment.getApplication();

    /**
     * This is the path the download must target, and the file that the install check and the
     * package-replaced receiver act on.
     */
    private final File apk = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS),
            "com.velvitix.leafdairy/leafdiary_2.0.apk");

    @Before
    public void setUp() throws Exception {
        TestServer.start();
        TestServer.signedIn();
    }

    @After
    public void tearDown() {
        server.latestVersion = "1.0";
    }

    @Test
    public void newerVersionIsOfferedAndItsDownloadQueued() throws Exception {
        server.latestVersion = "2.0";
        server.apkUrl = "http://localhost:" + server.port() + "/leafdiary_2.0.apk";
        server.updateInfo = "修复了一些问题";
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();

        // The check answers on an io thread, so the dialog is polled for. Its message must be the
        // server's update text.
        await(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("修复了一些问题", shadowOf(dialog).getMessage());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        await(() -> shadowOf(activity).peekNextStartedService() != null);

        Intent started = shadowOf(activity).getNextStartedService();
        assertEquals(DownloadApkService.class.getName(), started.getComponent().getClassName());
        // Robolectric only records started services, so the service is built and started by hand.
        // Its start command must put exactly one request on the shadow DownloadManager.
        Robolectric.buildService(DownloadApkService.class, started).create().startCommand(0, 1);
        ShadowDownloadManager downloads = shadowOf((DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE));
        assertEquals(1, downloads.getRequestCount());
        DownloadManager.Request request = downloads.getRequest(0);
        assertEquals(Uri.parse(server.apkUrl), shadowOf(request).getUri());
        assertEquals(Uri.fromFile(apk), shadowOf(request).getDestination());

        // Once downloaded, the file is found and checked rather than downloaded again: an archive
        // that is no APK signed like the app starts no install.
        apk.getParentFile().mkdirs();
        assertTrue(apk.createNewFile());
        assertTrue(VersionUpdateUtil.installApk(activity));
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void upToDateAppIsOfferedNothing() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Waits for the first page of diaries, then keeps idling for another second so that a late
        // version answer would have had time to open a dialog.
        await(() -> MainActivity.pageNo == 1 && !MainActivity.diaryList.isEmpty());
        long end = System.currentTimeMillis() + 1000;
        await(() -> System.currentTimeMillis() > end);
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
        // With no newer version, no APK version is saved either. The next test writes that same
        // key before its broadcast.
        assertFalse(context.getSharedPreferences(Constants.VERSION, Context.MODE_PRIVATE).contains(Constants.APK_VERSION));
        assertFalse(activity.isFinishing());
    }

    @Test
    public void packageReplacedDeletesTheDownloadedApkOfThisAppOnly() throws Exception {
        // The saved version and the empty file set up what a finished download leaves. commit
        // writes synchronously, so the receiver can read the value.
        context.getSharedPreferences(Constants.VERSION, Context.MODE_PRIVATE).edit().putString(Constants.APK_VERSION, "2.0").commit();
        apk.getParentFile().mkdirs();
        assertTrue(apk.createNewFile());

        // A replace of another package must leave the file alone; only this app's own package name
        // deletes it.
        packageReplaced("com.other.app");
        assertTrue(apk.exists());

        packageReplaced(context.getPackageName());
        assertFalse(apk.exists());
    }

    /**
     * Delivers the broadcast to the receivers that the manifest declares for it: Robolectric's
     * sendBroadcast leaves out their data scheme, so it finds none.
     */
    private void packageReplaced(String packageName) throws Exception {
        Intent intent = new Intent(Intent.ACTION_PACKAGE_REPLACED, Uri.parse("package:" + packageName));
        // Exactly one receiver must match this action and package data. It is then created through
        // its no-argument constructor and run synchronously on this thread.
        List<ResolveInfo> receivers = context.getPackageManager().queryBroadcastReceivers(intent, 0);
        assertEquals(1, receivers.size());
        ((BroadcastReceiver) Class.forName(receivers.get(0).activityInfo.name).newInstance()).onReceive(context, intent);
    }
}
