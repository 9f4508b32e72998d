/*
 * Fills NoticeFragment's view fields from the inflated layout and clears them again on unbind, so
 * the fragment holds no views afterwards.
 */
package com.cylevan.aizhiqu.ui.fragment;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cylevan.aizhiqu.R;

public class NoticeFragment_ViewBinding implements Unbinder {
  /**
   * Becomes null after unbind, and unbind uses that to detect a repeated call.
   */
  private NoticeFragment target;

  /**
   * Both views must exist in fragment_notice with these types; findRequiredViewAsType throws
   * otherwise.
   */
  public NoticeFragment_ViewBinding(NoticeFragment target, View source) {
    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'refreshLayout'", SwipeRefreshLayout.class);
  }

  @Override
  public void unbind() {
    NoticeFragment target = this.target;
    // unbind() may run once; a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the fields drops the fragment's references to the views. Any later use of them in
    // NoticeFragment would throw NullPointerException.
    target.recyclerView = null;
    target.refreshLayout = null;
  }
}
