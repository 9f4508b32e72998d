/*
 * Binds package rows from a list of ClassBean; each bind sets the texts and loads the banner
 * through GlideUtil with the application context.
 */
package com.cylevan.aizhiqu.ui.adapter;

import android.content.Context;
import android.support.v7.widget.AppCompatImageView;

import com.cylevan.aizhiqu.R;
import com.cylevan.aizhiqu.app.MyApplication;
import com.cylevan.aizhiqu.model.entity.ClassBean;
import com.cylevan.aizhiqu.util.GlideUtil;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

/**
 * One package row of the package list: banner, title, number of courses and price.
 */
public class MorePackageAdapter extends BaseQuickAdapter<ClassBean, BaseViewHolder> {

    public MorePackageAdapter(int layoutResId, List<ClassBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, ClassBean item) {
        Context mContext = MyApplication.getContext();
        helper.setText(R.id.tv_name, item.getTitle())
                .setText(R.id.tv_see_num, "包含" + item.getCourse_num() + "门课程")
                .setText(R.id.tv_money, item.getPrice());
        AppCompatImageView ivImg = helper.getView(R.id.iv_img);
        GlideUtil.load(mContext, item.getBanner(), ivImg);
    }
}
