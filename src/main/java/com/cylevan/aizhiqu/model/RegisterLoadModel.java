package com.cylevan.aizhiqu.model;

import com.cylevan.aizhiqu.presenter.OnLoadListener;

/**
 * Needs account, password and verification code together. The String result comes back through the
 * listener.
 */
public interface RegisterLoadModel {
    /**
     * 数据获取
     *
     * @param listener 数据监听回调
     * @param account  账号
     * @param password 密码
     * @param code     验证码
     */
    void load(OnLoadListener<String> listener, String account, String password, String code);
}
