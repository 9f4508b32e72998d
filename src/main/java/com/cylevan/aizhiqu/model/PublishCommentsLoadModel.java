package com.cylevan.aizhiqu.model;

import com.cylevan.aizhiqu.presenter.OnLoadListener;

/**
 * Posts the comment content against an int courseId. The String result comes back through the
 * listener.
 */
public interface PublishCommentsLoadModel {
    /**
     * 数据获取
     *
     * @param listener 数据监听回调
     * @param courseId     课程id
     * @param content    评论内容
     */
    void load(OnLoadListener<String> listener, int courseId, String content);
}
