/*
 * Binds a HomeFragment to its layout. Eight views are looked up by id into the fragment's fields,
 * and ll_search gets a debounced listener that calls the no-argument onViewClicked(), which opens
 * the search screen. unbind nulls the same eight fields, removes the listener and clears the
 * target; a second call throws IllegalStateException.
 */
package com.cylevan.aizhiqu.ui.fragment;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cylevan.aizhiqu.R;
import com.cylevan.aizhiqu.widget.LoadingView;
import com.cylevan.aizhiqu.widget.ViewPagerGallery.views.BannerViewPager;
import com.youth.banner.Banner;

public class HomeFragment_ViewBinding implements Unbinder {
  private HomeFragment target;

  /**
   * This field exists only so unbind can detach the listener from ll_search, which has no fragment
   * field.
   */
  private View llSearchClickView;

  public HomeFragment_ViewBinding(final HomeFragment target, View source) {
    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    // rl_search is stored as a field for showing or hiding, while taps are taken on ll_search
    // below; both ids must exist in the layout or the lookup throws.
    target.rlSearch = Utils.findRequiredViewAsType(source, R.id.rl_search, "field 'rlSearch'", RelativeLayout.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'viewPager'", BannerViewPager.class);
    target.rlBanner = Utils.findRequiredViewAsType(source, R.id.rl_banner, "field 'rlBanner'", RelativeLayout.class);
    target.ivSingleBanner = Utils.findRequiredViewAsType(source, R.id.iv_single_banner, "field 'ivSingleBanner'", AppCompatImageView.class);
    target.loadingView = Utils.findRequiredViewAsType(source, R.id.loading_view, "field 'loadingView'", LoadingView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'refreshLayout'", SwipeRefreshLayout.class);
    target.banner = Utils.findRequiredViewAsType(source, R.id.banner, "field 'banner'", Banner.class);
    View view;
    view = Utils.findRequiredView(source, R.id.ll_search, "method 'onViewClicked'");
    llSearchClickView = view;
    // The listener ignores the view it receives because HomeFragment.onViewClicked takes no
    // argument.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  @Override
  public void unbind() {
    // The local copy lets the fields be cleared after this.target is set to null, which marks the
    // binding as released.
    HomeFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.rlSearch = null;
    target.viewPager = null;
    target.rlBanner = null;
    target.ivSingleBanner = null;
    target.loadingView = null;
    target.refreshLayout = null;
    target.banner = null;

    llSearchClickView.setOnClickListener(null);
    llSearchClickView = null;
  }
}
