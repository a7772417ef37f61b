package com.velvitix.leafdairy;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

/**
 * Binds RegisterActivity's four text fields and phone_code_btn, and routes the two buttons to its
 * handlers.
 */
public class RegisterActivity_ViewBinding implements Unbinder {
  private RegisterActivity target;

  private View phoneCodeBtn;

  private View registerBtn;

  @UiThread
  public RegisterActivity_ViewBinding(RegisterActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RegisterActivity_ViewBinding(final RegisterActivity target, View source) {
    this.target = target;

    View view;
    target.phoneText = Utils.findRequiredViewAsType(source, R.id.phone, "field 'phoneText'", EditText.class);
    target.phoneCodeText = Utils.findRequiredViewAsType(source, R.id.phone_code, "field 'phoneCodeText'", EditText.class);
    target.pwdText = Utils.findRequiredViewAsType(source, R.id.register_pwd, "field 'pwdText'", EditText.class);
    target.pwdAgainText = Utils.findRequiredViewAsType(source, R.id.register_pwd_again, "field 'pwdAgainText'", EditText.class);
    view = Utils.findRequiredView(source, R.id.phone_code_btn, "field 'phoneCodeBtn' and method 'sendPhoneCode'");
    target.phoneCodeBtn = Utils.castView(view, R.id.phone_code_btn, "field 'phoneCodeBtn'", Button.class);
    phoneCodeBtn = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.sendPhoneCode();
      }
    });
    view = Utils.findRequiredView(source, R.id.register_btn, "method 'register'");
    registerBtn = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.register();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    RegisterActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.phoneText = null;
    target.phoneCodeText = null;
    target.pwdText = null;
    target.pwdAgainText = null;
    target.phoneCodeBtn = null;

    phoneCodeBtn.setOnClickListener(null);
    phoneCodeBtn = null;
    registerBtn.setOnClickListener(null);
    registerBtn = null;
  }
}
