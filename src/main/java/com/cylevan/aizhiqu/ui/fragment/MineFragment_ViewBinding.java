/*
 * Connects MineFragment to its inflated layout. The constructor looks up every required view by
 * id, assigns the ones the fragment keeps as fields, and hangs a debouncing click listener on
 * sixteen views. All of those listeners forward to the single onViewClicked(View), which tells
 * them apart by view id. Each clickable view is also stored in a private field so unbind can
 * detach its listener later. unbind is one-shot: it nulls the fragment's fields, then removes
 * every listener.
 */
package com.cylevan.aizhiqu.ui.fragment;

import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cylevan.aizhiqu.R;

/**
 * Binds the fields MineFragment uses and routes the sixteen entries of its switch to
 * onViewClicked(View). ivHeadBg, llComplete and tvRedPoint are never read, so they stay unbound
 * (ll_complete is bound for its click only).
 */
public class MineFragment_ViewBinding implements Unbinder {
  /**
   * Cleared at the start of unbind; a null value marks the binding as spent.
   */
  private MineFragment target;

  /**
   * Each ...ClickView field keeps one clickable view only so that unbind can remove its listener;
   * nothing else reads it.
   */
  private View rlEnterpriseOpenClickView;

  private View tvCompanyClickView;

  /**
   * The same view as target.tvSign, held separately because unbind nulls the fragment's field
   * before it detaches this listener.
   */
  private View tvSignClickView;

  private View rlMessageCenterClickView;

  private View rlMessageClickView;

  /**
   * The same view as target.rlMyVip, kept here for the same reason as tvSignClickView.
   */
  private View rlMyVipClickView;

  private View tvVipClickView;

  private View rlSetting2ClickView;

  private View rlSettingClickView;

  private View rlStudyRecordClickView;

  private View llRecordClickView;

  private View rlMyOrderClickView;

  private View tvOrderClickView;

  private View llCompleteClickView;

  private View llIntegralClickView;

  private View llDownloadClickView;

