/*
 * Links ClassDetailActivity's view fields to the views in its layout or the given source view, and
 * sets click listeners that call the activity's onViewClicked. Ten views get listeners, and each
 * one is stored in a field of this class so unbind() can remove it later. unbind() clears every
 * field it assigned, drops the listeners and can run only once.
 */
package com.cylevan.aizhiqu.ui.activity;

import android.support.design.widget.AppBarLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.AppCompatImageView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cylevan.aizhiqu.R;
import com.cylevan.aizhiqu.widget.LoadingView;
import com.cylevan.aizhiqu.widget.gustureView.ShowChangeLayout;
import com.cylevan.aizhiqu.widget.gustureView.VideoGestureRelativeLayout;
import com.flyco.tablayout.SlidingTabLayout;

public class ClassDetailActivity_ViewBinding implements Unbinder {
  private ClassDetailActivity target;

  /**
   * These fields exist only so unbind() can detach the click listeners; the activity's own fields
   * are set separately.
   */
  private View toolbarSubtitleView;
  private View tvCommentsNumView;
  private View tvBuyVipView;
  private View tvBuyNowView;
  private View ivDownloadView;
  private View backImageBtnView;
  private View moreImageBtnView;
  private View screenShortImageView;
  private View tvGoHomeView;
  private View tvShareView;

  public ClassDetailActivity_ViewBinding(ClassDetailActivity target) {
    // The one-argument form searches the activity's whole decor view for every id.
    this(target, target.getWindow().getDecorView());
  }

  public ClassDetailActivity_ViewBinding(final ClassDetailActivity target, View source) {
    this.target = target;

    View view;
    // For views that are both fields and click targets, the view is found once, cast to the
    // field's type and then given a listener.
    view = Utils.findRequiredView(source, R.id.toolbar_subtitle, "field 'toolbarSubtitle' and method 'onViewClicked'");
    target.toolbarSubtitle = Utils.castView(view, R.id.toolbar_subtitle, "field 'toolbarSubtitle'", TextView.class);
    toolbarSubtitleView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // A missing id or a wrong view type makes this constructor fail at once, before any later
    // views are bound.
    target.llAudio = Utils.findRequiredViewAsType(source, R.id.ll_audio, "field 'llAudio'", LinearLayout.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvDes = Utils.findRequiredViewAsType(source, R.id.tv_des, "field 'tvDes'", TextView.class);
    target.tvPrice = Utils.findRequiredViewAsType(source, R.id.tv_price, "field 'tvPrice'", TextView.class);
    target.tvStudyNum = Utils.findRequiredViewAsType(source, R.id.tv_study_num, "field 'tvStudyNum'", TextView.class);
    target.rlBan = Utils.findRequiredViewAsType(source, R.id.rl_ban, "field 'rlBan'", LinearLayout.class);
    target.slidingTab = Utils.findRequiredViewAsType(source, R.id.sliding_tab, "field 'slidingTab'", SlidingTabLayout.class);
    target.appBar = Utils.findRequiredViewAsType(source, R.id.app_bar, "field 'appBar'", AppBarLayout.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'viewPager'", ViewPager.class);
    view = Utils.findRequiredView(source, R.id.tv_comments_num, "field 'tvCommentsNum' and method 'onViewClicked'");
    target.tvCommentsNum = Utils.castView(view, R.id.tv_comments_num, "field 'tvCommentsNum'", TextView.class);
    tvCommentsNumView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The comment count uses the no-argument onViewClicked, unlike every other click target
        // here, which passes the clicked view.
        target.onViewClicked();
      }
    });
    // The llBottom field is bound to the ll_tag id, not to an id matching its own name.
    target.llBottom = Utils.findRequiredViewAsType(source, R.id.ll_tag, "field 'llBottom'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_buy_vip, "field 'tvBuyVip' and method 'onViewClicked'");
    target.tvBuyVip = Utils.castView(view, R.id.tv_buy_vip, "field 'tvBuyVip'", TextView.class);
    tvBuyVipView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_buy_now, "field 'tvBuyNow' and method 'onViewClicked'");
    target.tvBuyNow = Utils.castView(view, R.id.tv_buy_now, "field 'tvBuyNow'", TextView.class);
    tvBuyNowView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.frameBg = Utils.findRequiredViewAsType(source, R.id.frame_bg, "field 'frameBg'", FrameLayout.class);
    target.rlContent = Utils.findRequiredViewAsType(source, R.id.rl_content, "field 'rlContent'", RelativeLayout.class);
    target.tvTop = Utils.findRequiredViewAsType(source, R.id.tv_top, "field 'tvTop'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_download, "field 'ivDownload' and method 'onViewClicked'");
    target.ivDownload = Utils.castView(view, R.id.iv_download, "field 'ivDownload'", AppCompatImageView.class);
    ivDownloadView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.loadingView = Utils.findRequiredViewAsType(source, R.id.loading_view, "field 'loadingView'", LoadingView.class);
    // ly_VG and scl are bound only by id and type, with no listener.
    target.ly_VG = Utils.findRequiredViewAsType(source, R.id.ly_VG, "field 'ly_VG'", VideoGestureRelativeLayout.class);
    target.scl = Utils.findRequiredViewAsType(source, R.id.scl, "field 'scl'", ShowChangeLayout.class);
    // The back, more, screenshot, go-home and share views have no field in the activity. They are
    // kept only in this class so their listeners can be removed.
    view = Utils.findRequiredView(source, R.id.back_image_btn, "method 'onViewClicked'");
    backImageBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.more_image_btn, "method 'onViewClicked'");
    moreImageBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.screen_short_image, "method 'onViewClicked'");
    screenShortImageView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_go_home, "method 'onViewClicked'");
    tvGoHomeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_share, "method 'onViewClicked'");
    tvShareView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    ClassDetailActivity target = this.target;
    // A second unbind throws instead of clearing again, because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the activity's fields drops its references to views that belong to the layout.
    target.toolbarSubtitle = null;
    target.llAudio = null;
    target.tvTitle = null;
    target.tvDes = null;
    target.tvPrice = null;
    target.tvStudyNum = null;
    target.rlBan = null;
    target.slidingTab = null;
    target.appBar = null;
    target.viewPager = null;
    target.tvCommentsNum = null;
    target.llBottom = null;
    target.tvBuyVip = null;
    target.tvBuyNow = null;
    target.frameBg = null;
    target.rlContent = null;
    target.tvTop = null;
    target.ivDownload = null;
    target.loadingView = null;
    target.ly_VG = null;
    target.scl = null;

    // Detaching each listener breaks the link from the layout's views back to the activity through
    // the anonymous listener classes.
    toolbarSubtitleView.setOnClickListener(null);
    toolbarSubtitleView = null;
    tvCommentsNumView.setOnClickListener(null);
    tvCommentsNumView = null;
    tvBuyVipView.setOnClickListener(null);
    tvBuyVipView = null;
    tvBuyNowView.setOnClickListener(null);
    tvBuyNowView = null;
    ivDownloadView.setOnClickListener(null);
    ivDownloadView = null;
    backImageBtnView.setOnClickListener(null);
    backImageBtnView = null;
    moreImageBtnView.setOnClickListener(null);
    moreImageBtnView = null;
    screenShortImageView.setOnClickListener(null);
    screenShortImageView = null;
    tvGoHomeView.setOnClickListener(null);
    tvGoHomeView = null;
    tvShareView.setOnClickListener(null);
    tvShareView = null;
  }
}
