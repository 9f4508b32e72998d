package com.cylevan.aizhiqu.model;

import com.cylevan.aizhiqu.model.entity.IntegralBean;
import com.cylevan.aizhiqu.presenter.OnLoadListener;

/**
 * Paged by page and size, yet each call yields one IntegralBean rather than a List.
 */
public interface IntegralListLoadModel {
    /**
     * 数据获取
     *
     * @param listener 数据监听回调
     * @param page     页数
     * @param size     一页的数据量
     */
    void load(OnLoadListener<IntegralBean> listener, int page, int size);
}
