/*
 * Binds five views of the download-selection screen into the activity's fields and sends clicks on
 * tv_all_cache and ll_all to its onViewClicked, which must tell them apart by id. unbind clears
 * the fields and both listeners, and fails if called again.
 */
package com.cylevan.aizhiqu.ui.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cylevan.aizhiqu.R;

public class SelectDownloadActivity_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind; a null value makes any further unbind throw.
   */
  private SelectDownloadActivity target;

  private View allCacheView;

  private View allView;

  public SelectDownloadActivity_ViewBinding(SelectDownloadActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * source is the root searched for every id, and each lookup is required.
   */
  public SelectDownloadActivity_ViewBinding(final SelectDownloadActivity target, View source) {
    this.target = target;

    View view;
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    target.tvDone = Utils.findRequiredViewAsType(source, R.id.tv_done, "field 'tvDone'", TextView.class);
    target.tvDes = Utils.findRequiredViewAsType(source, R.id.tv_des, "field 'tvDes'", TextView.class);
    target.rlSeek = Utils.findRequiredViewAsType(source, R.id.rl_seek, "field 'rlSeek'", RelativeLayout.class);
    target.tvDownloadCount = Utils.findRequiredViewAsType(source, R.id.tv_download_count, "field 'tvDownloadCount'", TextView.class);
    // Neither clickable view is stored in the activity; references to them stay here only so
    // unbind can detach their listeners.
    view = Utils.findRequiredView(source, R.id.tv_all_cache, "method 'onViewClicked'");
    allCacheView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_all, "method 'onViewClicked'");
    allView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  public void unbind() {
    SelectDownloadActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.tvDone = null;
    target.tvDes = null;
    target.rlSeek = null;
    target.tvDownloadCount = null;

    // Detaching the listeners drops their references to the activity.
    allCacheView.setOnClickListener(null);
    allCacheView = null;
    allView.setOnClickListener(null);
    allView = null;
  }
}
