package com.velvitix.leafdairy;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

/**
 * Links ClockActivity.textView to R.id.clock_diary; each binding may be unbound only once.
 */
public class ClockActivity_ViewBinding implements Unbinder {
  private ClockActivity target;

  @UiThread
  public ClockActivity_ViewBinding(ClockActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ClockActivity_ViewBinding(ClockActivity target, View source) {
    this.target = target;

    target.textView = Utils.findRequiredViewAsType(source, R.id.clock_diary, "field 'textView'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ClockActivity target = this.target;
    // target is cleared on the first unbind, so a second call fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.textView = null;
  }
}
