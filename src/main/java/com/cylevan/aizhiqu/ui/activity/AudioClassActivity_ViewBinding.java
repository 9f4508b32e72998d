/*
 * Connects the audio course activity to its layout. The constructor finds each required view under
 * a source view, stores it in the activity's fields, and attaches debounced click listeners that
 * forward to the activity's onViewClicked methods. It keeps its own references to the target and
 * to every clickable view, so unbind can later null each field and detach each listener. Binding
 * has to run after the layout is inflated. Unbind has to run exactly once, and after it this
 * instance holds nothing.
 */
package com.cylevan.aizhiqu.ui.activity;

import android.support.design.widget.AppBarLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.AppCompatImageButton;
import android.support.v7.widget.AppCompatImageView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import com.flyco.tablayout.SlidingTabLayout;
import com.pili.pldroid.player.widget.PLVideoTextureView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cylevan.aizhiqu.R;

/**
 * Binds the audio course screen. tv_comments_num goes to the no-argument onViewClicked (comments);
 * every other click target goes to onViewClicked(View), which tells them apart by id.
 */
public class AudioClassActivity_ViewBinding implements Unbinder {
  /**
   * The bound activity. It is null after unbind, which is how unbind detects a second call.
   */
  private AudioClassActivity target;

  /**
   * Views that carry a click listener are kept apart from the activity's fields. Some of them
   * (tv_share, tv_go_home, iv_up, iv_next, ll_speed) have no activity field at all, yet unbind
   * must still reach them to remove the listener.
   */
  private View tvCommentsNumClickView;

  private View ivPlayClickView;

  private View tvBuyVipClickView;

  private View tvBuyNowClickView;

  private View tvShareClickView;

  private View tvGoHomeClickView;

  private View ivUpClickView;

  private View ivNextClickView;

  private View llSpeedClickView;

  private View toolbarSubtitleClickView;

  private View ivDownloadClickView;

