package com.velvitix.leafdairy.util;

/**
 * 常量
 */
public class Constants {

    /**
     * 当前版本
     */
    public static final String VERSION = "version";

    /**
     * 新版APK版本
     */
    public static final String APK_VERSION = "apk_version";

    /**
     * APK下载地址
     */
    public static final String DOWNLOAD_APK_URL = "download_url";

    /**
     * Suffix added by buildApkPath; installApk also requires the file name to end with it.
     */
    public static final String APK = ".apk";

    /**
     * APK 下载中，及完成后路径
     */
    public static final String APK_PATH = "/leafdiary_";
}
