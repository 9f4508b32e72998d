/*
 * Binds the user's study records on the Mine page, showing course title, learned percentage and
 * banner. setSize carries the total record count, so convert can turn the row at position 5 into
 * the view-all tile. Content and tile visibility are reset on every bind, since rows are recycled.
 */
package com.cylevan.aizhiqu.ui.adapter;

import android.content.Context;
import android.support.v7.widget.AppCompatImageView;
import android.view.View;

import com.cylevan.aizhiqu.R;
import com.cylevan.aizhiqu.app.MyApplication;
import com.cylevan.aizhiqu.model.entity.StudyRecordBean;
import com.cylevan.aizhiqu.util.GlideUtil;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

/**
 * The recent study records on the Mine page. The host keeps at most six rows; when there are more
 * than five records in all (setSize), the sixth row is the "查看全部" tile instead of a course.
 */
public class MineRecordAdapter extends BaseQuickAdapter<StudyRecordBean, BaseViewHolder> {

    private int size;

    public MineRecordAdapter(int layoutResId, List<StudyRecordBean> data) {
        super(layoutResId, data);
    }

    public void setSize(int size) {
        this.size = size;
    }

    @Override
    protected void convert(BaseViewHolder helper, StudyRecordBean item) {
        Context context = MyApplication.getContext();
        View llContent = helper.getView(R.id.ll_content);
        View tvMore = helper.getView(R.id.tv_more);
        // With seven records, position 5 shows the tile instead of a record; while size is still 0
        // the tile never shows.
        if (size > 5 && helper.getLayoutPosition() == 5) {
            llContent.setVisibility(View.GONE);
            tvMore.setVisibility(View.VISIBLE);
            return;
        }
        llContent.setVisibility(View.VISIBLE);
        tvMore.setVisibility(View.GONE);
        // Percentage is a fraction from 0 to 1, so 0.456 shows "已学45%".
        helper.setText(R.id.tv_title, item.getCourse_title())
                .setText(R.id.tv_percent, "已学" + (int) (item.getPercentage() * 100) + "%");
        AppCompatImageView imageView = helper.getView(R.id.iv_img);
        GlideUtil.loadRectangle(context, item.getBanner(), imageView);
    }
}
