package com.velvitix.leafdairy.util;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

/**
 * 跳转到目标Activity
 */
public class GotoTargetActivityUtil {

    /**
     * 传递来源Activity类名的键
     */
    public static final String TARGET_ACTIVITY = "targetActivity";


    /**
     * 跳转到目标界面，不传递来源Activity信息
     */
    public static void gotoTargetActivity(Activity sourceActivity, String targetActivityPath, boolean isFinish) {
        // Passes isPutExtras as false, so the target gets no source class name.
        gotoTargetActivity(sourceActivity, targetActivityPath, false, isFinish);
    }

    /**
     * 跳转到目标目标界面
     *
     * @param sourceActivity     当前Activity
     * @param targetActivityPath 目标Activity
     */
    public static void gotoTargetActivity(Activity sourceActivity, String targetActivityPath, boolean isPutExtras, boolean isFinish) {
        try {
            // Class.forName needs the fully qualified class name. An unknown name goes to the
            // catch, so nothing is started or finished.
            Intent secondIntent = new Intent(sourceActivity, Class.forName(targetActivityPath));
            System.out.println("当前：" + sourceActivity);
            System.out.println("目标：" + targetActivityPath);
            if (isPutExtras) {
                Bundle bundle = new Bundle();
                // The source class name is stored under TARGET_ACTIVITY for the target to read.
                bundle.putString(TARGET_ACTIVITY, sourceActivity.getClass().getName());
                secondIntent.putExtras(bundle);
            }
            sourceActivity.startActivity(secondIntent);
            if (isFinish) {
                // finish runs only after startActivity, so the source closes once the launch has
                // been requested.
                sourceActivity.finish();
            }
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        }
    }
}
