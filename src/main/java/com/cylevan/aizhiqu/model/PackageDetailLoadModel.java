package com.cylevan.aizhiqu.model;

import com.cylevan.aizhiqu.model.entity.PackageDetailBean;
import com.cylevan.aizhiqu.presenter.OnLoadListener;

/**
 * Takes a package id as an int and delivers a PackageDetailBean through the listener.
 */
public interface PackageDetailLoadModel {
    /**
     * 数据获取
     *
     * @param listener 数据监听回调
     * @param packageId 套餐id
     */
    void load(OnLoadListener<PackageDetailBean> listener, int packageId);
}
