package com.cylevan.aizhiqu.model;

import com.cylevan.aizhiqu.presenter.OnLoadListener;

/**
 * The login type is passed as a String. The String result comes back through the listener.
 */
public interface LoginLoadModel {
    /**
     * 数据获取
     *
     * @param listener 数据监听回调
     * @param type     登陆类别
     */
    void load(OnLoadListener<String> listener, String type);
}
