/*
 * Loads a List of ClassBean with no arguments besides the listener, and delivers it through
 * OnLoadListener.
 */
package com.cylevan.aizhiqu.model;

import com.cylevan.aizhiqu.model.entity.ClassBean;
import com.cylevan.aizhiqu.presenter.OnLoadListener;

import java.util.List;

public interface CompanyClassLoadModel {
    /**
     * 数据获取
     * @param listener 数据监听回调
     */
    void load(OnLoadListener<List<ClassBean>> listener);
}
