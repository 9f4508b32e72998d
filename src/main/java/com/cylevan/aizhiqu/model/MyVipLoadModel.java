/*
 * Loads a VipBean with no arguments besides the listener and delivers it through the callback.
 */
package com.cylevan.aizhiqu.model;

import com.cylevan.aizhiqu.model.entity.VipBean;
import com.cylevan.aizhiqu.presenter.OnLoadListener;

public interface MyVipLoadModel {
    /**
     * 数据获取
     *
     * @param listener 数据监听回调
     */
    void load(OnLoadListener<VipBean> listener);
}
