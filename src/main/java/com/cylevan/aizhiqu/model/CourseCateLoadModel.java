/*
 * Loads a List of ClassCateBean and delivers it through the listener; the caller gives no other
 * arguments.
 */
package com.cylevan.aizhiqu.model;

import com.cylevan.aizhiqu.model.entity.ClassCateBean;
import com.cylevan.aizhiqu.presenter.OnLoadListener;

import java.util.List;

public interface CourseCateLoadModel {
    /**
     * 数据获取
     * @param listener 数据监听回调
     */
    void load(OnLoadListener<List<ClassCateBean>> listener);

}
