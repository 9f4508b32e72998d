/*
 * Binds OrderPackageActivity's RecyclerView field from the layout and clears it in unbind; the
 * one-argument constructor searches the activity's decor view.
 */
package com.cylevan.aizhiqu.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cylevan.aizhiqu.R;

public class OrderPackageActivity_ViewBinding implements Unbinder {
  private OrderPackageActivity target;

  @UiThread
  public OrderPackageActivity_ViewBinding(OrderPackageActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public OrderPackageActivity_ViewBinding(OrderPackageActivity target, View source) {
    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    OrderPackageActivity target = this.target;
    // A second unbind throws because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
  }
}
