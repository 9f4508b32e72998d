package com.cylevan.aizhiqu.model;

import com.cylevan.aizhiqu.model.entity.OrderBean;
import com.cylevan.aizhiqu.presenter.OnMultiLoadListener;

import java.util.List;

/**
 * Paged order list through OnMultiLoadListener. Each call passes one page number.
 */
public interface OrderListLoadModel {
    /**
     * 数据获取
     * @param listener 多页面数据获取回调
     * @param page 页数
     */
    void load(OnMultiLoadListener<List<OrderBean>> listener, int page);
}
