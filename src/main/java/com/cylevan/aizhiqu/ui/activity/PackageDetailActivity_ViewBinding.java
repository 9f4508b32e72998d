/*
 * Binds PackageDetailActivity's annotated view fields and its onViewClicked handler to the views
 * of the layout it is given. The one-argument constructor uses the activity window's decor view as
 * the root. The main constructor looks up each id, casts the view and stores it in the activity,
 * and gives each of the five clickable ids a debouncing listener that calls onViewClicked. It also
 * keeps those five views itself, so unbind() can remove their listeners and clear the activity's
 * fields.
 */
package com.cylevan.aizhiqu.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cylevan.aizhiqu.R;

public class PackageDetailActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind(), which is how a second unbind() is detected.
   */
  private PackageDetailActivity target;

  /**
   * Kept only to remove the listeners in unbind(). tv_go_home and tv_share have no field in the
   * activity and are held nowhere else.
   */
  private View toolbarSubtitleView;
  private View tvBuyVipView;
  private View tvBuyNowView;
  private View tvGoHomeView;
  private View tvShareView;

  @UiThread
  public PackageDetailActivity_ViewBinding(PackageDetailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PackageDetailActivity_ViewBinding(final PackageDetailActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the layout has no view with this id, and the text names the field
    // and method that needed it.
    view = Utils.findRequiredView(source, R.id.toolbar_subtitle, "field 'toolbarSubtitle' and method 'onViewClicked'");
    target.toolbarSubtitle = Utils.castView(view, R.id.toolbar_subtitle, "field 'toolbarSubtitle'", TextView.class);
    toolbarSubtitleView = view;
    // DebouncingOnClickListener drops further clicks until the main thread re-enables it, so a
    // quick double tap gives only one onViewClicked call.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // findRequiredViewAsType does the lookup and the cast in one step, and it fails the same way
    // if the view is missing.
    target.ivBg = Utils.findRequiredViewAsType(source, R.id.iv_bg, "field 'ivBg'", AppCompatImageView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.tvDes = Utils.findRequiredViewAsType(source, R.id.tv_des, "field 'tvDes'", TextView.class);
    target.tvSeeNum = Utils.findRequiredViewAsType(source, R.id.tv_see_num, "field 'tvSeeNum'", TextView.class);
    target.tvMoney = Utils.findRequiredViewAsType(source, R.id.tv_money, "field 'tvMoney'", TextView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    // The ll_tag view goes into the field named llBottom.
    target.llBottom = Utils.findRequiredViewAsType(source, R.id.ll_tag, "field 'llBottom'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_buy_vip, "field 'tvBuyVip' and method 'onViewClicked'");
    target.tvBuyVip = Utils.castView(view, R.id.tv_buy_vip, "field 'tvBuyVip'", TextView.class);
    tvBuyVipView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_buy_now, "field 'tvBuyNow' and method 'onViewClicked'");
    target.tvBuyNow = Utils.castView(view, R.id.tv_buy_now, "field 'tvBuyNow'", TextView.class);
    tvBuyNowView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_go_home, "method 'onViewClicked'");
    tvGoHomeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_share, "method 'onViewClicked'");
    tvShareView = view;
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
    PackageDetailActivity target = this.target;
    // A null target means the bindings were already cleared, so calling unbind() twice throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbarSubtitle = null;
    target.ivBg = null;
    target.tvName = null;
    target.tvDes = null;
    target.tvSeeNum = null;
    target.tvMoney = null;
    target.recyclerView = null;
    target.llBottom = null;
    target.tvBuyVip = null;
    target.tvBuyNow = null;

    // Removing the listeners stops these views from keeping a reference to the activity after
    // unbind.
    toolbarSubtitleView.setOnClickListener(null);
    toolbarSubtitleView = null;
    tvBuyVipView.setOnClickListener(null);
    tvBuyVipView = null;
    tvBuyNowView.setOnClickListener(null);
    tvBuyNowView = null;
    tvGoHomeView.setOnClickListener(null);
    tvGoHomeView = null;
    tvShareView.setOnClickListener(null);
    tvShareView = null;
  }
}
