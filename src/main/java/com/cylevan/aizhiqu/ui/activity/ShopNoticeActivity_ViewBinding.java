/*
 * Finds the tab layout and pager by id in the activity's view tree and assigns them to its fields;
 * unbind clears them and throws if it is called twice.
 */
package com.cylevan.aizhiqu.ui.activity;

import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cylevan.aizhiqu.R;
import com.flyco.tablayout.SlidingTabLayout;

public class ShopNoticeActivity_ViewBinding implements Unbinder {
  private ShopNoticeActivity target;

  public ShopNoticeActivity_ViewBinding(ShopNoticeActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public ShopNoticeActivity_ViewBinding(ShopNoticeActivity target, View source) {
    this.target = target;

    // Both lookups throw if the id is absent or the view has another type.
    target.slidingTab = Utils.findRequiredViewAsType(source, R.id.sliding_tab, "field 'slidingTab'", SlidingTabLayout.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'viewPager'", ViewPager.class);
  }

  @Override
  public void unbind() {
    ShopNoticeActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.slidingTab = null;
    target.viewPager = null;
  }
}
