/*
 * Loads a CourseShareBean with no arguments besides the listener and passes it to the callback.
 */
package com.cylevan.aizhiqu.model;

import com.cylevan.aizhiqu.model.entity.CourseShareBean;
import com.cylevan.aizhiqu.presenter.OnLoadListener;

public interface CourseShareLoadModel {
    /**
     * 数据获取
     *
     * @param listener 数据监听回调
     */
    void load(OnLoadListener<CourseShareBean> listener);
}
