/*
 * Binds a DiscountNumFragment to its layout. Three views go into the fragment's fields, and two of
 * them, bt_confirm and iv_close, get debounced listeners that pass the tapped view to
 * onViewClicked(View). unbind nulls those fields, detaches both listeners and drops the target,
 * and it throws if called a second time.
 */
package com.cylevan.aizhiqu.ui.fragment;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cylevan.aizhiqu.R;

public class DiscountNumFragment_ViewBinding implements Unbinder {
  private DiscountNumFragment target;

  private View btConfirmClickView;

  private View ivCloseClickView;

  public DiscountNumFragment_ViewBinding(final DiscountNumFragment target, View source) {
    this.target = target;

    target.etNum = Utils.findRequiredViewAsType(source, R.id.et_num, "field 'etNum'", EditText.class);
    target.tvUseless = Utils.findRequiredViewAsType(source, R.id.tv_useless, "field 'tvUseless'", TextView.class);
    View view;
    // bt_confirm is both a field and a click target, so one lookup feeds both the cast and the
    // listener.
    view = Utils.findRequiredView(source, R.id.bt_confirm, "field 'btConfirm' and method 'onViewClicked'");
    target.btConfirm = Utils.castView(view, R.id.bt_confirm, "field 'btConfirm'", Button.class);
    btConfirmClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_close, "method 'onViewClicked'");
    ivCloseClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    // Copied to a local first because this.target is nulled before the fragment's fields are
    // cleared.
    DiscountNumFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etNum = null;
    target.tvUseless = null;
    target.btConfirm = null;

    // Detaching the listeners releases the fragment that the anonymous listeners captured.
    btConfirmClickView.setOnClickListener(null);
    btConfirmClickView = null;
    ivCloseClickView.setOnClickListener(null);
    ivCloseClickView = null;
  }
}
