package com.velvitix.leafdairy;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.DatePicker;
import android.widget.ListView;

import com.velvitix.leafdairy.adapter.DiaryAdapter;
import com.velvitix.leafdairy.bvo.AppVersion;
import com.velvitix.leafdairy.bvo.Diary;
import com.velvitix.leafdairy.common.DisposableObserverV2;
import com.velvitix.leafdairy.common.HttpApi;
import com.velvitix.leafdairy.layout.RefreshLayout;
import com.velvitix.leafdairy.listener.OnResultListener;
import com.velvitix.leafdairy.service.AppVersionService;
import com.velvitix.leafdairy.util.Constants;
import com.velvitix.leafdairy.util.Utils;
import com.velvitix.leafdairy.version.DownloadApkService;
import com.velvitix.leafdairy.version.VersionUpdateUtil;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * 日记列表：RefreshLayout 下拉刷新、上拉加载，读写这里的分页状态
 */
public class MainActivity extends AppCompatActivity {

    public static List<Diary> diaryList = new ArrayList<>();

    public static int pageNo = 1;

    public static int pageSize = 10;

    /**
     * 按日查看的日期（y-M-d），为 null 时查看全部日记
     */
    public static String createDateStr;

    public static DiaryAdapter adapter;

    private static final String[] MENU = {"记录日记", "按日查看", "全部日记", "意见反馈", "修改密码"};

    private RefreshLayout refreshLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        Utils.setStatusBar(this);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        Utils.backActionBar(this, "叶子日记");

        adapter = new DiaryAdapter(this, R.layout.diary_item, diaryList);
        ((ListView) findViewById(R.id.diary_list)).setAdapter(adapter);
        refreshLayout = findViewById(R.id.refresh_layout);
        refreshLayout.startRefreshing();
        checkVersion();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        for (int i = 0; i < MENU.length; i++) {
            menu.add(Menu.NONE, i, i, MENU[i]);
        }
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case 0:
                startActivity(new Intent(this, DiaryAddActivity.class));
                break;
            case 1:
                chooseDay();
                break;
            case 2:
                createDateStr = null;
                refreshLayout.startRefreshing();
                break;
            case 3:
                startActivity(new Intent(this, SuggestActivity.class));
                break;
            case 4:
                startActivity(new Intent(this, UpdatePwdActivity.class));
                break;
            default:
                return super.onOptionsItemSelected(item);
        }
        return true;
    }

    /**
     * 选择日期，只看当天的日记
     */
    private void chooseDay() {
        Calendar calendar = Calendar.getInstance();
        new DatePickerDialog(this, new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker datePicker, int year, int month, int day) {
                // Same form as DiaryAddActivity writes: y-M-d, not zero-padded.
                createDateStr = year + "-" + (month + 1) + "-" + day;
                refreshLayout.startRefreshing();
            }
        }, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH)).show();
    }

    /**
     * 检查新版本：有新版时记下版本与下载地址，并提示更新
     */
    private void checkVersion() {
        String versionName;
        try {
            versionName = getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return;
        }
        HttpApi.getInstance().subscribe(HttpApi.getInstance().create(AppVersionService.class).getLatestVersion(versionName), new DisposableObserverV2<AppVersion>(new OnResultListener<AppVersion>() {
            @Override
            public void success(AppVersion appVersion) {
                // data is null when this version is the latest.
                if (appVersion == null) {
                    return;
                }
                getSharedPreferences(Constants.VERSION, MODE_PRIVATE).edit()
                        .putString(Constants.APK_VERSION, appVersion.getAppVersion())
                        .putString(Constants.DOWNLOAD_APK_URL, appVersion.getAppUrl())
                        .apply();
                AlertDialog.Builder builder = new AlertDialog.Builder(MainActivity.this)
                        .setTitle("发现新版本 " + appVersion.getAppVersion())
                        .setMessage(appVersion.getUpdateInfo())
                        .setPositiveButton("更新", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // installApk returns false while the APK is not downloaded yet.
                                if (!VersionUpdateUtil.installApk(MainActivity.this)) {
                                    startService(new Intent(MainActivity.this, DownloadApkService.class));
                                }
                            }
                        });
                if (Integer.valueOf(1).equals(appVersion.getUpdateForce())) {
                    builder.setCancelable(false);
                } else {
                    builder.setNegativeButton("取消", null);
                }
                builder.show();
            }

            @Override
            public void fail(String msg) {
                Utils.showMsg(MainActivity.this, msg);
            }
        }));
    }
}
