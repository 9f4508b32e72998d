/*
 * Binds ClassBean rows for completed courses. Each row shows the banner, title, price or "免费"
 * (free), an icon for the course type, and the expiry month followed by "到期" (expires). The bottom
 * bar of the shared row layout is hidden on every bind.
 */
package com.cylevan.aizhiqu.ui.adapter;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v7.widget.AppCompatImageView;
import android.view.View;
import android.widget.LinearLayout;

import com.cylevan.aizhiqu.R;
import com.cylevan.aizhiqu.app.MyApplication;
import com.cylevan.aizhiqu.model.entity.ClassBean;
import com.cylevan.aizhiqu.util.Constants;
import com.cylevan.aizhiqu.util.GlideUtil;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class CompleteClassAdapter extends BaseQuickAdapter<ClassBean, BaseViewHolder> {
    public CompleteClassAdapter(int layoutResId, @Nullable List<ClassBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, ClassBean item) {
        Context mContext = MyApplication.getContext();

        LinearLayout ll_bottom = helper.getView(R.id.ll_bottom);
        // The bottom section of the row layout is hidden on every bind, so it never shows in this
        // list.
        ll_bottom.setVisibility(View.GONE);

        // A price that parses to 0, such as "0.00", shows "免费"; any other price is shown as "¥"
        // plus the original string. A non-numeric price throws NumberFormatException.
        helper.setText(R.id.tv_money, (Double.parseDouble(item.getPrice()) == 0 ? "免费" : "¥" + item.getPrice()))
                .setText(R.id.tv_name, item.getTitle())
                .setText(R.id.tv_see_num, item.getExpire_month() + "到期");

        AppCompatImageView iv_type = helper.getView(R.id.iv_play_type);
        // Video and audio goods types get their own icons; other types leave the icon unchanged.
        if (item.getGoods_type() == Constants.CLASS_TYPE_VIDEO) {
            iv_type.setImageResource(R.mipmap.icon_blue_play);
        } else if (item.getGoods_type() == Constants.CLASS_TYPE_AUDIO) {
            iv_type.setImageResource(R.mipmap.icon_audio);
        }

        AppCompatImageView iv_img = helper.getView(R.id.iv_img);
        GlideUtil.loadRectangle(mContext, item.getBanner(), iv_img);
    }


}
