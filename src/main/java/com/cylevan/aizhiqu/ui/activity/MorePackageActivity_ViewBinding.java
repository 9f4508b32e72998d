/*
 * Looks up MorePackageActivity's recycler view and refresh layout by id from a root view, the
 * decor view by default, and assigns them to its fields. unbind drops the target reference before
 * nulling the fields, so a second call throws IllegalStateException.
 */
package com.cylevan.aizhiqu.ui.activity;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cylevan.aizhiqu.R;

public class MorePackageActivity_ViewBinding implements Unbinder {
  private MorePackageActivity target;

  public MorePackageActivity_ViewBinding(MorePackageActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public MorePackageActivity_ViewBinding(MorePackageActivity target, View source) {
    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'refreshLayout'", SwipeRefreshLayout.class);
  }

  @Override
  public void unbind() {
    MorePackageActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.refreshLayout = null;
  }
}
