package com.velvitix.leafdairy.version;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Environment;
import android.support.v4.content.FileProvider;

import com.velvitix.leafdairy.util.Constants;
import com.velvitix.leafdairy.util.Utils;

import java.io.File;
import java.util.Arrays;

public class VersionUpdateUtil {

    /**
     * 安装APK
     */
    public static boolean installApk(Context context) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(Constants.VERSION, Context.MODE_PRIVATE);
        String appVersion = sharedPreferences.getString(Constants.APK_VERSION, "");
        File apkFile = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).getAbsolutePath(), Utils.buildApkPath(appVersion, context.getPackageName()));
        if (apkFile.exists()) {
            // Starts an install only when the archive's package name and signatures match the
            // running app.
            if (apkFile.getName().endsWith(Constants.APK) && hasSameSignature(context, apkFile)) {
                Intent installIntent = new Intent();
                installIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                // Grants the installer read access to the content URI.
                installIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                installIntent.setAction(Intent.ACTION_VIEW);
                // Another app needs a FileProvider content URI to read the file. The authority
                // must match the declared provider.
                Uri contentUri = FileProvider.getUriForFile(context, "com.velvitix.leafdairy.fileProvider", apkFile);
                installIntent.setDataAndType(contentUri, "application/vnd.android.package-archive");
                context.startActivity(installIntent);
            }
            return true;
        } else {
            return false;
        }
    }

    /**
     * APK 包名及签名与当前应用一致
     */
    private static boolean hasSameSignature(Context context, File apkFile) {
        PackageManager packageManager = context.getPackageManager();
        PackageInfo archiveInfo = packageManager.getPackageArchiveInfo(apkFile.getAbsolutePath(), PackageManager.GET_SIGNATURES);
        // An unreadable archive, missing signatures or a different package name count as a
        // mismatch.
        if (archiveInfo == null || archiveInfo.signatures == null || archiveInfo.signatures.length == 0
                || !context.getPackageName().equals(archiveInfo.packageName)) {
            return false;
        }
        try {
            PackageInfo installedInfo = packageManager.getPackageInfo(context.getPackageName(), PackageManager.GET_SIGNATURES);
            // Arrays.equals compares every signature in order, so the APK needs the same signer
            // set as the installed app.
            return Arrays.equals(archiveInfo.signatures, installedInfo.signatures);
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }
}
