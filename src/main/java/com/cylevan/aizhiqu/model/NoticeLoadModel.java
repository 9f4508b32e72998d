package com.cylevan.aizhiqu.model;

import com.cylevan.aizhiqu.model.entity.ShopNoticeBean;
import com.cylevan.aizhiqu.presenter.OnLoadListener;

/**
 * Paged by page and size. Each call yields one ShopNoticeBean, not a List.
 */
public interface NoticeLoadModel {
    /**
     * 数据获取
     *
     * @param listener 数据监听回调
     * @param page     页数
     * @param size     页大小
     */
    void load(OnLoadListener<ShopNoticeBean> listener, int page, int size);
}
