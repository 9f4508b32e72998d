package com.cylevan.aizhiqu.model;

import com.cylevan.aizhiqu.presenter.OnLoadListener;

/**
 * likeOrCancel is an int flag that chooses like or cancel for the given comment id.
 */
public interface GiveLikeLoadModel {
    /**
     * 数据获取
     *
     * @param listener     数据监听回调
     * @param commentId    商品id
     * @param likeOrCancel 点赞or取消
     */
    void load(OnLoadListener<String> listener, int commentId, int likeOrCancel);
}
