package com.cylevan.aizhiqu.ui.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cylevan.aizhiqu.R;

/**
 * Binds the chapter list; the layout must hold a RecyclerView with this id.
 */
public class ClassDirectoryFragment_ViewBinding implements Unbinder {
  private ClassDirectoryFragment target;

  public ClassDirectoryFragment_ViewBinding(ClassDirectoryFragment target, View source) {
    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    ClassDirectoryFragment target = this.target;
    // A second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
  }
}
