package com.cylevan.aizhiqu.model;

import com.cylevan.aizhiqu.presenter.OnLoadListener;

/**
 * Queries by orderSn, given as a String. The String result comes back through the listener.
 */
public interface OrderStateLoadModel {
    /**
     * 数据获取
     *
     * @param listener   数据监听回调
     * @param orderSn    订单号
     */
    void load(OnLoadListener<String> listener, String orderSn);
}
