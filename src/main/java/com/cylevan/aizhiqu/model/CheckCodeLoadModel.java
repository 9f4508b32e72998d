package com.cylevan.aizhiqu.model;

import com.cylevan.aizhiqu.model.entity.DiscountCodeBean;
import com.cylevan.aizhiqu.presenter.OnLoadListener;

/**
 * Also takes the order type, points switch and item besides the code and price. A DiscountCodeBean
 * arrives through the listener.
 */
public interface CheckCodeLoadModel {
    /**
     * 数据获取
     *
     * @param listener 数据监听回调
     * @param orderType  订单类型
     * @param isSwitch   是否积分抵扣
     * @param itemId     商品id
     * @param couponCode 优惠码
     * @param price      金额
     */
    void load(OnLoadListener<DiscountCodeBean> listener, String orderType, int isSwitch, int itemId, String couponCode, String price);

}
