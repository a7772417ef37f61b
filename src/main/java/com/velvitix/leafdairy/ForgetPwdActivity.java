package com.velvitix.leafdairy;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.Button;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.velvitix.leafdairy.common.DisposableObserverV2;
import com.velvitix.leafdairy.common.HttpApi;
import com.velvitix.leafdairy.listener.OnResultListener;
import com.velvitix.leafdairy.service.UserService;
import com.velvitix.leafdairy.util.Utils;

public class ForgetPwdActivity extends AppCompatActivity {

    @BindView(R.id.phone)
    EditText phoneText;
    @BindView(R.id.phone_code)
    EditText phoneCodeText;

    @BindView(R.id.phone_code_btn)
    Button phoneCodeBtn;

    @OnClick(R.id.phone_code_btn)
    public void sendPhoneCode() {
        // isValid true: the phone must be registered.
        Utils.sendPhoneCode(this, phoneText, phoneCodeBtn, true);
    }

    @OnClick(R.id.submit_btn)
    public void submit() {
        String phone = phoneText.getText().toString();
        if (phone.trim().length() != 11) {
            Utils.showMsg(ForgetPwdActivity.this, "请输入11位手机号");
            return;
        }

        // The code is not checked locally; an empty code is sent as-is and left for the server to
        // reject.
        String code = phoneCodeText.getText().toString();
        HttpApi.getInstance().subscribe(HttpApi.getInstance().create(UserService.class).forgetPwd(phone, code), new DisposableObserverV2<Object>(new OnResultListener<Object>() {
            @Override
            public void success(Object responseBody) {
                Utils.showMsg(ForgetPwdActivity.this, "密码已经通过短信发送到您的手机");
                // Closes the screen only on success; on failure the user stays to retry.
                ForgetPwdActivity.this.finish();
            }

            @Override
            public void fail(String msg) {
                Utils.showMsg(ForgetPwdActivity.this, msg);
            }
        }));
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        Utils.setStatusBar(this);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_forget_pwd);
        Utils.backActionBar(this, "找回密码");

        ButterKnife.bind(this);
    }
}
