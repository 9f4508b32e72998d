/*
 * Binds the download detail activity's views and click handlers, and removes both in unbind. The
 * constructor stores seven views in the activity's fields and hooks four of them to onViewClicked
 * through debounced listeners, keeping those four so unbind can detach them. The target field
 * doubles as the bound or unbound flag, so unbind is allowed only once.
 */
package com.cylevan.aizhiqu.ui.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cylevan.aizhiqu.R;

/**
 * Binds the download detail screen. The four click targets share onViewClicked, which tells them
 * apart by id; toolbar_subtitle is the edit/cancel text of the shared toolbar.
 */
public class DownloadDetailActivity_ViewBinding implements Unbinder {
  /**
   * Null once unbound. The unbind guard relies on this.
   */
  private DownloadDetailActivity target;

  /**
   * Kept apart from the activity's tvDone field. Unbind nulls tvDone first, and this reference
   * lets the listener still be removed afterwards.
   */
  private View toolbarSubtitleClickView;

  private View tvDownloadMoreClickView;

  private View tvAllSelectClickView;

  private View tvDeleteClickView;

  /**
   * Looks views up under the decor view, so the content view must already be set.
   */
  public DownloadDetailActivity_ViewBinding(DownloadDetailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Every id has to be present in source. A missing view, or one of the wrong type, throws with
   * the field name in the message.
   */
  public DownloadDetailActivity_ViewBinding(final DownloadDetailActivity target, View source) {
    this.target = target;

    View view;
    // The field is named tvDone although the id is toolbar_subtitle. The string here only feeds
    // the error message.
    view = Utils.findRequiredView(source, R.id.toolbar_subtitle, "field 'tvDone' and method 'onViewClicked'");
    target.tvDone = Utils.castView(view, R.id.toolbar_subtitle, "field 'tvDone'", TextView.class);
    toolbarSubtitleClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_download_more, "field 'tvMore' and method 'onViewClicked'");
    target.tvMore = Utils.castView(view, R.id.tv_download_more, "field 'tvMore'", TextView.class);
    tvDownloadMoreClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // recyclerView, tvDes and llBottom have no listeners, so unbind only nulls them.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    // tvDes is bound from tv_description here, not tv_des as on the audio screen.
    target.tvDes = Utils.findRequiredViewAsType(source, R.id.tv_description, "field 'tvDes'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_all_select, "field 'tvAllSelect' and method 'onViewClicked'");
    target.tvAllSelect = Utils.castView(view, R.id.tv_all_select, "field 'tvAllSelect'", TextView.class);
    tvAllSelectClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_delete, "field 'tvDelete' and method 'onViewClicked'");
    target.tvDelete = Utils.castView(view, R.id.tv_delete, "field 'tvDelete'", TextView.class);
    tvDeleteClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.llBottom = Utils.findRequiredViewAsType(source, R.id.ll_bottom, "field 'llBottom'", LinearLayout.class);
  }

  /**
   * Nulls every activity field and detaches the four listeners. The activity must not use these
   * views after this call.
   */
  @Override
  public void unbind() {
    DownloadDetailActivity target = this.target;
    // A second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvDone = null;
    target.tvMore = null;
    target.recyclerView = null;
    target.tvDes = null;
    target.tvAllSelect = null;
    target.tvDelete = null;
    target.llBottom = null;

    // Detaching the listeners drops the anonymous classes' hold on the target.
    toolbarSubtitleClickView.setOnClickListener(null);
    toolbarSubtitleClickView = null;
    tvDownloadMoreClickView.setOnClickListener(null);
    tvDownloadMoreClickView = null;
    tvAllSelectClickView.setOnClickListener(null);
    tvAllSelectClickView = null;
    tvDeleteClickView.setOnClickListener(null);
    tvDeleteClickView = null;
  }
}
