package com.velvitix.leafdairy.version;

import android.app.DownloadManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Environment;
import android.os.IBinder;
import android.text.TextUtils;

import com.velvitix.leafdairy.util.Constants;
import com.velvitix.leafdairy.util.Utils;

public class DownloadApkService extends Service {

    /**
     * Reads the URL and version saved in the VERSION preferences. Without a URL nothing is queued.
     */
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        SharedPreferences sharedPreferences = getSharedPreferences(Constants.VERSION, Context.MODE_PRIVATE);
        String downloadUrl = sharedPreferences.getString(Constants.DOWNLOAD_APK_URL, null);
        String apkVersion = sharedPreferences.getString(Constants.APK_VERSION, null);
        if (!TextUtils.isEmpty(downloadUrl)) {
            downloadApk(downloadUrl, apkVersion, this.getPackageName());
        }
        // enqueue hands the download to the system DownloadManager, so the service can stop at
        // once.
        stopSelf();
        return super.onStartCommand(intent, flags, startId);
    }

    private void downloadApk(String url, String apkVersion, String packageName) {
        DownloadManager.Request request = new DownloadManager.Request(Uri.parse(url));

        // 允许媒体扫描器扫描下载的文件
        request.allowScanningByMediaScanner();


        // 下载中及完成后在通知栏显示，并在下载管理界面可见
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
        request.setVisibleInDownloadsUi(true);

        // 设置通知标题、描述及下载后文件存放的位置
        request.setTitle("叶子日记更新");
        request.setDescription("正在下载");
        // Relative to the public Downloads folder; installApk and DelApkReceiver rebuild this path
        // to find the file.
        request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, Utils.buildApkPath(apkVersion, packageName));

        // 将下载请求放入队列
        DownloadManager downloadManager = (DownloadManager) getSystemService(DOWNLOAD_SERVICE);
        downloadManager.enqueue(request);
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Started-only service; binding is not supported.
        return null;
    }

}
