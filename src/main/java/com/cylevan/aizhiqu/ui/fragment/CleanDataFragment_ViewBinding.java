/*
 * Wires two views of a CleanDataFragment layout, tv_clean and tv_cancel, to debounced listeners
 * that both call the fragment's onViewClicked(View) with the tapped view. No fragment fields are
 * set, so unbind only clears the target and detaches both listeners, and calling it twice throws.
 */
package com.cylevan.aizhiqu.ui.fragment;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cylevan.aizhiqu.R;

public class CleanDataFragment_ViewBinding implements Unbinder {
  private CleanDataFragment target;

  private View tvCleanClickView;

  private View tvCancelClickView;

  public CleanDataFragment_ViewBinding(final CleanDataFragment target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.tv_clean, "method 'onViewClicked'");
    tvCleanClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_cancel, "method 'onViewClicked'");
    tvCancelClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    // target doubles as the bound flag: null means unbind has already run.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    tvCleanClickView.setOnClickListener(null);
    tvCleanClickView = null;
    tvCancelClickView.setOnClickListener(null);
    tvCancelClickView = null;
  }
}
