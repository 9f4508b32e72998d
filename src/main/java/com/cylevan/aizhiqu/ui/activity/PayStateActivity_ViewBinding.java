/*
 * Connects PayStateActivity's tv_complete and tv_question to its onViewClicked through debouncing
 * listeners. It binds no fields in the activity, and only keeps the two views so unbind() can
 * remove their listeners.
 */
package com.cylevan.aizhiqu.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cylevan.aizhiqu.R;

public class PayStateActivity_ViewBinding implements Unbinder {
  private PayStateActivity target;

  private View tvCompleteView;
  private View tvQuestionView;

  @UiThread
  public PayStateActivity_ViewBinding(PayStateActivity target) {
    // Uses the window's decor view as the root for the lookups.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PayStateActivity_ViewBinding(final PayStateActivity target, View source) {
    this.target = target;

    View view;
    // Throws if the layout has no tv_complete, and the text names the method that needed it.
    view = Utils.findRequiredView(source, R.id.tv_complete, "method 'onViewClicked'");
    tvCompleteView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_question, "method 'onViewClicked'");
    tvQuestionView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    PayStateActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared first, so a second unbind() hits the null check and throws.
    this.target = null;

    // Dropping the listeners stops the views from keeping a reference to the activity.
    tvCompleteView.setOnClickListener(null);
    tvCompleteView = null;
    tvQuestionView.setOnClickListener(null);
    tvQuestionView = null;
  }
}
