package com.cylevan.aizhiqu.model;

import com.cylevan.aizhiqu.presenter.OnLoadListener;

/**
 * Creates an order and passes its order number to the listener. A null couponCode is left out of
 * the request.
 */
public interface AddOrderLoadModel {
    /**
     * 数据获取
     *
     * @param listener 数据监听回调
     * @param couponCode 优惠码
     * @param itemId     商品id
     * @param isSwitch   是否积分抵扣
     * @param orderType  订单类型
     */
    void load(OnLoadListener<String> listener, String couponCode, int itemId, int isSwitch, String orderType);
}
