/*
 * Lets the user change a password. onCreate sets the status bar, layout, view bindings and a back
 * action bar, and a click on the update button runs updatePwd. updatePwd stops at the first failed
 * check with a message: each of the three inputs needs at least 6 characters after trimming, and
 * the two new entries must match. Only then does it send the change through HttpApi, closing the
 * screen on success and showing the error text otherwise.
 */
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
import com.velvitix.leafdairy.service.UserService;
import com.velvitix.leafdairy.util.Utils;

public class UpdatePwdActivity extends AppCompatActivity {

    @BindView(R.id.old_pwd)
    EditText oldPwdText;

    @BindView(R.id.new_pwd)
    EditText newPwdText;

    @BindView(R.id.new_pwd_again)
    EditText newPwdAgainText;

    @OnClick(R.id.update_pwd_btn)
    public void updatePwd(){
        String oldPwd = oldPwdText.getText().toString();
        // Trimming is only for the length test; the untrimmed text is sent, so "abcdef " passes (6
        // after trim) and goes out with its trailing space.
        if(oldPwd.trim().length() < 6){
            Utils.showMsg(this,"请输入至少6位旧密码");
            return;
        }
        String newPwd = newPwdText.getText().toString();
        if(newPwd.trim().length() < 6){
            Utils.showMsg(this,"请输入至少6位新密码");
            return;
        }
        String newPwdAgain = newPwdAgainText.getText().toString();
        if(newPwdAgain.trim().length() < 6){
            Utils.showMsg(this,"请再次输入至少6位新密码");
            return;
        }
        // Compares untrimmed text, so entries that differ only in surrounding spaces count as a
        // mismatch.
        if(!newPwd.equals(newPwdAgain)){
            Utils.showMsg(this,"两次输入的新密码不一致");
            return;
        }
        HttpApi.getInstance().subscribe(
            HttpApi.getInstance().create(UserService.class).updatePwd(oldPwd,newPwd,newPwdAgain),
            new DisposableObserverV2<>(new OnResultListener() {
                @Override
                public void success(Object data) {
                    finish();
                }
                @Override
                public void fail(String errorMsg) {
                    Utils.showMsg(UpdatePwdActivity.this,errorMsg);
                }
            })
        );
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        Utils.setStatusBar(this);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_update_pwd);
        // Must follow setContentView so the bound ids exist in the inflated layout.
        ButterKnife.bind(this);
        Utils.backActionBar(this,"修改密码");
    }

}
