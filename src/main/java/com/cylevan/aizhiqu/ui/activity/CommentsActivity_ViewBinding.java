/*
 * Connects CommentsActivity to its layout. Each required view is looked up by id in the source
 * view, cast to its field type and stored in the activity's package-private fields. The expand
 * toggle and both publish views get click listeners that call onViewClicked. unbind reverses this
 * by nulling every field and detaching the listeners, and it may run only once per binding.
 */
package com.cylevan.aizhiqu.ui.activity;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cylevan.aizhiqu.R;

public class CommentsActivity_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind; a null value marks the binding as already released.
   */
  private CommentsActivity target;

  /**
   * Views that have listeners are kept here so unbind can still remove the listeners after the
   * activity fields are nulled.
   */
  private View ivTextStateListenerView;

  private View tvPublishListenerView;

  private View tvPublishBottomListenerView;

  public CommentsActivity_ViewBinding(CommentsActivity target) {
    // Without an explicit source, views are searched in the window's decor view, so the activity's
    // layout has to be in place before this binding is built.
    this(target, target.getWindow().getDecorView());
  }

  public CommentsActivity_ViewBinding(final CommentsActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws an exception that names the field when the id is missing or
    // the view has another type.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'refreshLayout'", SwipeRefreshLayout.class);
    target.etComments = Utils.findRequiredViewAsType(source, R.id.et_comments, "field 'etComments'", EditText.class);
    target.rlBottom = Utils.findRequiredViewAsType(source, R.id.rl_bottom, "field 'rlBottom'", RelativeLayout.class);
    target.rlNum = Utils.findRequiredViewAsType(source, R.id.rl_num, "field 'rlNum'", RelativeLayout.class);
    // iv_text_state is both stored as a field and wired for clicks, so it is found once and then
    // cast.
    view = Utils.findRequiredView(source, R.id.iv_text_state, "field 'ivTextState' and method 'onViewClicked'");
    target.ivTextState = Utils.castView(view, R.id.iv_text_state, "field 'ivTextState'", AppCompatImageView.class);
    ivTextStateListenerView = view;
    // The debouncing listener drops rapid repeat clicks. It passes the clicked view so
    // onViewClicked can switch on its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.rlTop = Utils.findRequiredViewAsType(source, R.id.rl_top, "field 'rlTop'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_publish, "field 'tvPublish' and method 'onViewClicked'");
    target.tvPublish = Utils.castView(view, R.id.tv_publish, "field 'tvPublish'", TextView.class);
    tvPublishListenerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvNum = Utils.findRequiredViewAsType(source, R.id.tv_num, "field 'tvNum'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_publish_bottom, "field 'tvPublishBottom' and method 'onViewClicked'");
    target.tvPublishBottom = Utils.castView(view, R.id.tv_publish_bottom, "field 'tvPublishBottom'", TextView.class);
    tvPublishBottomListenerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.rlTag = Utils.findRequiredViewAsType(source, R.id.rl_tag, "field 'rlTag'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    CommentsActivity target = this.target;
    // A second unbind fails here rather than acting on already cleared fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.refreshLayout = null;
    target.etComments = null;
    target.rlBottom = null;
    target.rlNum = null;
    target.ivTextState = null;
    target.rlTop = null;
    target.tvPublish = null;
    target.tvNum = null;
    target.tvPublishBottom = null;
    target.rlTag = null;

    // Removing the listeners stops these views from keeping a reference to the activity.
    ivTextStateListenerView.setOnClickListener(null);
    ivTextStateListenerView = null;
    tvPublishListenerView.setOnClickListener(null);
    tvPublishListenerView = null;
    tvPublishBottomListenerView.setOnClickListener(null);
    tvPublishBottomListenerView = null;
  }
}
