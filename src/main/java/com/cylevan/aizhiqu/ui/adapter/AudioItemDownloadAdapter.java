/*
 * Binds AudioBean rows in a list for choosing downloads. Each row shows its title, its length, a
 * 1-based number, its size in megabytes and a state icon chosen from hasDownload. Code 0 hides the
 * icon, and code 1 loads an animated downloading icon through Glide. Code 2 shows a green done
 * mark, and codes 3 and 4 share the blue download icon.
 */
package com.cylevan.aizhiqu.ui.adapter;

import android.support.annotation.Nullable;
import android.support.v7.widget.AppCompatImageView;
import android.view.View;

import com.cylevan.aizhiqu.R;
import com.cylevan.aizhiqu.app.MyApplication;
import com.cylevan.aizhiqu.model.entity.AudioBean;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class AudioItemDownloadAdapter extends BaseQuickAdapter<AudioBean, BaseViewHolder> {
    public AudioItemDownloadAdapter(int layoutResId, @Nullable List<AudioBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, AudioBean item) {
        helper.setText(R.id.tv_title, item.getTitle())
                .setText(R.id.tv_time, item.getLenght())
                .setText(R.id.tv_num, helper.getLayoutPosition() + 1 + "")
                .setText(R.id.tv_size, item.getSize() + "M");
        //0未下载   1正在下载  2下载完成  3暂停下载  4等待下载
        AppCompatImageView iv_state = helper.getView(R.id.iv_state);
        // Every code from 0 to 4 sets both visibility and image, so recycled rows get the right
        // icon for these codes.
        if (item.getHasDownload() == 0) {
            iv_state.setVisibility(View.GONE);
        } else if (item.getHasDownload() == 1) {
            iv_state.setVisibility(View.VISIBLE);
            Glide.with(MyApplication.getContext()).load(R.mipmap.icon_downloading).into(iv_state);
        } else if (item.getHasDownload() == 2) {
            iv_state.setVisibility(View.VISIBLE);
            iv_state.setImageResource(R.mipmap.icon_done_green);
        } else if (item.getHasDownload() == 3 || item.getHasDownload() == 4) {
            iv_state.setVisibility(View.VISIBLE);
            iv_state.setImageResource(R.mipmap.icon_download_blue);
        }
    }
}
