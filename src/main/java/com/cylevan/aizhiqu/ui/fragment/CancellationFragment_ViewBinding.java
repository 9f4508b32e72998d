/*
 * Wires the two click targets of a cancellation screen to the target's single onViewClicked(View)
 * method. Inside that method, the clicked view tells the two apart. The views are kept only so
 * unbind can detach their listeners.
 */
package com.cylevan.aizhiqu.ui.fragment;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cylevan.aizhiqu.R;

public class CancellationFragment_ViewBinding implements Unbinder {
  private CancellationFragment target;

  private View tvCancelView;

  private View tvOutView;

  public CancellationFragment_ViewBinding(final CancellationFragment target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.tv_cancel, "method 'onViewClicked'");
    tvCancelView = view;
    // DebouncingOnClickListener ignores a click that arrives too soon after a previous one, so
    // quick double taps reach onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_out, "method 'onViewClicked'");
    tvOutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    // Calling unbind a second time fails here, before any view is touched.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    // Removing the listeners drops the anonymous classes that hold the target, so the fragment is
    // no longer reachable through these views.
    tvCancelView.setOnClickListener(null);
    tvCancelView = null;
    tvOutView.setOnClickListener(null);
    tvOutView = null;
  }
}
