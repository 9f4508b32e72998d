package com.cylevan.aizhiqu.model;

import com.cylevan.aizhiqu.model.entity.WechatPayOrderBean;
import com.cylevan.aizhiqu.presenter.OnLoadListener;

/**
 * The order id is a String here. The result arrives as a WechatPayOrderBean through the listener.
 */
public interface PayLoadModel {
    /**
     * 数据获取
     *
     * @param listener 数据监听回调
     * @param orderId  订单id
     */
    void load(OnLoadListener<WechatPayOrderBean> listener, String orderId);
}
