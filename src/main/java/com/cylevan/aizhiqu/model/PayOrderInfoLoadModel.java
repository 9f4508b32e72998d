package com.cylevan.aizhiqu.model;

import com.cylevan.aizhiqu.model.entity.PayOrderInfoBean;
import com.cylevan.aizhiqu.presenter.OnLoadListener;

/**
 * requestMethod is an int chosen by the caller. The order id stays a String, as in the other
 * payment models.
 */
public interface PayOrderInfoLoadModel {
    /**
     * 数据获取
     *
     * @param listener      数据监听回调
     * @param requestMethod 请求方式
     * @param orderId       订单id
     */
    void load(OnLoadListener<PayOrderInfoBean> listener, int requestMethod, String orderId);
}
