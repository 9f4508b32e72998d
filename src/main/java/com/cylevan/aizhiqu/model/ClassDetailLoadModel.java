package com.cylevan.aizhiqu.model;

import com.cylevan.aizhiqu.model.entity.ClassDetailBean;
import com.cylevan.aizhiqu.presenter.OnLoadListener;

/**
 * Loads one course by int id. The ClassDetailBean is delivered through the listener.
 */
public interface ClassDetailLoadModel {
    /**
     * 数据获取
     *
     * @param listener 数据监听回调
     * @param classId  课程id
     */
    void load(OnLoadListener<ClassDetailBean> listener, int classId);
}
