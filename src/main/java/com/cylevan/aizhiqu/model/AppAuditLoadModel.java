/*
 * Takes only a listener and reports its result as a String.
 */
package com.cylevan.aizhiqu.model;

import com.cylevan.aizhiqu.presenter.OnLoadListener;

public interface AppAuditLoadModel {
    /**
     * 数据加载方法
     * @param listener 数据监听回调
     */
    void load(OnLoadListener<String> listener);

}
