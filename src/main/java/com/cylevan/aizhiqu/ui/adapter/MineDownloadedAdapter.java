/*
 * Binds one downloaded course per row for the Mine page. setSize gives the total course count,
 * which convert uses to tell whether the row at position 5 is the view-all tile. Every bind resets
 * the content and tile visibility, since rows are recycled.
 */
package com.cylevan.aizhiqu.ui.adapter;

import android.content.Context;
import android.support.v7.widget.AppCompatImageView;
import android.view.View;

import com.cylevan.aizhiqu.R;
import com.cylevan.aizhiqu.app.MyApplication;
import com.cylevan.aizhiqu.model.entity.ClassDetailBean;
import com.cylevan.aizhiqu.util.GlideUtil;
import com.cylevan.aizhiqu.util.Utils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

/**
 * The downloaded courses on the Mine page: banner, title, downloaded size and a state icon
 * (downloadComplete 1 downloading, 2 waiting or paused). The host keeps at most six rows; when
 * there are more than five courses in all (setSize), the sixth row is the "查看全部" tile, whose
 * size and state the host does not compute.
 */
public class MineDownloadedAdapter extends BaseQuickAdapter<ClassDetailBean, BaseViewHolder> {

    /**
     * Total number of downloaded courses, not the number of rows shown; 0 until setSize is called.
     */
    private int size;

    public MineDownloadedAdapter(int layoutResId, List<ClassDetailBean> data) {
        super(layoutResId, data);
    }

    public void setSize(int size) {
        this.size = size;
    }

    @Override
    protected void convert(BaseViewHolder helper, ClassDetailBean item) {
        Context context = MyApplication.getContext();
        View llContent = helper.getView(R.id.ll_content);
        View tvMore = helper.getView(R.id.tv_more);
        // With eight courses, positions 0 to 4 show courses and position 5 shows the tile; with
        // exactly five courses there is no tile.
        if (size > 5 && helper.getLayoutPosition() == 5) {
            llContent.setVisibility(View.GONE);
            tvMore.setVisibility(View.VISIBLE);
            return;
        }
        // Both views are set back because a recycled row may have been the tile.
        llContent.setVisibility(View.VISIBLE);
        tvMore.setVisibility(View.GONE);
        helper.setText(R.id.tv_title, item.getTitle())
                .setText(R.id.tv_size, Utils.decimalTwoPlaces(item.getDownloadSize()) + "M");
        AppCompatImageView imageView = helper.getView(R.id.iv_img);
        GlideUtil.loadRectangle(context, item.getBanner(), imageView);
        AppCompatImageView ivState = helper.getView(R.id.iv_state);
        if (item.getDownloadComplete() == 1) {
            ivState.setVisibility(View.VISIBLE);
            ivState.setImageResource(R.mipmap.icon_download_round);
        } else if (item.getDownloadComplete() == 2) {
            ivState.setVisibility(View.VISIBLE);
            ivState.setImageResource(R.mipmap.icon_time_black);
        } else {
            // Any other downloadComplete value hides the icon.
            ivState.setVisibility(View.GONE);
        }
    }
}
