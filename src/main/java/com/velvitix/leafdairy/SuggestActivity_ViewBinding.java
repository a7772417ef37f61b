/*
 * Wires SuggestActivity's title and content EditText fields and its save button to views under a
 * root view, and undoes that wiring on unbind. The one-argument constructor uses the window's
 * decor view as that root. The other looks up each id, failing if a view is missing or of the
 * wrong type, and gives the button a debouncing click listener that calls suggestSave. unbind may
 * run once; a second call throws because target is already null.
 */
package com.velvitix.leafdairy;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class SuggestActivity_ViewBinding implements Unbinder {
  private SuggestActivity target;

  private View suggestSaveBtn;

  @UiThread
  public SuggestActivity_ViewBinding(SuggestActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SuggestActivity_ViewBinding(final SuggestActivity target, View source) {
    this.target = target;

    target.suggestTitleText = Utils.findRequiredViewAsType(source, R.id.suggest_title, "field 'suggestTitleText'", EditText.class);
    target.suggestContentText = Utils.findRequiredViewAsType(source, R.id.suggest_content, "field 'suggestContentText'", EditText.class);
    View view;
    view = Utils.findRequiredView(source, R.id.suggest_save_btn, "method 'suggestSave'");
    suggestSaveBtn = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.suggestSave();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SuggestActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.suggestTitleText = null;
    target.suggestContentText = null;

    // Clearing the listener drops the anonymous class's reference to the activity, which the
    // button would otherwise keep.
    suggestSaveBtn.setOnClickListener(null);
    suggestSaveBtn = null;
  }
}
