/*
 * Construction wires AllClassActivity's fields and click handlers to its layout's views, and
 * unbind undoes both. The constructor looks up each required view and casts it to the field's
 * type. It also stores the four clickable views so unbind can remove their listeners. unbind
 * clears the target reference first, so each binding supports one unbind.
 */
package com.cylevan.aizhiqu.ui.activity;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cylevan.aizhiqu.R;

/**
 * Binds AllClassActivity's views in fragment_class, the layout it shares with ClassFragment.
 * ll_all, ll_heat, ll_price and rl_search all call onViewClicked, which tells them apart by id.
 */
public class AllClassActivity_ViewBinding implements Unbinder {
  /**
   * target is non-null from construction until unbind; unbind uses null to detect a repeated call.
   */
  private AllClassActivity target;

  /**
   * The clickable views are kept here because only ll_all also has a field on the target.
   */
  private View llAllClickView;

  private View llHeatClickView;

  private View llPriceClickView;

  private View rlSearchClickView;

  /**
   * Looks views up under the decor view, so the content view must already be set.
   */
  public AllClassActivity_ViewBinding(AllClassActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public AllClassActivity_ViewBinding(final AllClassActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws IllegalStateException when the id is absent from source or the
    // view has another type. A mismatched layout therefore fails at bind time.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    // The annotation names R.id.refresh, but the shared layout gives its SwipeRefreshLayout the id
    // refresh_layout (the id ClassFragment_ViewBinding looks up), so that id is looked up here.
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'refreshLayout'", SwipeRefreshLayout.class);
    view = Utils.findRequiredView(source, R.id.ll_all, "field 'llAll' and method 'onViewClicked'");
    // The view is looked up once and cast separately, so the same instance serves as both the
    // field and the click target.
    target.llAll = Utils.castView(view, R.id.ll_all, "field 'llAll'", LinearLayout.class);
    llAllClickView = view;
    // DebouncingOnClickListener drops a click that arrives while an earlier debounced click is
    // still pending, so a fast double tap calls onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvAll = Utils.findRequiredViewAsType(source, R.id.tv_all, "field 'tvAll'", TextView.class);
    target.ivAll = Utils.findRequiredViewAsType(source, R.id.iv_all, "field 'ivAll'", AppCompatImageView.class);
    target.tvPrice = Utils.findRequiredViewAsType(source, R.id.tv_price, "field 'tvPrice'", TextView.class);
    target.ivPriceUpArrow = Utils.findRequiredViewAsType(source, R.id.iv_price_up_arrow, "field 'ivPriceUpArrow'", AppCompatImageView.class);
    target.ivPriceDownArrow = Utils.findRequiredViewAsType(source, R.id.iv_price_down_arrow, "field 'ivPriceDownArrow'", AppCompatImageView.class);
    target.ivHeatUpArrow = Utils.findRequiredViewAsType(source, R.id.iv_heat_up_arrow, "field 'ivHeatUpArrow'", AppCompatImageView.class);
    target.ivHeatDownArrow = Utils.findRequiredViewAsType(source, R.id.iv_heat_down_arrow, "field 'ivHeatDownArrow'", AppCompatImageView.class);
    target.tvHeat = Utils.findRequiredViewAsType(source, R.id.tv_heat, "field 'tvHeat'", TextView.class);
    // ll_heat, ll_price and rl_search have no fields on the target; their views are held only in
    // the ClickView fields.
    view = Utils.findRequiredView(source, R.id.ll_heat, "method 'onViewClicked'");
    llHeatClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_price, "method 'onViewClicked'");
    llPriceClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_search, "method 'onViewClicked'");
    rlSearchClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    // The target is copied to a local before the field is cleared, so the remaining steps can
    // still reach it.
    AllClassActivity target = this.target;
    // A second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After unbind these fields are null, so activity code that touches them then throws
    // NullPointerException.
    target.recyclerView = null;
    target.refreshLayout = null;
    target.llAll = null;
    target.tvAll = null;
    target.ivAll = null;
    target.tvPrice = null;
    target.ivPriceUpArrow = null;
    target.ivPriceDownArrow = null;
    target.ivHeatUpArrow = null;
    target.ivHeatDownArrow = null;
    target.tvHeat = null;

    // Detaching the listeners drops the anonymous classes' hold on the target.
    llAllClickView.setOnClickListener(null);
    // Each click view reference is dropped after its listener is removed, leaving this object
    // holding no view.
    llAllClickView = null;
    llHeatClickView.setOnClickListener(null);
    llHeatClickView = null;
    llPriceClickView.setOnClickListener(null);
    llPriceClickView = null;
    rlSearchClickView.setOnClickListener(null);
    rlSearchClickView = null;
  }
}
