/*
 * Loads app version data and passes an AppVersionBean to the listener's callback.
 */
package com.cylevan.aizhiqu.model;

import com.cylevan.aizhiqu.model.entity.AppVersionBean;
import com.cylevan.aizhiqu.presenter.OnLoadListener;

public interface AppVersionLoadModel {
    /**
     * 数据获取
     *
     * @param listener 数据监听回调
     */
    void load(OnLoadListener<AppVersionBean> listener);
}
