/*
 * Loads a List of HomeDataBean, passing only the listener, and delivers the result through
 * OnLoadListener.
 */
package com.cylevan.aizhiqu.model;

import com.cylevan.aizhiqu.model.entity.HomeDataBean;
import com.cylevan.aizhiqu.presenter.OnLoadListener;

import java.util.List;

public interface HomeDataLoadModel {
    /**
     * 数据初始化方法
     *
     * @param listener 数据监听回调
     */
    void load(OnLoadListener<List<HomeDataBean>> listener);
}
