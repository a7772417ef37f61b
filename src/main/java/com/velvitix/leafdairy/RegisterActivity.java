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

public class RegisterActivity extends AppCompatActivity {

    @BindView(R.id.phone)
    EditText phoneText;
    @BindView(R.id.phone_code)
    EditText phoneCodeText;
    @BindView(R.id.register_pwd)
    EditText pwdText;
    @BindView(R.id.register_pwd_again)
    EditText pwdAgainText;

    @BindView(R.id.phone_code_btn)
    Button phoneCodeBtn;

    @OnClick(R.id.phone_code_btn)
    public void sendPhoneCode() {
        // isValid false: the phone is not registered yet.
        Utils.sendPhoneCode(this, phoneText, phoneCodeBtn, false);
    }

    @OnClick(R.id.register_btn)
    public void register() {
        String phone = phoneText.getText().toString();
        if (phone.trim().length() != 11) {
            Utils.showMsg(RegisterActivity.this, "请输入11位手机号");
            return;
        }
        String pwd = pwdText.getText().toString();
        if (pwd.trim().length() < 6) {
            Utils.showMsg(RegisterActivity.this, "请输入至少6位的密码");
            return;
        }
        String pwdAgain = pwdAgainText.getText().toString();
        if (!pwd.equals(pwdAgain)) {
            Utils.showMsg(RegisterActivity.this, "两次输入的密码不一致");
            return;
        }
        // As in ForgetPwdActivity, the code is left for the server to check.
        String code = phoneCodeText.getText().toString();
        HttpApi.getInstance().subscribe(HttpApi.getInstance().create(UserService.class).register(phone, pwd, pwdAgain, code), new DisposableObserverV2<Object>(new OnResultListener<Object>() {
            @Override
            public void success(Object responseBody) {
                Utils.showMsg(RegisterActivity.this, "注册成功");
                RegisterActivity.this.finish();
            }

            @Override
            public void fail(String msg) {
                Utils.showMsg(RegisterActivity.this, msg);
            }
        }));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        Utils.setStatusBar(this);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register);
        Utils.backActionBar(this, "注册");

        ButterKnife.bind(this);
    }
}
