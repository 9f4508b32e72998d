package com.cylevan.aizhiqu.model;

import com.cylevan.aizhiqu.presenter.OnLoadListener;

/**
 * Besides phone, callers also pass a code and an int type. The String result comes back through
 * the listener.
 */
public interface BindPhoneLoadModel {
    /**
     * 数据获取
     *
     * @param listener 数据监听回调
     * @param phone    手机号
     */
    void load(OnLoadListener<String> listener, String phone, String code, int type);
}
