package com.cylevan.aizhiqu.model;

import com.cylevan.aizhiqu.presenter.OnLoadListener;

/**
 * courseId is the course the given comment id belongs to.
 */
public interface GiveLikeLoadModel {
    /**
     * 数据获取
     *
     * @param listener     数据监听回调
     * @param commentId    评论id
     * @param courseId     课程id
     */
    void load(OnLoadListener<String> listener, int commentId, int courseId);
}
