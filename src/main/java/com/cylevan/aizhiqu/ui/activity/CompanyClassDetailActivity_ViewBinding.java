/*
 * Binds CompanyClassDetailActivity's view fields from its layout and routes clicks on the course
 * row to onViewClicked. Each required lookup throws an exception naming the field if the view is
 * missing or has the wrong type. unbind clears the fields and the row's listener, and it fails if
 * called a second time.
 */
package com.cylevan.aizhiqu.ui.activity;

import android.support.v7.widget.AppCompatImageView;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cylevan.aizhiqu.R;

public class CompanyClassDetailActivity_ViewBinding implements Unbinder {
  private CompanyClassDetailActivity target;

  /**
   * The course row has no field in the activity; it is kept only so unbind can remove its
   * listener.
   */
  private View rlClassListenerView;

  public CompanyClassDetailActivity_ViewBinding(CompanyClassDetailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public CompanyClassDetailActivity_ViewBinding(final CompanyClassDetailActivity target,
      View source) {
    this.target = target;

    View view;
    target.ivImg = Utils.findRequiredViewAsType(source, R.id.iv_img, "field 'ivImg'", AppCompatImageView.class);
    target.rlTag = Utils.findRequiredViewAsType(source, R.id.rl_tag, "field 'rlTag'", RelativeLayout.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.tvSeeNum = Utils.findRequiredViewAsType(source, R.id.tv_see_num, "field 'tvSeeNum'", TextView.class);
    target.ivPlayType = Utils.findRequiredViewAsType(source, R.id.iv_play_type, "field 'ivPlayType'", AppCompatImageView.class);
    target.tvMoney = Utils.findRequiredViewAsType(source, R.id.tv_money, "field 'tvMoney'", TextView.class);
    target.tvCompanyName = Utils.findRequiredViewAsType(source, R.id.tv_company_name, "field 'tvCompanyName'", TextView.class);
    target.tvStartTime = Utils.findRequiredViewAsType(source, R.id.tv_start_time, "field 'tvStartTime'", TextView.class);
    target.tvEndTime = Utils.findRequiredViewAsType(source, R.id.tv_end_time, "field 'tvEndTime'", TextView.class);
    // rl_class is looked up only for its click, and the click calls the parameterless
    // onViewClicked.
    view = Utils.findRequiredView(source, R.id.rl_class, "method 'onViewClicked'");
    rlClassListenerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  @Override
  public void unbind() {
    CompanyClassDetailActivity target = this.target;
    // A second unbind fails here because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivImg = null;
    target.rlTag = null;
    target.tvName = null;
    target.tvSeeNum = null;
    target.ivPlayType = null;
    target.tvMoney = null;
    target.tvCompanyName = null;
    target.tvStartTime = null;
    target.tvEndTime = null;

    // Detaching the listener stops the row from keeping a reference to the activity after unbind.
    rlClassListenerView.setOnClickListener(null);
    rlClassListenerView = null;
  }
}
