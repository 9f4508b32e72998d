/*
 * Looks up the register screen's views by id under a root view, stores five of them in the
 * activity's fields, and sends clicks on four views to the activity's single onViewClicked
 * handler. The one-argument constructor uses the window's decor view as that root. unbind then
 * nulls the fields and detaches the listeners, and may run only once.
 */
package com.cylevan.aizhiqu.ui.activity;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cylevan.aizhiqu.R;

public class RegisterActivity_ViewBinding implements Unbinder {
  /**
   * Held until unbind; null afterwards marks the binding as cleared.
   */
  private RegisterActivity target;

  /**
   * Kept only so unbind can detach this view's click listener; the three view fields below serve
   * the same purpose.
   */
  private View btSmView;

  private View confirmView;

  private View xyView;

  private View zcView;

  public RegisterActivity_ViewBinding(RegisterActivity target) {
    // Binding against the decor view lets any view in the activity's whole window be found.
    this(target, target.getWindow().getDecorView());
  }

  public RegisterActivity_ViewBinding(final RegisterActivity target, View source) {
    this.target = target;

    View view;
    target.etPhone = Utils.findRequiredViewAsType(source, R.id.et_phone, "field 'etPhone'", EditText.class);
    target.etPwd = Utils.findRequiredViewAsType(source, R.id.et_pwd, "field 'etPwd'", EditText.class);
    target.etPwd2 = Utils.findRequiredViewAsType(source, R.id.et_pwd2, "field 'etPwd2'", EditText.class);
    target.checkBox = Utils.findRequiredViewAsType(source, R.id.checkbox, "field 'checkBox'", CheckBox.class);
    target.etSmCode = Utils.findRequiredViewAsType(source, R.id.et_sm_code, "field 'etSmCode'", EditText.class);
    // bt_sm is both stored as a field and given a click handler, so it is looked up once and then
    // cast to Button.
    view = Utils.findRequiredView(source, R.id.bt_sm, "field 'btSm' and method 'onViewClicked'");
    target.btSm = Utils.castView(view, R.id.bt_sm, "field 'btSm'", Button.class);
    btSmView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // The other three clickable views are not stored in the activity; only their listeners are
    // set, all calling the same onViewClicked, which must tell them apart by id.
    view = Utils.findRequiredView(source, R.id.bt_confirm, "method 'onViewClicked'");
    confirmView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_xy, "method 'onViewClicked'");
    xyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_zc, "method 'onViewClicked'");
    zcView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  public void unbind() {
    RegisterActivity target = this.target;
    // A second unbind fails here because the first one nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etPhone = null;
    target.etPwd = null;
    target.etPwd2 = null;
    target.checkBox = null;
    target.etSmCode = null;
    target.btSm = null;

    // Detaching the listeners drops the anonymous classes' references to the activity.
    btSmView.setOnClickListener(null);
    btSmView = null;
    confirmView.setOnClickListener(null);
    confirmView = null;
    xyView.setOnClickListener(null);
    xyView = null;
    zcView.setOnClickListener(null);
    zcView = null;
  }
}
