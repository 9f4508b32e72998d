/*
 * Finds the completed-course screen's RecyclerView and SwipeRefreshLayout by id and fills its
 * fields, and unbind sets both to null.
 */
package com.cylevan.aizhiqu.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cylevan.aizhiqu.R;

public class CompleteClassActivity_ViewBinding implements Unbinder {
  private CompleteClassActivity target;

  @UiThread
  public CompleteClassActivity_ViewBinding(CompleteClassActivity target) {
    // The decor view is the search root, so this must run after the activity's content view is
    // set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CompleteClassActivity_ViewBinding(CompleteClassActivity target, View source) {
    this.target = target;

    // Throws if the id is missing or has another view type, naming the field in the message.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'refreshLayout'", SwipeRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CompleteClassActivity target = this.target;
    // Unbinding twice throws, since the first call clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.refreshLayout = null;
  }
}
