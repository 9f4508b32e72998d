/*
 * Binds each ClassBean to one row of a BaseQuickAdapter list: title, price, a learner count, the
 * banner image loaded through GlideUtil, and an icon chosen by goods_type. The library calls
 * convert once for each row it shows, passing a recycled holder and that row's item, so every
 * field the row shows is set again on each call.
 */
package com.cylevan.aizhiqu.ui.adapter;

import android.content.Context;
import android.support.v7.widget.AppCompatImageView;

import com.cylevan.aizhiqu.R;
import com.cylevan.aizhiqu.app.MyApplication;
import com.cylevan.aizhiqu.model.entity.ClassBean;
import com.cylevan.aizhiqu.util.Constants;
import com.cylevan.aizhiqu.util.GlideUtil;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class NewClassAdapter extends BaseQuickAdapter<ClassBean, BaseViewHolder> {

    public NewClassAdapter(int layoutResId, List<ClassBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, ClassBean item) {
        Context context = MyApplication.getContext();
        // The learner count adds virtual_amount and study_count, e.g. 120 + 30 shows "150人在学"; a
        // missing virtual_amount counts as 0.
        int virtualAmount = item.getVirtual_amount() == null ? 0 : item.getVirtual_amount();
        helper.setText(R.id.tv_name ,item.getTitle())
                .setText(R.id.tv_see_num , (virtualAmount+item.getStudy_count())+ "人在学")
                .setText(R.id.tv_money , item.getPrice());

        AppCompatImageView appCompatImageView = helper.getView(R.id.iv_img);
        GlideUtil.load(context,item.getBanner(),appCompatImageView);

        AppCompatImageView typeView = helper.getView(R.id.iv_play_type);
        // Only the video and audio types set the icon. Any other goods_type leaves the image the
        // recycled view last held, or its layout default.
        if(item.getGoods_type() == Constants.CLASS_TYPE_VIDEO){
            typeView.setImageResource(R.mipmap.icon_blue_play);
        }else if(item.getGoods_type() == Constants.CLASS_TYPE_AUDIO){
            typeView.setImageResource(R.mipmap.icon_audio);
        }

    }

}
