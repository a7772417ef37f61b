package com.velvitix.leafdairy;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.velvitix.leafdairy.common.DisposableObserverV2;
import com.velvitix.leafdairy.common.HttpApi;
import com.velvitix.leafdairy.listener.OnResultListener;
import com.velvitix.leafdairy.service.LoginService;
import com.velvitix.leafdairy.util.GotoTargetActivityUtil;
import com.velvitix.leafdairy.util.TokenUtil;
import com.velvitix.leafdairy.util.Utils;

public class LoginActivity extends AppCompatActivity {

    @BindView(R.id.login_account)
    EditText accountText;
    @BindView(R.id.login_pwd)
    EditText pwdText;

    @OnClick(R.id.register)
    public void register() {
        startActivity(new Intent(this, RegisterActivity.class));
    }

    @OnClick(R.id.forget_pwd)
    public void forgetPwd() {
        startActivity(new Intent(this, ForgetPwdActivity.class));
    }

    @OnClick(R.id.login_btn)
    public void onLoginBtnClick() {
        //校验输入信息
        final String account = accountText.getText().toString();
        String password = pwdText.getText().toString();
        if (!validateParam(account, password)) {
            return;
        }

        //结果处理
        DisposableObserverV2<Object> disposableObserver = new DisposableObserverV2<>(new OnResultListener<Object>() {
            @Override
            public void success(Object response) {
                // The login response is taken to be the token string; any other type throws
                // ClassCastException.
                String token = (String) response;
                TokenUtil.saveToken(account, token);

                // After login, the targetActivity extra, if present, decides where to go;
                // otherwise MainActivity opens.
                Bundle bundle = getIntent().getExtras();
                if (bundle == null) {
                    gotoMainActivity();
                } else {
                    String targetName = bundle.getString(GotoTargetActivityUtil.TARGET_ACTIVITY);
                    if (targetName == null) {
                        gotoMainActivity();
                    } else {
                        GotoTargetActivityUtil.gotoTargetActivity(LoginActivity.this, targetName, true);
                    }
                }

            }

            @Override
            public void fail(String msg) {
                Utils.showMsg(LoginActivity.this, msg);
            }

        }, this);

        //调用服务
        HttpApi.getInstance().subscribe(HttpApi.getInstance()
                        .create(LoginService.class).login(account, password),
                disposableObserver
        );

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        //如果当前存在登录用户，自动跳转主页
        super.onCreate(savedInstanceState);
        // With a stored non-empty token the login layout is never set and ButterKnife.bind never
        // runs, so the bound fields stay null on that path.
        String token = TokenUtil.getToken();
        if (token == null || token.length() <= 0) {
            setContentView(R.layout.activity_login);
            ButterKnife.bind(this);
        } else {
            gotoMainActivity();
        }
    }

    /**
     * Empty is checked before length so an empty field gets its own message. The account must be
     * exactly 11 chars and the password at least 6; neither is trimmed.
     */
    private boolean validateParam(String account, String password) {
        if (account.length() == 0) {
            Utils.showMsg(this, "账号不能为空");
            return false;
        }
        if (account.length() != 11) {
            Utils.showMsg(this, "请输入11位手机号");
            return false;
        }
        if (password.length() == 0) {
            Utils.showMsg(this, "密码不能为空");
            return false;
        }
        if (password.length() < 6) {
            Utils.showMsg(this, "请输入至少6位的密码");
            return false;
        }
        return true;
    }

    private void gotoMainActivity() {
        startActivity(new Intent(LoginActivity.this, MainActivity.class));
        // finish() removes login from the back stack, so Back from MainActivity doesn't return
        // here.
        finish();
    }

    @OnClick(R.id.weixin_login)
    public void weixinLogin() {
    }

    @OnClick(R.id.weibo_login)
    public void weiboLogin() {
    }

    @OnClick(R.id.qq_login)
    public void qqLogin() {
    }

}
