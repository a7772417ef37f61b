package com.velvitix.leafdairy;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

/**
 * Binds the two EditTexts as fields; the six clickable views are kept only so unbind can clear
 * their listeners.
 */
public class LoginActivity_ViewBinding implements Unbinder {
  private LoginActivity target;

  private View loginBtn;

  private View register;

  private View forgetPwd;

  private View qqLogin;

  private View weixinLogin;

  private View weiboLogin;

  @UiThread
  public LoginActivity_ViewBinding(LoginActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Every id below must exist in the source view, or findRequiredView throws. This fits only once
   * activity_login is set, which LoginActivity does only when no token is stored.
   */
  @UiThread
  public LoginActivity_ViewBinding(final LoginActivity target, View source) {
    this.target = target;

    View view;
    target.accountText = Utils.findRequiredViewAsType(source, R.id.login_account, "field 'accountText'", EditText.class);
    target.pwdText = Utils.findRequiredViewAsType(source, R.id.login_pwd, "field 'pwdText'", EditText.class);
    view = Utils.findRequiredView(source, R.id.login_btn, "method 'onLoginBtnClick'");
    loginBtn = view;
    // Debounced, so a quick double tap sends one login request rather than two.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onLoginBtnClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.register, "method 'register'");
    register = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.register();
      }
    });
    view = Utils.findRequiredView(source, R.id.forget_pwd, "method 'forgetPwd'");
    forgetPwd = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.forgetPwd();
      }
    });
    view = Utils.findRequiredView(source, R.id.qq_login, "method 'qqLogin'");
    qqLogin = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.qqLogin();
      }
    });
    view = Utils.findRequiredView(source, R.id.weixin_login, "method 'weixinLogin'");
    weixinLogin = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.weixinLogin();
      }
    });
    view = Utils.findRequiredView(source, R.id.weibo_login, "method 'weiboLogin'");
    weiboLogin = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.weiboLogin();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    LoginActivity target = this.target;
    // target is cleared on the first unbind, so a second call fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.accountText = null;
    target.pwdText = null;

    // Each stored view drops its listener before its reference is cleared, so none still calls
    // into the activity.
    loginBtn.setOnClickListener(null);
    loginBtn = null;
    register.setOnClickListener(null);
    register = null;
    forgetPwd.setOnClickListener(null);
    forgetPwd = null;
    qqLogin.setOnClickListener(null);
    qqLogin = null;
    weixinLogin.setOnClickListener(null);
    weixinLogin = null;
    weiboLogin.setOnClickListener(null);
    weiboLogin = null;
  }
}
