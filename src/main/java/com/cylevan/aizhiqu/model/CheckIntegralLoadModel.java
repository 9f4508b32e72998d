package com.cylevan.aizhiqu.model;

import com.cylevan.aizhiqu.model.entity.UserIntegralBean;
import com.cylevan.aizhiqu.presenter.OnLoadListener;

/**
 * oldPrice and couponMinus are Strings even though they hold amounts; isSwitch 1 uses points.
 */
public interface CheckIntegralLoadModel {
    /**
     * 数据获取
     * @param listener 数据监听回调
     * @param oldPrice 订单金额
     * @param couponMinus 优惠券抵扣金额
     * @param isSwitch 是否积分抵扣（1使用，0不使用）
     */
    void load(OnLoadListener<UserIntegralBean> listener, String oldPrice, String couponMinus, int isSwitch);
}
