package com.velvitix.leafdairy.util;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.CountDownTimer;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.velvitix.leafdairy.R;
import com.velvitix.leafdairy.common.DisposableObserverV2;
import com.velvitix.leafdairy.common.HttpApi;
import com.velvitix.leafdairy.listener.OnResultListener;
import com.velvitix.leafdairy.service.UserService;

public class Utils {

    /**
     * 展示提示信息
     *
     * @param context 上下文
     * @param msg     提示信息
     */
    public static void showMsg(Context context, String msg) {
        Toast.makeText(context, msg, Toast.LENGTH_LONG).show();
    }

    /**
     * 设置带居中标题的自定义ActionBar
     */
    public static void backActionBar(AppCompatActivity appCompatActivity, String title) {
        ActionBar supportActionBar = appCompatActivity.getSupportActionBar();
        if (supportActionBar != null) {
            // WRAP_CONTENT width with CENTER gravity keeps the custom title centred in the bar.
            ActionBar.LayoutParams lp = new ActionBar.LayoutParams(ActionBar.LayoutParams.WRAP_CONTENT, ActionBar.LayoutParams.MATCH_PARENT, Gravity.CENTER);
            View view = LayoutInflater.from(appCompatActivity).inflate(R.layout.action_bar_layout, null);
            TextView actionBarTitle = view.findViewById(R.id.title);
            actionBarTitle.setText(title);
            supportActionBar.setCustomView(view, lp);
            // The custom view is shown and the default title hidden, so the title is not drawn
            // twice.
            supportActionBar.setDisplayShowCustomEnabled(true);
            supportActionBar.setDisplayShowTitleEnabled(false);

        }
    }

    /**
     * 构建 APK存储路径
     *
     * @param apkVersion 版本信息
     * @param path       路径
     * @return 最终路径
     */
    public static String buildApkPath(String apkVersion, String path) {
        // Example: path "com.x" and version "1.2" give "com.x/leafdiary_1.2.apk". Download,
        // install and delete build the path this same way.
        return path + Constants.APK_PATH + apkVersion + Constants.APK;
    }

    /**
     * 设置状态栏颜色
     *
     * @param activity Activity
     */
    public static void setStatusBar(Activity activity) {
        // The translucent flag must be cleared first, because a status bar colour has no effect
        // while it is set.
        Window window = activity.getWindow();
        // 取消透明状态栏
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        // 状态栏颜色
        window.setStatusBarColor(Color.parseColor("#EF9C95"));
    }

    /**
     * 获取手机验证码，发送成功后按钮倒计时
     *
     * @param activity     当前Activity
     * @param phoneText    手机号输入框
     * @param phoneCodeBtn 获取验证码按钮
     * @param isValid      是否要求手机号已注册
     */
    public static void sendPhoneCode(final Activity activity, EditText phoneText, final Button phoneCodeBtn, boolean isValid) {
        String telNumber = phoneText.getText().toString();
        // Only the trimmed length is checked, not that it is all digits; the untrimmed text is
        // sent.
        if (telNumber.trim().length() != 11) {
            showMsg(activity, "请输入11位手机号");
            return;
        }
        HttpApi.getInstance().subscribe(HttpApi.getInstance().create(UserService.class).getPhoneCode(telNumber, isValid), new DisposableObserverV2<Object>(new OnResultListener<Object>() {
            @Override
            public void success(Object resp) {
                showMsg(activity, "发送成功");
                // 60 s countdown with 1 s ticks. Each tick keeps the button disabled and shows
                // whole seconds left, e.g. 59400 ms shows "59秒". onFinish restores the label and
                // re-enables it.
                new CountDownTimer(60000, 1000) {
                    @Override
                    public void onTick(long l) {
                        phoneCodeBtn.setEnabled(false);
                        phoneCodeBtn.setText(l / 1000 + "秒");
                    }

                    @Override
                    public void onFinish() {
                        phoneCodeBtn.setText(R.string.phone_code_get);
                        phoneCodeBtn.setEnabled(true);
                    }
                }.start();
            }

            @Override
            public void fail(String msg) {
                showMsg(activity, msg);
            }
        }));
    }
}
