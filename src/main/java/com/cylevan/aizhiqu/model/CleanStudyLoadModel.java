/*
 * Takes an ids String along with the listener and reports a String result.
 */
package com.cylevan.aizhiqu.model;

import com.cylevan.aizhiqu.presenter.OnLoadListener;

public interface CleanStudyLoadModel {
    /**
     * 数据获取
     *
     * @param listener 数据监听回调
     */
    void load(OnLoadListener<String> listener, String ids);
}
