/*
 * Binds ClassCateBean rows as category names, and the colour marks selection: select_blue when
 * isCheck() is true, theme_black otherwise. The selection lives on the beans, so moving the
 * highlight means changing isCheck on the beans and rebinding the rows.
 */
package com.cylevan.aizhiqu.ui.adapter;

import android.content.Context;
import android.support.annotation.Nullable;
import android.widget.TextView;

import com.cylevan.aizhiqu.R;
import com.cylevan.aizhiqu.app.MyApplication;
import com.cylevan.aizhiqu.model.entity.ClassCateBean;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class CateItemAdapter extends BaseQuickAdapter<ClassCateBean, BaseViewHolder> {
    public CateItemAdapter(int layoutResId, @Nullable List<ClassCateBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, ClassCateBean item) {
        Context mContext = MyApplication.getContext();
        helper.setText(R.id.tv_name, item.getCate_name());
        TextView tv_name = helper.getView(R.id.tv_name);
        // Both branches set a colour, so a recycled row never keeps the highlight of a different
        // category.
        if (item.isCheck()) {
            tv_name.setTextColor(mContext.getResources().getColor(R.color.select_blue));
        } else {
            tv_name.setTextColor(mContext.getResources().getColor(R.color.theme_black));
        }
    }
}
