package com.cylevan.aizhiqu.model;

import com.cylevan.aizhiqu.model.entity.ClassBean;
import com.cylevan.aizhiqu.presenter.OnMultiLoadListener;

import java.util.List;

/**
 * Takes categoryId as well as category. expertState is an int flag, and paging uses
 * OnMultiLoadListener.
 */
public interface SearchClassLoadModel {
    /**
     * 数据获取
     *
     * @param listener    多页面数据获取监听回调
     * @param keyword     关键字
     * @param category    公司类别
     * @param expertState 是否专家
     * @param page        页数
     */
    void load(OnMultiLoadListener<List<ClassBean>> listener, String keyword, String category,String categoryId, int expertState, int page);
}
