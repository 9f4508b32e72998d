package com.cylevan.aizhiqu.model;

import com.cylevan.aizhiqu.presenter.OnLoadListener;

/**
 * Counts a play of a video or audio. type is "video" or "audio" and says which one itemId is.
 */
public interface SingleClickLoadModel {
    /**
     * 数据获取
     *
     * @param listener    监听接口回调
     * @param courseId    课程id
     * @param itemId      视频or音频id
     * @param type        类型（video/audio）
     */
    void load(OnLoadListener<String> listener, int courseId, int itemId, String type);
}
