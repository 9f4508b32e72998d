/*
 * Binds ClassBean rows for a company's course list. Each row shows the course name, its price or
 * "免费" (free), a banner loaded through GlideUtil and an icon for the course type. The order-price
 * text is always hidden, and the learn button is registered as a child-click view for the caller
 * to handle.
 */
package com.cylevan.aizhiqu.ui.adapter;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v7.widget.AppCompatImageView;
import android.view.View;
import android.widget.TextView;

import com.cylevan.aizhiqu.R;
import com.cylevan.aizhiqu.app.MyApplication;
import com.cylevan.aizhiqu.model.entity.ClassBean;
import com.cylevan.aizhiqu.util.Constants;
import com.cylevan.aizhiqu.util.GlideUtil;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class CompanyClassAdapter extends BaseQuickAdapter<ClassBean, BaseViewHolder> {

    public CompanyClassAdapter(int layoutResId, @Nullable List<ClassBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, ClassBean item) {
        // The price string is parsed to decide free or paid. For example, "0" or "0.00" shows
        // "免费", while "99.00" shows "¥99.00" using the original string. A non-numeric price throws
        // NumberFormatException.
        helper.setText(R.id.tv_name, item.getTitle())
                .setText(R.id.tv_money, Double.parseDouble(item.getPrice()) == 0 ? "免费" : "¥" + item.getPrice());
        Context mContext = MyApplication.getContext();

        AppCompatImageView iv_img = helper.getView(R.id.iv_img);
        GlideUtil.loadRectangle(mContext, item.getBanner(), iv_img);

        AppCompatImageView iv_type = helper.getView(R.id.iv_play_type);
        // Only the video and audio types set an icon; any other goods_type leaves the icon as an
        // earlier bind left it.
        if (item.getGoods_type() == Constants.CLASS_TYPE_VIDEO) {
            iv_type.setImageResource(R.mipmap.icon_blue_play);
        } else if (item.getGoods_type() == Constants.CLASS_TYPE_AUDIO) {
            iv_type.setImageResource(R.mipmap.icon_audio);
        }
        TextView tv_order = helper.getView(R.id.tv_order_price);
        // This view is hidden on every bind, so it never shows in this list.
        tv_order.setVisibility(View.GONE);
        helper.addOnClickListener(R.id.tv_learn);
    }
}
