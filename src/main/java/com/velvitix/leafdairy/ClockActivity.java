package com.velvitix.leafdairy;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.velvitix.leafdairy.common.DisposableObserverV2;
import com.velvitix.leafdairy.common.HttpApi;
import com.velvitix.leafdairy.listener.OnResultListener;
import com.velvitix.leafdairy.service.LoginService;
import com.velvitix.leafdairy.util.Utils;
import com.xiaomi.mipush.sdk.MiPushMessage;

import java.io.Serializable;

public class ClockActivity extends AppCompatActivity {

    @BindView(R.id.clock_diary)
    TextView textView;

    /**
     * Static, so it outlives this activity: a launch without a key_message extra shows the text
     * kept from an earlier launch, or "" if none came yet.
     */
    private static String content = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        Utils.setStatusBar(this);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_clock);
        Utils.backActionBar(this, "过去的自己");

        ButterKnife.bind(this);

        Intent intent = getIntent();
        Serializable message = intent.getSerializableExtra("key_message");
        if (message != null) {
            // The cast assumes the extra is a MiPushMessage; any other Serializable under
            // key_message throws ClassCastException here.
            MiPushMessage msg = (MiPushMessage) message;
            content = msg.getContent();
        }

        // The text is set only after ping succeeds; on failure the view keeps its layout text and
        // only a message is shown.
        HttpApi.getInstance().subscribe(HttpApi.getInstance().create(LoginService.class).ping(), new DisposableObserverV2<Object>(new OnResultListener() {

            @Override
            public void success(Object o) {
                textView.setText(content);
            }

            @Override
            public void fail(String msg) {
                Utils.showMsg(ClockActivity.this, "登录失效");
            }
        }, this));


    }
}
