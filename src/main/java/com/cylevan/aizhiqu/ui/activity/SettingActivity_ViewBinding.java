/*
 * Connects SettingActivity to its layout. The constructor finds five fields and nine clickable
 * rows by id, assigns the fields directly on the activity, and wires each row to onViewClicked
 * through DebouncingOnClickListener, which drops rapid repeat clicks. The row views are kept so
 * unbind can detach their listeners and clear every reference; unbind may run only once, and a
 * second call throws IllegalStateException.
 */
package com.cylevan.aizhiqu.ui.activity;

import android.view.View;
import android.widget.Switch;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cylevan.aizhiqu.R;

public class SettingActivity_ViewBinding implements Unbinder {
  private SettingActivity target;

  private View rlPhoneView;

  private View rlAboutUsView;

  private View rlFocusWechatView;

  private View tvExitView;

  private View rlCleanDataView;

  private View rlVisionView;

  private View rlUserAgreementView;

  private View rlPrivacyPolicyView;

  private View rlCancellationAccountView;

  public SettingActivity_ViewBinding(SettingActivity target) {
    // Searches from the window's decor view, so the content view must already be set when this
    // runs.
    this(target, target.getWindow().getDecorView());
  }

  public SettingActivity_ViewBinding(final SettingActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is missing or the view has another type; the quoted
    // text names the field in that message.
    target.tvPhoneNum = Utils.findRequiredViewAsType(source, R.id.tv_phone_num, "field 'tvPhoneNum'", TextView.class);
    target.tvDataSize = Utils.findRequiredViewAsType(source, R.id.tv_data_size, "field 'tvDataSize'", TextView.class);
    target.tvVision = Utils.findRequiredViewAsType(source, R.id.tv_vision, "field 'tvVision'", TextView.class);
    target.switchNetworkVideoAutoPlay = Utils.findRequiredViewAsType(source, R.id.switch_network_video_auto_play, "field 'switchNetworkVideoAutoPlay'", Switch.class);
    target.switchNotWifiCanDownload = Utils.findRequiredViewAsType(source, R.id.switch_not_wifi_can_download, "field 'switchNotWifiCanDownload'", Switch.class);
    view = Utils.findRequiredView(source, R.id.rl_phone, "method 'onViewClicked'");
    // Each row view is kept in a field only so unbind can remove its listener later.
    rlPhoneView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // All nine rows call the same method, which tells them apart by view id.
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_about_us, "method 'onViewClicked'");
    rlAboutUsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_focus_wechat, "method 'onViewClicked'");
    rlFocusWechatView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_exit, "method 'onViewClicked'");
    tvExitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_clean_data, "method 'onViewClicked'");
    rlCleanDataView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_vision, "method 'onViewClicked'");
    rlVisionView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_user_agreement, "method 'onViewClicked'");
    rlUserAgreementView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_privacy_policy, "method 'onViewClicked'");
    rlPrivacyPolicyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_cancellation_account, "method 'onViewClicked'");
    rlCancellationAccountView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    // Copied to a local before the field is cleared, so the null guard catches a second unbind.
    SettingActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this the activity's view fields are null, and any later use of them in SettingActivity
    // would throw.
    target.tvPhoneNum = null;
    target.tvDataSize = null;
    target.tvVision = null;
    target.switchNetworkVideoAutoPlay = null;
    target.switchNotWifiCanDownload = null;

    // Removing the listeners drops the anonymous classes that still hold the activity.
    rlPhoneView.setOnClickListener(null);
    rlPhoneView = null;
    rlAboutUsView.setOnClickListener(null);
    rlAboutUsView = null;
    rlFocusWechatView.setOnClickListener(null);
    rlFocusWechatView = null;
    tvExitView.setOnClickListener(null);
    tvExitView = null;
    rlCleanDataView.setOnClickListener(null);
    rlCleanDataView = null;
    rlVisionView.setOnClickListener(null);
    rlVisionView = null;
    rlUserAgreementView.setOnClickListener(null);
    rlUserAgreementView = null;
    rlPrivacyPolicyView.setOnClickListener(null);
    rlPrivacyPolicyView = null;
    rlCancellationAccountView.setOnClickListener(null);
    rlCancellationAccountView = null;
  }
}
