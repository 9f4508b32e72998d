/*
 * Shows one video inside a chapter's download list with its title, length, section number, size
 * and a state icon chosen from hasDownload. parentPosition is fixed when VideoDownloadAdapter
 * builds this adapter for a chapter and gives the first part of the number, e.g. chapter 0, row 2
 * shows "1.3".
 */
package com.cylevan.aizhiqu.ui.adapter;

import android.support.v7.widget.AppCompatImageView;
import android.view.View;

import com.cylevan.aizhiqu.R;
import com.cylevan.aizhiqu.app.MyApplication;
import com.cylevan.aizhiqu.model.entity.VideoBean;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class VideoItemDownloadAdapter extends BaseQuickAdapter<VideoBean, BaseViewHolder> {

    private int parentPosition;
    public VideoItemDownloadAdapter(int layoutResId, List<VideoBean> data,int parentPosition) {
        super(layoutResId, data);
        this.parentPosition = parentPosition;
    }

    @Override
    protected void convert(BaseViewHolder helper, VideoBean item) {
        helper.setText(R.id.tv_title ,item.getTitle())
                .setText(R.id.tv_time ,item.getLenght())
                .setText(R.id.tv_num, (parentPosition + 1) + "." + (helper.getLayoutPosition() + 1))
                .setText(R.id.tv_size, item.getSize()+"M");

        AppCompatImageView imageView = helper.getView(R.id.iv_state);
        // States 3 and 4 share one icon, and state 1 loads its icon through Glide instead of
        // setImageResource. Values outside 0 to 4 leave the icon as the recycled view had it.
        if (item.getHasDownload() == 0){ //未下载
            imageView.setVisibility(View.GONE);
        }else if (item.getHasDownload() == 1){ //下载中
            imageView.setVisibility(View.VISIBLE);
            Glide.with(MyApplication.getContext()).load(R.mipmap.icon_downloading).into(imageView);
        }else if (item.getHasDownload() == 2){ //下载完成
            imageView.setVisibility(View.VISIBLE);
            imageView.setImageResource(R.mipmap.icon_done_green);
        }else if (item.getHasDownload() == 3 || item.getHasDownload() == 4){
            imageView.setVisibility(View.VISIBLE);
            imageView.setImageResource(R.mipmap.icon_download_blue);
        }
    }

}
