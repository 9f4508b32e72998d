package com.cylevan.aizhiqu.model;

import com.cylevan.aizhiqu.model.entity.DiscountCodeBean;
import com.cylevan.aizhiqu.presenter.OnLoadListener;

/**
 * Also takes title and price besides the number and phone. A DiscountCodeBean arrives through the
 * listener.
 */
public interface CheckCodeLoadModel {
    /**
     * 数据获取
     *
     * @param listener 数据监听回调
     * @param type     类型
     * @param number   代码
     * @param phone    手机号
     */
    void load(OnLoadListener<DiscountCodeBean> listener, String title, int price, int type, String number, String phone);

}
