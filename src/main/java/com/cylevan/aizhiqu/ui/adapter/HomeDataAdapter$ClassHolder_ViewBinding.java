/*
 * Butter Knife binding for HomeDataAdapter.ClassHolder. ButterKnife.bind in the holder's
 * constructor reaches this constructor, which looks up each view by id in the row layout and
 * assigns it to the holder's package-visible fields. unbind later clears those fields.
 * findRequiredViewAsType throws if an id is missing or the view has another type, and it names the
 * field in the message.
 */
package com.cylevan.aizhiqu.ui.adapter;

import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cylevan.aizhiqu.R;

public class HomeDataAdapter$ClassHolder_ViewBinding implements Unbinder {
  /**
   * The target is kept until unbind. A null value afterwards marks the binding as already cleared.
   */
  private HomeDataAdapter.ClassHolder target;

  public HomeDataAdapter$ClassHolder_ViewBinding(HomeDataAdapter.ClassHolder target,
      View source) {
    this.target = target;

    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.ivMore = Utils.findRequiredViewAsType(source, R.id.iv_more, "field 'ivMore'", AppCompatImageView.class);
    target.rlName = Utils.findRequiredViewAsType(source, R.id.rl_name, "field 'rlName'", RelativeLayout.class);
    target.recyclerGood = Utils.findRequiredViewAsType(source, R.id.recycler_good, "field 'recyclerGood'", RecyclerView.class);
    target.ivFullImg = Utils.findRequiredViewAsType(source, R.id.iv_full_img, "field 'ivFullImg'", AppCompatImageView.class);
    target.tvFullName = Utils.findRequiredViewAsType(source, R.id.tv_full_name, "field 'tvFullName'", TextView.class);
    target.tvFullSeeNum = Utils.findRequiredViewAsType(source, R.id.tv_full_see_num, "field 'tvFullSeeNum'", TextView.class);
    target.tvFullMoney = Utils.findRequiredViewAsType(source, R.id.tv_full_money, "field 'tvFullMoney'", TextView.class);
    target.llItemFull = Utils.findRequiredViewAsType(source, R.id.ll_item_full, "field 'llItemFull'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    HomeDataAdapter.ClassHolder target = this.target;
    // A second call to unbind throws IllegalStateException rather than clearing the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvName = null;
    target.ivMore = null;
    target.rlName = null;
    target.recyclerGood = null;
    target.ivFullImg = null;
    target.tvFullName = null;
    target.tvFullSeeNum = null;
    target.tvFullMoney = null;
    target.llItemFull = null;
  }
}