  /**
   * Looks views up under the decor view, so the content view must already be set.
   */
  public AudioClassActivity_ViewBinding(AudioClassActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Views come from source rather than from the window, so the binding works against any root that
   * holds these ids. Each findRequired call throws an IllegalStateException naming the field if
   * the id is absent, and castView throws if the view has the wrong type. A layout missing any of
   * these views therefore fails here, not later with a NullPointerException.
   */
  public AudioClassActivity_ViewBinding(final AudioClassActivity target, View source) {
    this.target = target;

    // Reused for every clickable view. It carries the found view from lookup through the cast, the
    // field store and the listener registration.
    View view;
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvDes = Utils.findRequiredViewAsType(source, R.id.tv_des, "field 'tvDes'", TextView.class);
    target.current = Utils.findRequiredViewAsType(source, R.id.current, "field 'current'", TextView.class);
    target.progress = Utils.findRequiredViewAsType(source, R.id.progress, "field 'progress'", SeekBar.class);
    target.total = Utils.findRequiredViewAsType(source, R.id.total, "field 'total'", TextView.class);
    target.tvClassName = Utils.findRequiredViewAsType(source, R.id.tv_class_name, "field 'tvClassName'", TextView.class);
    target.tvPrice = Utils.findRequiredViewAsType(source, R.id.tv_price, "field 'tvPrice'", TextView.class);
    target.tvStudyNum = Utils.findRequiredViewAsType(source, R.id.tv_study_num, "field 'tvStudyNum'", TextView.class);
    // Found as a plain View first because the same object is both cast into the activity field and
    // kept for unbind. The description string only ever appears in the error message.
    view = Utils.findRequiredView(source, R.id.tv_comments_num, "field 'tvCommentsNum' and method 'onViewClicked'");
    target.tvCommentsNum = Utils.castView(view, R.id.tv_comments_num, "field 'tvCommentsNum'", TextView.class);
    tvCommentsNumClickView = view;
    // DebouncingOnClickListener ignores further clicks, on any view that uses it, until a reset it
    // posts to the main thread has run. A fast double tap therefore calls the handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The clicked view is dropped here, so this handler gets no way to tell which view fired
        // it. Only the comments count is routed to it.
        target.onViewClicked();
      }
    });
    target.ivBanner = Utils.findRequiredViewAsType(source, R.id.iv_ban, "field 'ivBanner'", AppCompatImageView.class);
    view = Utils.findRequiredView(source, R.id.tv_buy_vip, "field 'tvBuyVip' and method 'onViewClicked'");
    target.tvBuyVip = Utils.castView(view, R.id.tv_buy_vip, "field 'tvBuyVip'", TextView.class);
    tvBuyVipClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_buy_now, "field 'tvBuyNow' and method 'onViewClicked'");
    target.tvBuyNow = Utils.castView(view, R.id.tv_buy_now, "field 'tvBuyNow'", TextView.class);
    tvBuyNowClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.ivState = Utils.findRequiredViewAsType(source, R.id.iv_state, "field 'ivState'", AppCompatImageView.class);
    view = Utils.findRequiredView(source, R.id.iv_download, "field 'ivDownload' and method 'onViewClicked'");
    target.ivDownload = Utils.castView(view, R.id.iv_download, "field 'ivDownload'", AppCompatImageView.class);
    ivDownloadClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_play, "field 'ivPlay' and method 'onViewClicked'");
    target.ivPlay = Utils.castView(view, R.id.iv_play, "field 'ivPlay'", AppCompatImageButton.class);
    ivPlayClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The player view is only bound here. Unbind nulls the field but neither stops nor releases
    // the player.
    target.plVideoView = Utils.findRequiredViewAsType(source, R.id.plVideoView, "field 'plVideoView'", PLVideoTextureView.class);
    target.llBottom = Utils.findRequiredViewAsType(source, R.id.ll_bottom, "field 'llBottom'", LinearLayout.class);
    target.slidingTab = Utils.findRequiredViewAsType(source, R.id.slidingTab, "field 'slidingTab'", SlidingTabLayout.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", ViewPager.class);
    target.appBar = Utils.findRequiredViewAsType(source, R.id.app_bar, "field 'appBar'", AppBarLayout.class);
    view = Utils.findRequiredView(source, R.id.toolbar_subtitle, "field 'toolbarSubtitle' and method 'onViewClicked'");
    target.toolbarSubtitle = Utils.castView(view, R.id.toolbar_subtitle, "field 'toolbarSubtitle'", TextView.class);
    toolbarSubtitleClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvSpeed = Utils.findRequiredViewAsType(source, R.id.tv_speed, "field 'tvSpeed'", TextView.class);
    target.llClassName = Utils.findRequiredViewAsType(source, R.id.ll_class_name, "field 'llClassName'", LinearLayout.class);
    // Bound for its click only. The activity has no tv_share field, so the description names just
    // the method, and the view lives only in tvShareClickView.
    view = Utils.findRequiredView(source, R.id.tv_share, "method 'onViewClicked'");
    tvShareClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_go_home, "method 'onViewClicked'");
    tvGoHomeClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // iv_up and iv_next, like the other click-only views, reach the activity only through
    // onViewClicked(View). That handler must check their ids to act on them.
    view = Utils.findRequiredView(source, R.id.iv_up, "method 'onViewClicked'");
    ivUpClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_next, "method 'onViewClicked'");
    ivNextClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The last lookup. Every binding is independent, so their order does not matter, but each id
    // must be present in source.
    view = Utils.findRequiredView(source, R.id.ll_speed, "method 'onViewClicked'");
    llSpeedClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  /**
   * Undoes everything the constructor set. It clears the target reference first so a repeat call
   * is caught, then nulls each activity field, then detaches the listeners. After this, the
   * activity's view fields are null, so activity code that runs later must not touch them.
   */
  @Override
  public void unbind() {
    AudioClassActivity target = this.target;
    // A second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before any other step. If a later line throws, a second call still fails the guard
    // above.
    this.target = null;

    // Only fields the constructor assigned are cleared here. The click-only views were never
    // stored on the activity.
    target.tvTitle = null;
    target.tvDes = null;
    target.current = null;
    target.progress = null;
    target.total = null;
    target.tvClassName = null;
    target.tvPrice = null;
    target.tvStudyNum = null;
    target.tvCommentsNum = null;
    target.ivBanner = null;
    target.tvBuyVip = null;
    target.tvBuyNow = null;
    target.ivState = null;
    target.ivDownload = null;
    target.ivPlay = null;
    target.plVideoView = null;
    target.llBottom = null;
    target.slidingTab = null;
    target.viewPager = null;
    target.appBar = null;
    target.toolbarSubtitle = null;
    target.tvSpeed = null;
    target.llClassName = null;

    // Detaching the listeners drops the anonymous classes' hold on the target.
    tvCommentsNumClickView.setOnClickListener(null);
    tvCommentsNumClickView = null;
    // Each view is released independently, so the detach order need not match the bind order.
    ivPlayClickView.setOnClickListener(null);
    ivPlayClickView = null;
    tvBuyVipClickView.setOnClickListener(null);
    tvBuyVipClickView = null;
    tvBuyNowClickView.setOnClickListener(null);
    tvBuyNowClickView = null;
    tvShareClickView.setOnClickListener(null);
    tvShareClickView = null;
    tvGoHomeClickView.setOnClickListener(null);
    tvGoHomeClickView = null;
    ivUpClickView.setOnClickListener(null);
    ivUpClickView = null;
    ivNextClickView.setOnClickListener(null);
    ivNextClickView = null;
    llSpeedClickView.setOnClickListener(null);
    llSpeedClickView = null;
    toolbarSubtitleClickView.setOnClickListener(null);
    toolbarSubtitleClickView = null;
    ivDownloadClickView.setOnClickListener(null);
    ivDownloadClickView = null;
  }
}
