package com.cylevan.aizhiqu.model;

import com.cylevan.aizhiqu.presenter.OnLoadListener;

/**
 * Requests data for an order id passed as a String. The String result arrives through the
 * listener.
 */
public interface AlipayLoadModel {
    /**
     * 数据获取
     * @param listener 数据监听回调
     * @param orderId  订单id
     */
    void load(OnLoadListener<String> listener, String orderId);
}
