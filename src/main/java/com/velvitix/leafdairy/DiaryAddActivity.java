package com.velvitix.leafdairy;

import android.app.DatePickerDialog;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.velvitix.leafdairy.common.DisposableObserverV2;
import com.velvitix.leafdairy.common.HttpApi;
import com.velvitix.leafdairy.listener.OnResultListener;
import com.velvitix.leafdairy.service.DiaryService;
import com.velvitix.leafdairy.util.Utils;

import java.util.Calendar;

public class DiaryAddActivity extends AppCompatActivity {

    @BindView(R.id.diary_content)
    EditText editText;

    @BindView(R.id.save_diary)
    ImageView imageView;

    @BindView(R.id.send_future_self)
    Button sendFutureSelf;

    /**
     * Server id of the saved diary. It stays null until saveDiary succeeds, and sendFutureSelf
     * does nothing while it is null.
     */
    private Long diaryId = null;

    @OnClick(R.id.save_diary)
    public void saveDiary() {
        String content = editText.getText().toString();
        // Whitespace-only input is rejected before any request, but the untrimmed text is what
        // gets sent.
        if (content.trim().length() == 0) {
            Utils.showMsg(this, "请输入日志");
            return;
        }
        HttpApi.getInstance().subscribe(HttpApi.getInstance().create(DiaryService.class).saveDiary(content), new DisposableObserverV2<Long>(new OnResultListener<Long>() {
            @Override
            public void success(Long response) {
                DiaryAddActivity.this.diaryId = response;
                Utils.showMsg(DiaryAddActivity.this, "保存成功");
                // After a save, the text is locked and the save icon is hidden so the same content
                // can't be saved twice. Only the send button stays usable.
                DiaryAddActivity.this.editText.setEnabled(false);
                DiaryAddActivity.this.imageView.setVisibility(View.GONE);
                DiaryAddActivity.this.sendFutureSelf.setVisibility(View.VISIBLE);
            }

            @Override
            public void fail(String msg) {
                Utils.showMsg(DiaryAddActivity.this, msg);
            }
        }, this));
    }

    @OnClick(R.id.send_future_self)
    public void sendFutureSelf() {
        if (diaryId == null) return;
        Calendar calendar = Calendar.getInstance();
        calendar.add(Calendar.DAY_OF_MONTH, 1);

        DatePickerDialog datePickerDialog = new DatePickerDialog(this, new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker datePicker, int year, int month, int day) {
                // DatePicker months are 0-based, hence +1; nothing is zero-padded, so month 2, day
                // 5 gives "<year>-3-5".
                String sendTime = year + "-" + (month + 1) + "-" + day;
                HttpApi.getInstance().subscribe(HttpApi.getInstance().create(DiaryService.class).sendFutureSelf(diaryId, sendTime), new DisposableObserverV2<Object>(new OnResultListener<Object>() {
                    @Override
                    public void success(Object response) {
                        DiaryAddActivity.this.finish();
                    }

                    @Override
                    public void fail(String msg) {
                        System.out.println("错误信息：" + msg);
                        Utils.showMsg(DiaryAddActivity.this, msg);
                    }
                }));
            }
        }, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));

        datePickerDialog.getDatePicker().setMinDate(calendar.getTimeInMillis());
        datePickerDialog.show();

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        Utils.setStatusBar(this);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_diary_add);
        ButterKnife.bind(this);

        Utils.backActionBar(this, "记录日记");
    }
}
