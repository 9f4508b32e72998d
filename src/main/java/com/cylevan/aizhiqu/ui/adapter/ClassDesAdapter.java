/*
 * Adapter over String items in a caller-supplied row layout. That layout holds a NoScrollWebView
 * with id web_view, and convert looks this view up for each bound row.
 */
package com.cylevan.aizhiqu.ui.adapter;

import android.support.annotation.Nullable;

import com.cylevan.aizhiqu.R;
import com.cylevan.aizhiqu.widget.NoScrollWebView;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class ClassDesAdapter extends BaseQuickAdapter<String, BaseViewHolder> {


    public ClassDesAdapter(int layoutResId, @Nullable List<String> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, String item) {
        NoScrollWebView webView = helper.getView(R.id.web_view);

    }
}
