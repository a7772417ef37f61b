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
 * Binds phone, phone_code and phone_code_btn to ForgetPwdActivity fields. submit_btn gets only a
 * click route, with no field.
 */
public class ForgetPwdActivity_ViewBinding implements Unbinder {
  private ForgetPwdActivity target;

  private View phoneCodeBtn;

  private View submitBtn;

  @UiThread
  public ForgetPwdActivity_ViewBinding(ForgetPwdActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ForgetPwdActivity_ViewBinding(final ForgetPwdActivity target, View source) {
    this.target = target;

    View view;
    target.phoneText = Utils.findRequiredViewAsType(source, R.id.phone, "field 'phoneText'", EditText.class);
    target.phoneCodeText = Utils.findRequiredViewAsType(source, R.id.phone_code, "field 'phoneCodeText'", EditText.class);
    view = Utils.findRequiredView(source, R.id.phone_code_btn, "field 'phoneCodeBtn' and method 'sendPhoneCode'");
    target.phoneCodeBtn = Utils.castView(view, R.id.phone_code_btn, "field 'phoneCodeBtn'", Button.class);
    phoneCodeBtn = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.sendPhoneCode();
      }
    });
    // submit_btn is kept only in submitBtn so that unbind can remove its listener.
    view = Utils.findRequiredView(source, R.id.submit_btn, "method 'submit'");
    submitBtn = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.submit();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ForgetPwdActivity target = this.target;
    // target is cleared on the first unbind, so a second call fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.phoneText = null;
    target.phoneCodeText = null;
    target.phoneCodeBtn = null;

    // Both clickable views drop their listeners so they no longer call into the activity.
    phoneCodeBtn.setOnClickListener(null);
    phoneCodeBtn = null;
    submitBtn.setOnClickListener(null);
    submitBtn = null;
  }
}
