/*
 * Fills one notice row per ShopNoticeBean.Notice with its title and creation time, and colours the
 * title by the read flag so read and unread notices look different.
 */
package com.cylevan.aizhiqu.ui.adapter;

import android.content.Context;
import android.widget.TextView;

import com.cylevan.aizhiqu.R;
import com.cylevan.aizhiqu.app.MyApplication;
import com.cylevan.aizhiqu.model.entity.ShopNoticeBean;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class NoticeAdapter extends BaseQuickAdapter<ShopNoticeBean.Notice, BaseViewHolder> {

    public NoticeAdapter(int layoutResId, List<ShopNoticeBean.Notice> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, ShopNoticeBean.Notice item) {
        Context context = MyApplication.getContext();
        helper.setText(R.id.tv_title , item.getTitle())
                .setText(R.id.tv_time , item.getCreate_time());

        TextView textView = helper.getView(R.id.tv_title);
        // Only isread equal to 1 counts as read; 0 and any other value take the unread colour.
        // Both branches set a colour, so a recycled row never keeps the previous notice's colour.
        if(item.getIsread() == 1){//已读
            textView.setTextColor(context.getResources().getColor(R.color.text_not_select));
        }else {//未读
            textView.setTextColor(context.getResources().getColor(R.color.theme_blue));
        }

    }

}
