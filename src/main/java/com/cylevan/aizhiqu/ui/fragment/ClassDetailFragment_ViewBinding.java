/*
 * Binds the list and web views from the inflated layout straight into ClassDetailFragment's
 * package-visible fields, and clears them again on unbind. findRequiredViewAsType fails with a
 * message naming the field if an id is missing or has the wrong type.
 */
package com.cylevan.aizhiqu.ui.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cylevan.aizhiqu.R;
import com.cylevan.aizhiqu.widget.NoScrollWebView;

public class ClassDetailFragment_ViewBinding implements Unbinder {
  private ClassDetailFragment target;

  public ClassDetailFragment_ViewBinding(ClassDetailFragment target, View source) {
    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    target.webView = Utils.findRequiredViewAsType(source, R.id.web_view, "field 'webView'", NoScrollWebView.class);
  }

  @Override
  public void unbind() {
    // The target is copied to a local before the field is nulled, so the views can still be
    // cleared after the binding has let go of it.
    ClassDetailFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.webView = null;
  }
}
