/*
 * Binds package cards in the horizontal list that HomeDataAdapter uses for multi-item package
 * sections. Each card shows a title, a course count, the price text and a banner. Each card also
 * gets a right margin that depends on whether it is the last one. The full-width variant in the
 * same layout is always hidden.
 */
package com.cylevan.aizhiqu.ui.adapter;

import android.content.Context;
import android.support.v7.widget.AppCompatImageView;
import android.view.View;
import android.widget.LinearLayout;

import com.cylevan.aizhiqu.R;
import com.cylevan.aizhiqu.app.MyApplication;
import com.cylevan.aizhiqu.model.entity.ClassBean;
import com.cylevan.aizhiqu.util.GlideUtil;
import com.cylevan.aizhiqu.util.Utils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class HotClassAdapter extends BaseQuickAdapter<ClassBean, BaseViewHolder> {

    public HotClassAdapter(int layoutResId, List<ClassBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, ClassBean item) {
        Context mContext = MyApplication.getContext();
        LinearLayout llHotItem = helper.getView(R.id.ll_hot_item);
        LinearLayout llItemFull = helper.getView(R.id.ll_item_full);
        // Both branches write the margin, so a recycled view that was once last gets its gap back.
        // With 3 items, positions 0 and 1 get 20dp and position 2 gets 0.
        if (helper.getLayoutPosition() != getData().size() - 1) {
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) llHotItem.getLayoutParams();
            params.rightMargin = Utils.dip2px(mContext, 20);
            llHotItem.setLayoutParams(params);
        } else {
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) llHotItem.getLayoutParams();
            params.rightMargin = 0;
            llHotItem.setLayoutParams(params);
        }
        // item_hot holds both the compact and the full-width layouts. This adapter always shows
        // the compact one.
        llItemFull.setVisibility(View.GONE);
        llHotItem.setVisibility(View.VISIBLE);
        helper.setText(R.id.tv_name, item.getTitle())
                .setText(R.id.tv_see_num, "包含" + item.getCourse_num() + "门课程")
                .setText(R.id.tv_money,item.getPrice());
        AppCompatImageView ivImg = helper.getView(R.id.iv_img);
        GlideUtil.load(mContext, item.getBanner(),ivImg);
    }
}
