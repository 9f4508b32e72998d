package com.cylevan.aizhiqu.model;

import com.cylevan.aizhiqu.model.entity.PackageDetailBean;
import com.cylevan.aizhiqu.presenter.OnLoadListener;

/**
 * Takes a course id as an int and delivers a PackageDetailBean through the listener.
 */
public interface PackageDetailLoadModel {
    /**
     * 数据获取
     *
     * @param listener 数据监听回调
     * @param classId  课程id
     */
    void load(OnLoadListener<PackageDetailBean> listener, int classId);
}
