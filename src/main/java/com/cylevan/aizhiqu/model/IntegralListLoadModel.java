package com.cylevan.aizhiqu.model;

import com.cylevan.aizhiqu.model.entity.IntegralBean;
import com.cylevan.aizhiqu.presenter.OnLoadListener;

/**
 * Paged by page and filtered by type, yet each call yields one IntegralBean rather than a List.
 */
public interface IntegralListLoadModel {
    /**
     * 数据获取
     *
     * @param listener 数据监听回调
     * @param page     页数
     * @param type     页签类型
     */
    void load(OnLoadListener<IntegralBean> listener, int page, int type);
}
