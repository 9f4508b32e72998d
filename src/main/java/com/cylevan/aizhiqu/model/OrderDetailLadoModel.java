package com.cylevan.aizhiqu.model;

import com.cylevan.aizhiqu.model.entity.OrderBean;
import com.cylevan.aizhiqu.presenter.OnLoadListener;

/**
 * The order id is an int here, unlike the String order ids in the payment models.
 */
public interface OrderDetailLadoModel {
    /**
     * 数据获取
     *
     * @param listener 数据监听回调
     * @param orderId  订单id
     */
    void load(OnLoadListener<OrderBean> listener, int orderId);
}
