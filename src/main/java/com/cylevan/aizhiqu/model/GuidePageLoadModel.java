/*
 * Loads a List of Strings and delivers it through the given listener.
 */
package com.cylevan.aizhiqu.model;

import com.cylevan.aizhiqu.presenter.OnLoadListener;

import java.util.List;

public interface GuidePageLoadModel {
    /**
     * 数据加载方法
     *
     * @param listener 数据监听回调
     */
    void load(OnLoadListener<List<String>> listener);
}
