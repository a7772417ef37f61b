package com.velvitix.leafdairy;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

/**
 * Binds diary_content, save_diary and send_future_self to DiaryAddActivity fields, and routes the
 * two clickable ones to its handlers.
 */
public class DiaryAddActivity_ViewBinding implements Unbinder {
  private DiaryAddActivity target;

  private View saveDiary;

  private View sendFutureSelf;

  @UiThread
  public DiaryAddActivity_ViewBinding(DiaryAddActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DiaryAddActivity_ViewBinding(final DiaryAddActivity target, View source) {
    this.target = target;

    View view;
    target.editText = Utils.findRequiredViewAsType(source, R.id.diary_content, "field 'editText'", EditText.class);
    // save_diary is both stored as imageView and routed to saveDiary; findRequiredView throws if
    // the layout lacks the id.
    view = Utils.findRequiredView(source, R.id.save_diary, "field 'imageView' and method 'saveDiary'");
    target.imageView = Utils.castView(view, R.id.save_diary, "field 'imageView'", ImageView.class);
    saveDiary = view;
    // Debounced, so a quick double tap calls saveDiary once rather than sending two save requests.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.saveDiary();
      }
    });
    view = Utils.findRequiredView(source, R.id.send_future_self, "field 'sendFutureSelf' and method 'sendFutureSelf'");
    target.sendFutureSelf = Utils.castView(view, R.id.send_future_self, "field 'sendFutureSelf'", Button.class);
    sendFutureSelf = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.sendFutureSelf();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    DiaryAddActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.editText = null;
    target.imageView = null;
    target.sendFutureSelf = null;

    // Listeners are removed so the views no longer call into the activity after unbind.
    saveDiary.setOnClickListener(null);
    saveDiary = null;
    sendFutureSelf.setOnClickListener(null);
    sendFutureSelf = null;
  }
}
