/*
 * Binds OrderDetailActivity's view fields to their layout ids, routes clicks on two of those views
 * to its onViewClicked, and undoes both in unbind. The one-argument constructor searches the
 * activity's decor view; the two-argument one accepts any root view. unbind may be called only
 * once, and after it the activity's view fields are null.
 */
package com.cylevan.aizhiqu.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.AppCompatImageView;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cylevan.aizhiqu.R;

public class OrderDetailActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which is how a second unbind call is detected.
   */
  private OrderDetailActivity target;

  /**
   * Kept only so unbind can remove the click listeners.
   */
  private View rlGroupDetailView;

  private View rlBgView;

  @UiThread
  public OrderDetailActivity_ViewBinding(OrderDetailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public OrderDetailActivity_ViewBinding(final OrderDetailActivity target, View source) {
    this.target = target;

    View view;
    // ButterKnife throws when an id is missing or the view has a different type, and the quoted
    // text names the field in that error.
    target.ivImg = Utils.findRequiredViewAsType(source, R.id.iv_img, "field 'ivImg'", AppCompatImageView.class);
    target.ivGroup = Utils.findRequiredViewAsType(source, R.id.iv_group, "field 'ivGroup'", AppCompatImageView.class);
    target.rlTag = Utils.findRequiredViewAsType(source, R.id.rl_tag, "field 'rlTag'", RelativeLayout.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.tvSeeNum = Utils.findRequiredViewAsType(source, R.id.tv_see_num, "field 'tvSeeNum'", TextView.class);
    target.ivPlayType = Utils.findRequiredViewAsType(source, R.id.iv_play_type, "field 'ivPlayType'", AppCompatImageView.class);
    target.tvMoney = Utils.findRequiredViewAsType(source, R.id.tv_money, "field 'tvMoney'", TextView.class);
    target.tvOrderPrice = Utils.findRequiredViewAsType(source, R.id.tv_order_price, "field 'tvOrderPrice'", TextView.class);
    target.tvOldPrice = Utils.findRequiredViewAsType(source, R.id.tv_old_price, "field 'tvOldPrice'", TextView.class);
    target.tvDistributionDiscount = Utils.findRequiredViewAsType(source, R.id.tv_distribution_discount, "field 'tvDistributionDiscount'", TextView.class);
    target.tvDiscount = Utils.findRequiredViewAsType(source, R.id.tv_discount, "field 'tvDiscount'", TextView.class);
    target.tvPointsDeduction = Utils.findRequiredViewAsType(source, R.id.tv_points_deduction, "field 'tvPointsDeduction'", TextView.class);
    target.tvRealPrice = Utils.findRequiredViewAsType(source, R.id.tv_real_price, "field 'tvRealPrice'", TextView.class);
    target.tvOrderNum = Utils.findRequiredViewAsType(source, R.id.tv_order_num, "field 'tvOrderNum'", TextView.class);
    target.tvCreateTime = Utils.findRequiredViewAsType(source, R.id.tv_create_time, "field 'tvCreateTime'", TextView.class);
    target.tvEndTime = Utils.findRequiredViewAsType(source, R.id.tv_end_time, "field 'tvEndTime'", TextView.class);
    target.rlEndTime = Utils.findRequiredViewAsType(source, R.id.rl_end_time, "field 'rlEndTime'", RelativeLayout.class);
    // Looked up as a plain View first so that the same instance can both fill the field and
    // receive the click listener.
    view = Utils.findRequiredView(source, R.id.rl_group_detail, "field 'rlGroupDetail' and method 'onViewClicked'");
    target.rlGroupDetail = Utils.castView(view, R.id.rl_group_detail, "field 'rlGroupDetail'", RelativeLayout.class);
    rlGroupDetailView = view;
    // DebouncingOnClickListener drops a click that comes right after another one, then passes the
    // clicked view to onViewClicked, which switches on its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvRefundState = Utils.findRequiredViewAsType(source, R.id.tv_refund_state, "field 'tvRefundState'", TextView.class);
    // rl_bg has no field on the activity; only its listener is bound, and the view reference is
    // kept for unbind.
    view = Utils.findRequiredView(source, R.id.rl_bg, "method 'onViewClicked'");
    rlBgView = view;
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
    OrderDetailActivity target = this.target;
    // A second call throws instead of repeating the cleanup.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulls the fields so the activity stops holding the views after unbinding.
    target.ivImg = null;
    target.ivGroup = null;
    target.rlTag = null;
    target.tvName = null;
    target.tvSeeNum = null;
    target.ivPlayType = null;
    target.tvMoney = null;
    target.tvOrderPrice = null;
    target.tvOldPrice = null;
    target.tvDistributionDiscount = null;
    target.tvDiscount = null;
    target.tvPointsDeduction = null;
    target.tvRealPrice = null;
    target.tvOrderNum = null;
    target.tvCreateTime = null;
    target.tvEndTime = null;
    target.rlEndTime = null;
    target.rlGroupDetail = null;
    target.tvRefundState = null;

    // Removing the listeners means the views no longer reference the anonymous listener and,
    // through it, the activity.
    rlGroupDetailView.setOnClickListener(null);
    rlGroupDetailView = null;
    rlBgView.setOnClickListener(null);
    rlBgView = null;
  }
}
