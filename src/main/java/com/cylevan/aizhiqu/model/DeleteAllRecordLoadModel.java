/*
 * Takes only a listener, with no ids, and reports a String result.
 */
package com.cylevan.aizhiqu.model;

import com.cylevan.aizhiqu.presenter.OnLoadListener;

public interface DeleteAllRecordLoadModel {
    /**
     * 数据获取
     *
     * @param listener 数据监听回调
     */
    void load(OnLoadListener<String> listener);
}
