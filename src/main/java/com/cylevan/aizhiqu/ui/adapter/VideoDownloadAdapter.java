/*
 * Lists chapters, each with its own nested RecyclerView of videos bound by
 * VideoItemDownloadAdapter, and turns a tap on a nested video into one callback carrying the
 * chapter and video positions. A new inner adapter and layout manager are built on every bind.
 * Nested scrolling is turned off so that the outer list does the scrolling.
 */
package com.cylevan.aizhiqu.ui.adapter;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.cylevan.aizhiqu.R;
import com.cylevan.aizhiqu.app.MyApplication;
import com.cylevan.aizhiqu.model.entity.Chapter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class VideoDownloadAdapter extends BaseQuickAdapter<Chapter, BaseViewHolder> {

    public VideoDownloadAdapter(int layoutResId, List<Chapter> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, Chapter item) {
        Context context = MyApplication.getContext();
        helper.setText(R.id.tv_title, item.getCate_name());
        RecyclerView recyclerView = helper.getView(R.id.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        VideoItemDownloadAdapter videoClassAdapter = new VideoItemDownloadAdapter(R.layout.item_audio_download, item.getVideo_list(),helper.getLayoutPosition());
        recyclerView.setAdapter(videoClassAdapter);
        recyclerView.setNestedScrollingEnabled(false);
        // Taps on finished downloads (hasDownload 2) are dropped. For other taps the chapter index
        // is read at tap time, and the listener must have been set through
        // setVideoVideoItemClickListener beforehand.
        videoClassAdapter.setOnItemClickListener((adapter, view, position) -> {
            if (item.getVideo_list().get(position).getHasDownload() == 2){
                //已下载
                return;
            }
            listener.onVideoItemClick(helper.getLayoutPosition(), position);
        });
    }
    private VideoItemClickListener listener;

    public void setVideoVideoItemClickListener(VideoItemClickListener listener) {
        this.listener = listener;
    }

    public interface VideoItemClickListener {
        void onVideoItemClick(int parentPosition, int position);
    }

}
