/*
 * Binds each VipBean.CardType to one card row of the given layout. The title and price fill their
 * text views, and the card background shows whether the item is checked.
 */
package com.cylevan.aizhiqu.ui.adapter;

import android.widget.LinearLayout;

import com.cylevan.aizhiqu.R;
import com.cylevan.aizhiqu.model.entity.VipBean;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class VipCardAdapter extends BaseQuickAdapter<VipBean.CardType, BaseViewHolder> {



    public VipCardAdapter(int layoutResId, List<VipBean.CardType> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, VipBean.CardType item) {
        helper.setText(R.id.tv_type, item.getTitle())
                .setText(R.id.tv_price, item.getPrice());

        LinearLayout linearLayout = helper.getView(R.id.ll_card_bg);
        // Both branches set a background because recycled rows keep the last item's drawable;
        // without the else, a reused row from a checked card would stay highlighted.
        if (item.isCheck()) {
            linearLayout.setBackgroundResource(R.drawable.rounded_5_bg_light_blue_stroke_blue);
        } else {
            linearLayout.setBackgroundResource(R.drawable.rounded_5_bg_white_stroke_gray);
        }
    }

}
