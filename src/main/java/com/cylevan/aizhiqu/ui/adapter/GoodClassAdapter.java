/*
 * Shows course cards with a title, a learner count, a formatted price, a banner and a video or
 * audio icon. The constructor fixes the type that chooses how the learner count is built.
 * HomeDataAdapter creates this adapter for grid sections.
 */
package com.cylevan.aizhiqu.ui.adapter;

import android.content.Context;
import android.support.v7.widget.AppCompatImageView;
import android.widget.TextView;

import com.cylevan.aizhiqu.R;
import com.cylevan.aizhiqu.app.MyApplication;
import com.cylevan.aizhiqu.model.entity.ClassBean;
import com.cylevan.aizhiqu.util.Constants;
import com.cylevan.aizhiqu.util.GlideUtil;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

/**
 * Course card adapter. A type of LIST_OTHER shows the virtual amount plus the study count as
 * learners, a missing virtual amount counting as 0.
 */
public class GoodClassAdapter extends BaseQuickAdapter<ClassBean, BaseViewHolder> {

    private int showType = 0;
    /**
     * Fixed at construction and read on every bind. Only LIST_OTHER switches the count text away
     * from getUsers.
     */
    private int type;

    public GoodClassAdapter(int layoutResId, List<ClassBean> data, int type) {
        super(layoutResId, data);
        this.type = type;
    }

    @Override
    protected void convert(BaseViewHolder helper, ClassBean item) {
        Context mContext = MyApplication.getContext();
        // With type LIST_OTHER, an item lacking a virtual amount counts its learners alone.
        int virtualAmount = item.getVirtual_amount() == null ? 0 : item.getVirtual_amount();
        helper.setText(R.id.tv_name, item.getTitle())
                .setText(R.id.tv_see_num, type == Constants.LIST_OTHER ? (virtualAmount + item.getStudy_count() + "人在学") : (item.getUsers() + "人在学"));
        TextView tvMoney = helper.getView(R.id.tv_money);
        // A price that already contains a yuan sign, or the word for free, is shown unchanged. Any
        // other price is parsed as a number. For example, "9.9" becomes "¥9.9", while "0" or
        // "0.00" becomes the free label. A string that is not numeric makes Double.parseDouble
        // throw NumberFormatException.
        if (item.getPrice().contains("￥") || item.getPrice().contains("¥")) {
            tvMoney.setText(item.getPrice());
        } else {
            if (item.getPrice().contains("免费")) {
                tvMoney.setText(item.getPrice());
            } else {
                tvMoney.setText(Double.parseDouble(item.getPrice()) != 0 ? ("¥" + item.getPrice()) : "免费");
            }
        }
        AppCompatImageView ivImg = helper.getView(R.id.iv_img);
        GlideUtil.load(mContext, item.getBanner(), ivImg);
        AppCompatImageView iv_play_type = helper.getView(R.id.iv_play_type);
        // Other goods types leave iv_play_type with the image from its previous bind.
        if (item.getGoods_type() == Constants.CLASS_TYPE_VIDEO) {
            iv_play_type.setImageResource(R.mipmap.icon_blue_play);
        } else if (item.getGoods_type() == Constants.CLASS_TYPE_AUDIO) {
            iv_play_type.setImageResource(R.mipmap.icon_audio);
        }
    }

    public void setOpenType(int type) {
        showType = type;
    }
}
