/*
 * Lists search history strings one per row, putting the text in tv_record and registering
 * iv_delete so that taps on it reach the adapter's item-child click listener with the row
 * position.
 */
package com.cylevan.aizhiqu.ui.adapter;

import com.cylevan.aizhiqu.R;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class SearchRecordAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

    public SearchRecordAdapter(int layoutResId, List<String> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, String item) {

        helper.setText(R.id.tv_record , item);
        helper.addOnClickListener(R.id.iv_delete);

    }
}
