/*
 * Keeps static references to the application and to the most recently resumed activity, and sets
 * up MiPush. onCreate stores the instance first and then registers lifecycle callbacks that
 * replace currentActivity on each resume. It registers push under the fixed account "1" only in
 * the main process, and sends the push SDK's log lines to Logcat under TAG. getApplication returns
 * null before onCreate, and getCurrentActivity returns null until some activity resumes.
 */
package com.velvitix.leafdairy.common;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.ActivityManager.RunningAppProcessInfo;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;
import android.os.Process;
import android.util.Log;

import com.xiaomi.channel.commonutils.logger.LoggerInterface;
import com.xiaomi.mipush.sdk.Logger;
import com.xiaomi.mipush.sdk.MiPushClient;

import java.lang.ref.WeakReference;
import java.util.List;

public class LeafDiaryApplication extends Application {

    private static LeafDiaryApplication application;
    /**
     * Weak so a finished activity can still be garbage-collected; callers must check get() for
     * null.
     */
    private static WeakReference<Activity> currentActivity;

    public static final String TAG = "com.xiaomi.mipush";
    public static final String APP_ID = "YOUR_MIPUSH_APP_ID";
    public static final String APP_KEY = "YOUR_MIPUSH_APP_KEY";

    @Override
    public void onCreate() {
        super.onCreate();

        application = this;

        registerActivityLifecycleCallbacks(new ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {

            }
            @Override
            public void onActivityStarted(Activity activity) {

            }
            @Override
            public void onActivityResumed(Activity activity) {
                // Only resume updates it; pause and destroy leave it, so it can point to a paused
                // or destroyed activity until collected.
                currentActivity = new WeakReference<>(activity);
            }
            @Override
            public void onActivityPaused(Activity activity) {

            }
            @Override
            public void onActivityStopped(Activity activity) {

            }
            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {

            }
            @Override
            public void onActivityDestroyed(Activity activity) {

            }
        });

        // Register push only in the main process
        if (shouldInit()) {
            MiPushClient.setUserAccount(this, "1", null);
            MiPushClient.registerPush(this, APP_ID, APP_KEY);
        }

        Logger.setLogger(this, new LoggerInterface() {
            @Override
            public void setTag(String tag) {
            }
            @Override
            public void log(String content) {
                Log.d(TAG, content);
            }
            @Override
            public void log(String content, Throwable t) {
                Log.d(TAG, content, t);
            }
        });
    }

    /**
     * onCreate runs in every process of the app. This returns true only when the entry for the
     * current pid has the package name, the default main process name.
     */
    private boolean shouldInit() {
        ActivityManager am = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
        List<RunningAppProcessInfo> processInfos = am.getRunningAppProcesses();
        String mainProcessName = getPackageName();
        int myPid = Process.myPid();
        for (RunningAppProcessInfo info : processInfos) {
            if (info.pid == myPid && mainProcessName.equals(info.processName)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Set in onCreate, so callers see null only before the application is created.
     */
    public static LeafDiaryApplication getApplication() {
        return application;
    }

    public static WeakReference<Activity> getCurrentActivity() {
        return currentActivity;
    }
}
