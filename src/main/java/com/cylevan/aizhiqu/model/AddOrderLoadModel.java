package com.cylevan.aizhiqu.model;

import com.cylevan.aizhiqu.presenter.OnLoadListener;

/**
 * Creates an order and passes a String result to the listener. Price is an int, so it holds no
 * fractional amount.
 */
public interface AddOrderLoadModel {
    /**
     * 数据获取
     *
     * @param listener 数据监听回调
     * @param title    学科
     * @param price    金额
     * @param type     支付方式
     * @param code     优惠码id
     */
    void load(OnLoadListener<String> listener, String title, int price, int type, String code);
}
