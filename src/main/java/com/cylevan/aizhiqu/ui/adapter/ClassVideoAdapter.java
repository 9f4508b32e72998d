/*
 * Binds Chapter rows as collapsible sections. Each has a chapter title, a triangle icon and a
 * nested list of its videos built with VideoItemAdapter. open_type 0 shows the nested list with a
 * down triangle; any other value hides it and shows an up triangle. Tapping a video first calls
 * the OnVideoClickListener with the chapter and video positions. It then writes those positions
 * onto the video item and posts that item on the default EventBus. The title bar is registered as
 * a child-click view of this adapter.
 */
package com.cylevan.aizhiqu.ui.adapter;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.animation.AnimationSet;
import android.view.animation.AnimationUtils;

import com.cylevan.aizhiqu.R;
import com.cylevan.aizhiqu.app.MyApplication;
import com.cylevan.aizhiqu.model.entity.Chapter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class ClassVideoAdapter extends BaseQuickAdapter<Chapter, BaseViewHolder> {
    public ClassVideoAdapter(int layoutResId, @Nullable List<Chapter> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, Chapter item) {
        Context mContext = MyApplication.getContext();
        helper.setText(R.id.tv_name, item.getCate_name());

        RecyclerView recyclerView = helper.getView(R.id.recycler_view);
        // Each bind builds a new layout manager and a new inner adapter from this chapter's video
        // list.
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        // The chapter's layout position is handed to VideoItemAdapter along with its videos.
        VideoItemAdapter adapter = new VideoItemAdapter(R.layout.item_class_name, item.getVideo_list(), helper.getLayoutPosition());
        recyclerView.setAdapter(adapter);
        // With nested scrolling off, the inner list does not scroll separately from the outer
        // list.
        recyclerView.setNestedScrollingEnabled(false);
        // The listener is called first, so setOnVideoClickListener must have been called before a
        // video is tapped. The chapter position is read from the holder at tap time.
        adapter.setOnItemClickListener((adapter1, view, position) -> {
            listener.onVideoClick(helper.getLayoutPosition(), position);
            // The positions are stamped on the item before posting, so EventBus subscribers can
            // tell which chapter and video it came from. For example, the third video of the
            // second chapter carries 1 and 2.
            item.getVideo_list().get(position).setParentPosition(helper.getLayoutPosition());
            item.getVideo_list().get(position).setOwnPosition(position);
            EventBus.getDefault().post(item.getVideo_list().get(position));
        });
        AppCompatImageView iv_triangle = helper.getView(R.id.iv_triangle);
        AnimationSet downAnimation = (AnimationSet) AnimationUtils.loadAnimation(mContext, R.anim.anim_down);
        downAnimation.setFillAfter(true);
        AnimationSet upAnimation = (AnimationSet) AnimationUtils.loadAnimation(mContext, R.anim.anim_up);
        upAnimation.setFillAfter(true);
        // open_type 0 means expanded; every other value is treated as collapsed.
        if (item.getOpen_type() == 0) {
            iv_triangle.setImageResource(R.mipmap.icon_triangle_down);
            recyclerView.setVisibility(View.VISIBLE);
        } else {
            iv_triangle.setImageResource(R.mipmap.icon_triangle_up);
            recyclerView.setVisibility(View.GONE);
        }

        helper.addOnClickListener(R.id.rl_title);
    }

    /**
     * Set through setOnVideoClickListener. It receives the chapter's layout position and the
     * video's position inside that chapter.
     */
    private OnVideoClickListener listener;

    public void setOnVideoClickListener(OnVideoClickListener listener) {
        this.listener = listener;
    }

    public interface OnVideoClickListener {
        void onVideoClick(int parentPosition, int position);
    }

}
