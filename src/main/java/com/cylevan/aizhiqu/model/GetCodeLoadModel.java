package com.cylevan.aizhiqu.model;

import com.cylevan.aizhiqu.presenter.OnLoadListener;

/**
 * load requests a code for a phone and verify checks a phone number, each at its own endpoint.
 */
public interface GetCodeLoadModel {
    /**
     * 数据获取
     *
     * @param listener 数据监听回调
     * @param phone    用户手机号
     */
    void load(OnLoadListener<String> listener, String phone);

    /**
     * 验证码验证
     * @param listener 监听器
     * @param phone 用户手机号
     */
    void verify(OnLoadListener<String> listener, String phone);
}