  /**
   * target is final because every anonymous listener below captures it. source must be the root
   * that holds all these ids, or a lookup throws.
   */
  public MineFragment_ViewBinding(final MineFragment target, View source) {
    this.target = target;

    // Scratch variable, reused for each view that needs a listener as well as, or instead of, a
    // field.
    View view;
    // Throws with the field's name if the id is missing or the view has another type, so these
    // fields and the layout must change together.
    target.ivHead = Utils.findRequiredViewAsType(source, R.id.iv_head, "field 'ivHead'", AppCompatImageView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.ivVip = Utils.findRequiredViewAsType(source, R.id.iv_vip, "field 'ivVip'", AppCompatImageView.class);
    target.tvOvertime = Utils.findRequiredViewAsType(source, R.id.tv_overtime, "field 'tvOvertime'", TextView.class);
    target.tvOpenVip = Utils.findRequiredViewAsType(source, R.id.tv_open_vip, "field 'tvOpenVip'", TextView.class);
    target.tvComplete = Utils.findRequiredViewAsType(source, R.id.tv_complete, "field 'tvComplete'", TextView.class);
    target.tvIntegral = Utils.findRequiredViewAsType(source, R.id.tv_integral, "field 'tvIntegral'", TextView.class);
    // A view that is both a field and a click target is found once untyped and then cast. The
    // description names both uses, so an error says which binding failed.
    view = Utils.findRequiredView(source, R.id.tv_sign, "field 'tvSign' and method 'onViewClicked'");
    target.tvSign = Utils.castView(view, R.id.tv_sign, "field 'tvSign'", TextView.class);
    tvSignClickView = view;
    // DebouncingOnClickListener ignores further clicks on any debounced view until the main thread
    // runs the re-enable it posts, so a double tap reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // recyclerView, tvMessagePot and tvMessageNum are display-only, so no listener is attached to
    // them.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    target.tvMessagePot = Utils.findRequiredViewAsType(source, R.id.tv_message_pot, "field 'tvMessagePot'", TextView.class);
    target.tvMessageNum = Utils.findRequiredViewAsType(source, R.id.tv_message_num, "field 'tvMessageNum'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rl_my_vip, "field 'rlMyVip' and method 'onViewClicked'");
    target.rlMyVip = Utils.castView(view, R.id.rl_my_vip, "field 'rlMyVip'", RelativeLayout.class);
    rlMyVipClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.ivUp = Utils.findRequiredViewAsType(source, R.id.iv_up, "field 'ivUp'", AppCompatImageView.class);
    target.recyclerRecord = Utils.findRequiredViewAsType(source, R.id.recycler_record, "field 'recyclerRecord'", RecyclerView.class);
    target.recyclerDownload = Utils.findRequiredViewAsType(source, R.id.recycler_download, "field 'recyclerDownload'", RecyclerView.class);
    // From here on the views are click-only. No fragment field receives them, so the ...ClickView
    // field is their only reference.
    view = Utils.findRequiredView(source, R.id.rl_enterprise_open, "method 'onViewClicked'");
    rlEnterpriseOpenClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_company, "method 'onViewClicked'");
    tvCompanyClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_message_center, "method 'onViewClicked'");
    rlMessageCenterClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_message, "method 'onViewClicked'");
    rlMessageClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_vip, "method 'onViewClicked'");
    tvVipClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // rl_setting2 and rl_setting are separate views with separate listeners; onViewClicked
    // distinguishes them by id.
    view = Utils.findRequiredView(source, R.id.rl_setting2, "method 'onViewClicked'");
    rlSetting2ClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_setting, "method 'onViewClicked'");
    rlSettingClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_study_record, "method 'onViewClicked'");
    rlStudyRecordClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_record, "method 'onViewClicked'");
    llRecordClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_my_order, "method 'onViewClicked'");
    rlMyOrderClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_order, "method 'onViewClicked'");
    tvOrderClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_complete, "method 'onViewClicked'");
    llCompleteClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_integral, "method 'onViewClicked'");
    llIntegralClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Lookups run in order, so a missing id throws partway through, after the earlier listeners
    // are attached and before this binding is returned.
    view = Utils.findRequiredView(source, R.id.ll_download, "method 'onViewClicked'");
    llDownloadClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  /**
   * Undoes the constructor in two passes: first the fragment's view fields, then each listener
   * through the private references, since the fragment's fields are already null by then.
   */
  @Override
  public void unbind() {
    // A local copy lets the field be cleared before the fragment's fields are touched.
    MineFragment target = this.target;
    // A second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before any other work, so a later call hits the check above even if a step below
    // throws.
    this.target = null;

    // Nulling these lets the old view hierarchy be collected while the fragment lives on;
    // MineFragment code that reads them after unbind sees null.
    target.ivHead = null;
    target.tvName = null;
    target.ivVip = null;
    target.tvOvertime = null;
    target.tvOpenVip = null;
    target.tvComplete = null;
    target.tvIntegral = null;
    target.tvSign = null;
    target.recyclerView = null;
    target.tvMessagePot = null;
    target.tvMessageNum = null;
    target.rlMyVip = null;
    target.ivUp = null;
    target.recyclerRecord = null;
    target.recyclerDownload = null;

    // Detaching the listeners drops the anonymous classes' hold on the target.
    rlEnterpriseOpenClickView.setOnClickListener(null);
    rlEnterpriseOpenClickView = null;
    tvCompanyClickView.setOnClickListener(null);
    tvCompanyClickView = null;
    tvSignClickView.setOnClickListener(null);
    tvSignClickView = null;
    rlMessageCenterClickView.setOnClickListener(null);
    rlMessageCenterClickView = null;
    rlMessageClickView.setOnClickListener(null);
    rlMessageClickView = null;
    rlMyVipClickView.setOnClickListener(null);
    rlMyVipClickView = null;
    tvVipClickView.setOnClickListener(null);
    tvVipClickView = null;
    rlSetting2ClickView.setOnClickListener(null);
    rlSetting2ClickView = null;
    rlSettingClickView.setOnClickListener(null);
    rlSettingClickView = null;
    rlStudyRecordClickView.setOnClickListener(null);
    rlStudyRecordClickView = null;
    llRecordClickView.setOnClickListener(null);
    llRecordClickView = null;
    rlMyOrderClickView.setOnClickListener(null);
    rlMyOrderClickView = null;
    tvOrderClickView.setOnClickListener(null);
    tvOrderClickView = null;
    // ll_complete has no fragment field, so this reference is the only way back to its listener.
    llCompleteClickView.setOnClickListener(null);
    llCompleteClickView = null;
    llIntegralClickView.setOnClickListener(null);
    llIntegralClickView = null;
    llDownloadClickView.setOnClickListener(null);
    llDownloadClickView = null;
  }
}
