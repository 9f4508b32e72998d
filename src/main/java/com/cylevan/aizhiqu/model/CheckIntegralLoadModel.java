package com.cylevan.aizhiqu.model;

import com.cylevan.aizhiqu.model.entity.UserIntegralBean;
import com.cylevan.aizhiqu.presenter.OnLoadListener;

/**
 * type is 1 for points or 2 for a voucher. code is a String even when it holds a points value.
 */
public interface CheckIntegralLoadModel {
    /**
     * 数据获取
     * @param listener 数据监听回调
     * @param code 积分值
     * @param phone 手机号
     * @param type 类型（1积分抵用，2代金抵用券）
     */
    void load(OnLoadListener<UserIntegralBean> listener, String code, String phone, int type);
}
