/*
 * Shows one points-history row per entry, with its name, time and signed amount. The amount is
 * black when negative and blue otherwise.
 */
package com.cylevan.aizhiqu.ui.adapter;

import android.content.Context;
import android.widget.TextView;

import com.cylevan.aizhiqu.R;
import com.cylevan.aizhiqu.app.MyApplication;
import com.cylevan.aizhiqu.model.entity.IntegralBean;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class IntegralDetailAdapter extends BaseQuickAdapter<IntegralBean.IntegralDetail, BaseViewHolder> {

    public IntegralDetailAdapter(int layoutResId, List<IntegralBean.IntegralDetail> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, IntegralBean.IntegralDetail item) {
        helper.setText(R.id.tv_title, item.getConfig_name())
                .setText(R.id.tv_time,item.getCreate_time());
        TextView tvNum = helper.getView(R.id.tv_num);
        Context mContext = MyApplication.getContext();
        // Worked cases: -5 shows "-5" in theme_black, while 0 and 10 show "+0" and "+10" in
        // select_blue. Math.abs keeps a single minus sign in the text.
        if (item.getIntegral() < 0) {
            tvNum.setTextColor(mContext.getResources().getColor(R.color.theme_black));
            tvNum.setText("-"+Math.abs(item.getIntegral()));
        }else {
            tvNum.setTextColor(mContext.getResources().getColor(R.color.select_blue));
            tvNum.setText("+"+item.getIntegral());
        }
    }
}
