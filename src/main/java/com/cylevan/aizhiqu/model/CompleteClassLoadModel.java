package com.cylevan.aizhiqu.model;

import com.cylevan.aizhiqu.model.entity.ClassBean;
import com.cylevan.aizhiqu.presenter.OnMultiLoadListener;

import java.util.List;

/**
 * Paged through OnMultiLoadListener. Each call passes one page number and yields a List of
 * ClassBean.
 */
public interface CompleteClassLoadModel {
    /**
     * 数据获取
     *
     * @param listener 多页面数据获取回调
     * @param page     页数
     */
    void load(OnMultiLoadListener<List<ClassBean>> listener, int page);
}
