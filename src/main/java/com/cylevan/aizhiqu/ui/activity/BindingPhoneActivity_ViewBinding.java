/*
 * Links BindingPhoneActivity's view fields to the views in its layout. It also sends clicks on the
 * get-code link and the confirm button to onViewClicked, and unbind() undoes all of it.
 */
package com.cylevan.aizhiqu.ui.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cylevan.aizhiqu.R;

public class BindingPhoneActivity_ViewBinding implements Unbinder {
  private BindingPhoneActivity target;

  private View tvGetCodeView;
  private View btConfirmView;

  public BindingPhoneActivity_ViewBinding(BindingPhoneActivity target) {
    // The one-argument form searches the activity's whole window for the views.
    this(target, target.getWindow().getDecorView());
  }

  public BindingPhoneActivity_ViewBinding(final BindingPhoneActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType fails at once if the id is missing or the view has a different type,
    // so the layout must contain every bound id.
    target.etPhone = Utils.findRequiredViewAsType(source, R.id.et_phone, "field 'etPhone'", EditText.class);
    target.llPhoneError = Utils.findRequiredViewAsType(source, R.id.ll_phone_error, "field 'llPhoneError'", LinearLayout.class);
    target.tvPhoneLine = Utils.findRequiredViewAsType(source, R.id.tv_phone_line, "field 'tvPhoneLine'", TextView.class);
    target.etCode = Utils.findRequiredViewAsType(source, R.id.et_code, "field 'etCode'", EditText.class);
    target.llCodeError = Utils.findRequiredViewAsType(source, R.id.ll_code_error, "field 'llCodeError'", LinearLayout.class);
    View view;
    view = Utils.findRequiredView(source, R.id.tv_get_code, "field 'tvGetCode' and method 'onViewClicked'");
    target.tvGetCode = Utils.castView(view, R.id.tv_get_code, "field 'tvGetCode'", TextView.class);
    tvGetCodeView = view;
    // A debouncing listener drops rapid repeat taps, so the activity's click handler receives a
    // single call.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvCodeLine = Utils.findRequiredViewAsType(source, R.id.tv_code_line, "field 'tvCodeLine'", TextView.class);
    view = Utils.findRequiredView(source, R.id.bt_confirm, "field 'btConfirm' and method 'onViewClicked'");
    target.btConfirm = Utils.castView(view, R.id.bt_confirm, "field 'btConfirm'", Button.class);
    btConfirmView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvPhone = Utils.findRequiredViewAsType(source, R.id.tv_phone, "field 'tvPhone'", TextView.class);
  }

  @Override
  public void unbind() {
    BindingPhoneActivity target = this.target;
    // Calling unbind a second time throws, because target has already been cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etPhone = null;
    target.llPhoneError = null;
    target.tvPhoneLine = null;
    target.etCode = null;
    target.llCodeError = null;
    target.tvGetCode = null;
    target.tvCodeLine = null;
    target.btConfirm = null;
    target.tvPhone = null;

    // Removing the listeners matters: each anonymous listener holds a reference to the activity.
    tvGetCodeView.setOnClickListener(null);
    tvGetCodeView = null;
    btConfirmView.setOnClickListener(null);
    btConfirmView = null;
  }
}
