package com.velvitix.leafdairy;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.velvitix.leafdairy.common.DisposableObserverV2;
import com.velvitix.leafdairy.common.HttpApi;
import com.velvitix.leafdairy.listener.OnResultListener;
import com.velvitix.leafdairy.service.SuggestService;
import com.velvitix.leafdairy.util.Utils;

public class SuggestActivity extends AppCompatActivity {

    @BindView(R.id.suggest_title)
    EditText suggestTitleText;

    @BindView(R.id.suggest_content)
    EditText suggestContentText;

    @OnClick(R.id.suggest_save_btn)
    public void suggestSave() {
        String title = suggestTitleText.getText().toString();
        if (title.trim().length() == 0) {
            Utils.showMsg(this, "请输入标题");
            return;
        }
        String content = suggestContentText.getText().toString();
        if (content.trim().length() == 0) {
            Utils.showMsg(this, "请输入建议内容");
            return;
        }
        HttpApi.getInstance().subscribe(HttpApi.getInstance().create(SuggestService.class).saveSuggest(title, content), new DisposableObserverV2<Object>(new OnResultListener<Object>() {
            @Override
            public void success(Object response) {
                Utils.showMsg(SuggestActivity.this, "感谢您的建议");
                SuggestActivity.this.finish();
            }

            @Override
            public void fail(String msg) {
                Utils.showMsg(SuggestActivity.this, msg);
            }
        }, this));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        Utils.setStatusBar(this);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_suggest);
        Utils.backActionBar(this, "意见反馈");

        ButterKnife.bind(this);
    }
}
