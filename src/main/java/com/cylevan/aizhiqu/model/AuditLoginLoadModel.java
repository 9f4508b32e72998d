package com.cylevan.aizhiqu.model;

import com.cylevan.aizhiqu.presenter.OnLoadListener;

/**
 * Two login paths share one listener type: account and password via load, phone and SMS code via
 * smsLoad.
 */
public interface AuditLoginLoadModel {
    /**
     * 数据获取
     *
     * @param listener       数据监听回调
     * @param account        账号
     * @param password       密码
     */
    void load(OnLoadListener<String> listener, String account, String password);

    /**
     * 验证码登陆
     * @param listener 监听器
     * @param phone 手机号
     * @param code 验证码
     */
    void smsLoad(OnLoadListener<String> listener, String phone, String code);
}
