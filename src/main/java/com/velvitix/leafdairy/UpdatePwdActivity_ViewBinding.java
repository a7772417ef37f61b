/*
 * Binds UpdatePwdActivity's three password EditText fields and its update button to views under a
 * root view, and clears them on unbind. The one-argument constructor uses the window's decor view
 * as root. Each lookup fails if the id is missing or has the wrong type, and the button gets a
 * debouncing click listener that calls updatePwd. unbind throws if called a second time.
 */
package com.velvitix.leafdairy;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class UpdatePwdActivity_ViewBinding implements Unbinder {
  private UpdatePwdActivity target;

  private View updatePwdBtn;

  @UiThread
  public UpdatePwdActivity_ViewBinding(UpdatePwdActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public UpdatePwdActivity_ViewBinding(final UpdatePwdActivity target, View source) {
    this.target = target;

    target.oldPwdText = Utils.findRequiredViewAsType(source, R.id.old_pwd, "field 'oldPwdText'", EditText.class);
    target.newPwdText = Utils.findRequiredViewAsType(source, R.id.new_pwd, "field 'newPwdText'", EditText.class);
    target.newPwdAgainText = Utils.findRequiredViewAsType(source, R.id.new_pwd_again, "field 'newPwdAgainText'", EditText.class);
    View view;
    view = Utils.findRequiredView(source, R.id.update_pwd_btn, "method 'updatePwd'");
    updatePwdBtn = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.updatePwd();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    UpdatePwdActivity target = this.target;
    // target is nulled before the fields are cleared, so any repeat call reaches this check and
    // throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.oldPwdText = null;
    target.newPwdText = null;
    target.newPwdAgainText = null;

    // Detaching the listener releases the activity reference captured by the anonymous class.
    updatePwdBtn.setOnClickListener(null);
    updatePwdBtn = null;
  }
}
