/*
 * Binds each day entry of a sign-in strip to one row: week and date text, a circle whose
 * background comes from the entry's study value and is_day flag, and a text colour that depends on
 * is_day alone. BaseQuickAdapter calls convert for each row as it is shown, and recycled rows
 * reuse the same views.
 */
package com.cylevan.aizhiqu.ui.adapter;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.AppCompatImageView;
import android.widget.TextView;

import com.cylevan.aizhiqu.R;
import com.cylevan.aizhiqu.app.MyApplication;
import com.cylevan.aizhiqu.model.entity.DaySignBean;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class DaySignAdapter extends BaseQuickAdapter<DaySignBean, BaseViewHolder> {

    public DaySignAdapter(int layoutResId, List<DaySignBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, DaySignBean item) {
        // The application context is used only to read colour resources.
        Context mContext = MyApplication.getContext();
        helper.setText(R.id.tv_week,item.getWeek())
                .setText(R.id.tv_day,item.getDate());
        TextView tvWeek = helper.getView(R.id.tv_week);
        TextView tvDay = helper.getView(R.id.tv_day);
        AppCompatImageView iv_round = helper.getView(R.id.iv_round);
        // study values 0, 1 and 2 each choose a circle. Any other value sets no background, so the
        // view keeps whatever the recycled row last had.
        if (item.getStudy() == 0) {
            iv_round.setBackgroundResource(R.drawable.round_white_bg_stroke_black);
        } else if (item.getStudy() == 1) {
            iv_round.setBackgroundResource(R.drawable.round_blue_bg_stroke_blue);
            // When is_day is 1, this call replaces the plain blue circle set just above. Only the
            // second setBackgroundResource takes effect, which gives the black-stroked variant.
            if (item.getIs_day() == 1) {
                iv_round.setBackgroundResource(R.drawable.round_blue_bg_stroke_black);
            }
        } else if (item.getStudy() == 2) {
            iv_round.setBackgroundResource(R.drawable.round_red_bg);
            if (item.getIs_day() == 1) {
                iv_round.setBackgroundResource(R.drawable.round_red_bg_stroke_black);
            }
        }
        // Both branches set both text colours, so a recycled row never keeps the previous day's
        // colour. is_day 1 reads theme_black from resources, and any other value uses a fixed hex
        // colour.
        if (item.getIs_day() == 1) {
            tvWeek.setTextColor(mContext.getResources().getColor(R.color.theme_black));
            tvDay.setTextColor(mContext.getResources().getColor(R.color.theme_black));
        } else {
            tvWeek.setTextColor(Color.parseColor("#C0C4CC"));
            tvDay.setTextColor(Color.parseColor("#C0C4CC"));
        }
    }
}
