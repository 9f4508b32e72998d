/*
 * Loads the about data and hands an AboutBean to the given OnLoadListener.
 */
package com.cylevan.aizhiqu.model;

import com.cylevan.aizhiqu.model.entity.AboutBean;
import com.cylevan.aizhiqu.presenter.OnLoadListener;

public interface AboutLoadModel {
    /**
     * 数据加载方法
     * @param listener 数据监听回调
     */
    void load(OnLoadListener<AboutBean> listener);

}
