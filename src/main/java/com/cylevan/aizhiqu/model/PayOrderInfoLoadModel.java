package com.cylevan.aizhiqu.model;

import com.cylevan.aizhiqu.model.entity.PayOrderInfoBean;
import com.cylevan.aizhiqu.presenter.OnLoadListener;

/**
 * itemId is an int chosen by the caller. The order type is a String: course, package or usercard.
 */
public interface PayOrderInfoLoadModel {
    /**
     * 数据获取
     *
     * @param listener      数据监听回调
     * @param itemId        商品id
     * @param orderType     订单类型
     */
    void load(OnLoadListener<PayOrderInfoBean> listener, int itemId, String orderType);
}
