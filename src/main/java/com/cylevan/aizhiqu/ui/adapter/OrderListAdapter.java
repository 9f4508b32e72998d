/*
 * Renders one order row per OrderBean, deriving the image, count line, play icon, price pair and
 * bottom bar from order_type, c_type, live_state and the group-buy fields. convert runs in stages
 * that overwrite one another: order_type sets the image and count line, the live or c_type step
 * sets the icon, then the prices are filled, and last the group-buy step can replace prices, count
 * text, colour and bottom bar. Reordering these stages changes what a row shows. Taps on tv_learn
 * go to the adapter's item-child click listener.
 */
package com.cylevan.aizhiqu.ui.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
import android.support.v7.widget.AppCompatImageView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cylevan.aizhiqu.R;
import com.cylevan.aizhiqu.app.MyApplication;
import com.cylevan.aizhiqu.model.entity.OrderBean;
import com.cylevan.aizhiqu.util.Constants;
import com.cylevan.aizhiqu.util.GlideUtil;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class OrderListAdapter extends BaseQuickAdapter<OrderBean, BaseViewHolder> {

    public OrderListAdapter(int layoutResId, List<OrderBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, OrderBean item) {
        Context context = MyApplication.getContext();

        AppCompatImageView imageView = helper.getView(R.id.iv_img);
        AppCompatImageView tagView = helper.getView(R.id.iv_group);
        AppCompatImageView playView = helper.getView(R.id.iv_play_type);
        TextView tvOrderPrice = helper.getView(R.id.tv_order_price);
        TextView seeNumView = helper.getView(R.id.tv_see_num);
        LinearLayout ll_bottom = helper.getView(R.id.ll_bottom);
        // The count line's own colour; live and group-buy orders colour it below.
        seeNumView.setTextColor(context.getResources().getColor(R.color.text_not_select));

        // Only course orders show the bottom bar here; the group-buy step below can still hide it,
        // or show it for any order type.
        if ("course".equals(item.getOrder_type())){
            ll_bottom.setVisibility(View.VISIBLE);
        }else{
            ll_bottom.setVisibility(View.GONE);
        }

        // Course, live and any other unmatched types fall to the last branch, which loads the
        // banner and hides the count line.
        if ("usercard".equals(item.getOrder_type())){
            imageView.setImageResource(R.mipmap.icon_vip_order);
            seeNumView.setVisibility(View.GONE);
        } else if ("question".equals(item.getOrder_type())){
            seeNumView.setVisibility(View.VISIBLE);
            imageView.setImageResource(R.mipmap.icon_question_bg);
            seeNumView.setText("共"+item.getTotality()+"题");
        }else if ("package".equals(item.getOrder_type())){
            seeNumView.setVisibility(View.VISIBLE);
            seeNumView.setText("包含"+item.getCourse_counts()+"个课程");
            GlideUtil.loadRectangle(context,item.getBanner(),imageView);
        }
        else {
            GlideUtil.loadRectangle(context,item.getBanner(),imageView);
            seeNumView.setVisibility(View.GONE);
        }
        // This is a separate if, so a live order first passes the else branch above and then has
        // its count line shown again with live_state text. States outside 1 to 4 keep whatever
        // text the line held.
        if ("live".equals(item.getOrder_type())){
            playView.setVisibility(View.VISIBLE);
            playView.setImageResource(R.mipmap.icon_live);
            seeNumView.setVisibility(View.VISIBLE);
            seeNumView.setTextColor(context.getResources().getColor(R.color.text_not_select));
            if (item.getLive_state() == 1) {
                seeNumView.setText("等待直播");
            }else if (item.getLive_state() == 2){
                seeNumView.setText("直播中");
            }else if (item.getLive_state() == 3){
                seeNumView.setText("已结束");
            }else if (item.getLive_state() == 4){
                seeNumView.setText("直播回放");
            }
        }else if(item.getC_type() == null || item.getC_type() == 0){
            playView.setVisibility(View.GONE);
        }else if (item.getC_type() == Constants.CLASS_TYPE_VIDEO){
            playView.setVisibility(View.VISIBLE);
            playView.setImageResource(R.mipmap.icon_blue_play);
        }else if (item.getC_type() == Constants.CLASS_TYPE_AUDIO){
            playView.setVisibility(View.VISIBLE);
            playView.setImageResource(R.mipmap.icon_audio);
        }

        helper.setText(R.id.tv_money , item.getPay_price())
                .setText(R.id.tv_order_price , item.getOld_price())
                .setText(R.id.tv_name , item.getTitle());

        TextView newPriceView = helper.getView(R.id.tv_money);

        // An old_price that already carries a currency sign or the free label is shown as is.
        // Otherwise it is parsed, so "0" shows the free label and "99" shows "¥99", and a
        // non-numeric value makes parseDouble throw. A null old_price keeps pay_price.
        if ((item.getOld_price() != null) && (item.getOld_price().contains("￥")||item.getOld_price().contains("¥"))) {
            newPriceView.setText(item.getOld_price());
        }else if ((item.getOld_price() != null) && (item.getOld_price().contains("免费"))) {
            newPriceView.setText(item.getOld_price());
        } else if (item.getOld_price() != null) {
            String price = "免费";
            if (Double.parseDouble(item.getOld_price()) != 0){
                price = "¥"+item.getOld_price();
            }
            newPriceView.setText(price);
        }

        //中间划线
        tvOrderPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);


        // Group orders replace the prices set above, showing old_price as the price and price
        // struck through, and always show the tag and the count line.
        if (item.getIs_spell() == null || item.getIs_spell() == 0) {
            tagView.setVisibility(View.GONE);
            tvOrderPrice.setVisibility(View.GONE);
        }else{
            helper.setText(R.id.tv_money , item.getOld_price())
                    .setText(R.id.tv_order_price , item.getPrice());

            tagView.setVisibility(View.VISIBLE);
            tvOrderPrice.setVisibility(View.VISIBLE);
            seeNumView.setVisibility(View.VISIBLE);

            // Only spell_state 1 shows the bottom bar, even for non-course orders; values outside
            // 1 to 3 keep the earlier text, colour and bar.
            if(item.getSpell_state() == 1){
                seeNumView.setText(R.string.group_complete);
                seeNumView.setTextColor(Color.parseColor("#67C23A"));
                //拼团成功
                ll_bottom.setVisibility(View.VISIBLE);
            }else if(item.getSpell_state() == 2){
                seeNumView.setText(R.string.group_waiting);
                seeNumView.setTextColor(Color.parseColor("#FFA400"));
                //待成团
                ll_bottom.setVisibility(View.GONE);
            }else if(item.getSpell_state() == 3){
                seeNumView.setText(R.string.group_failure);
                seeNumView.setTextColor(Color.parseColor("#F56C6C"));
                //拼团失败
                ll_bottom.setVisibility(View.GONE);
            }

        }

        helper.addOnClickListener(R.id.tv_learn);
    }
}
