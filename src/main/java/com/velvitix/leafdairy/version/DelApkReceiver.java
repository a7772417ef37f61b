package com.velvitix.leafdairy.version;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Environment;

import com.velvitix.leafdairy.util.Constants;
import com.velvitix.leafdairy.util.Utils;

import java.io.File;

/**
 * 删除不需要的APK文件
 */
public class DelApkReceiver extends BroadcastReceiver {
    /**
     * Acts only on a package replace whose package is this app.
     */
    @Override
    public void onReceive(Context context, Intent intent) {
        if (Intent.ACTION_PACKAGE_REPLACED.equals(intent.getAction())) {
            System.out.println("收到消息");
            // The data URI has the form package:<name>, so its scheme-specific part is the package
            // name.
            if (context.getPackageName().equals(intent.getData().getSchemeSpecificPart())) {
                SharedPreferences sharedPreferences = context.getSharedPreferences(Constants.VERSION, Context.MODE_PRIVATE);
                String appVersion = sharedPreferences.getString(Constants.APK_VERSION, "");
                // This is the same Downloads-relative path DownloadApkService wrote, so the
                // downloaded APK is removed after the update is installed.
                File delFile = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).getAbsolutePath(), Utils.buildApkPath(appVersion, context.getPackageName()));
                if (delFile.exists()) {
                    delFile.delete();
                }
            }

        }
    }
}
