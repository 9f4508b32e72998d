package com.cylevan.aizhiqu.model;

import com.cylevan.aizhiqu.model.entity.ClassBean;
import com.cylevan.aizhiqu.presenter.OnMultiLoadListener;

import java.util.List;

/**
 * Takes sort as well as category, and leaves out the null ones. Paging uses
 * OnMultiLoadListener.
 */
public interface SearchClassLoadModel {
    /**
     * 数据获取
     *
     * @param listener    多页面数据获取监听回调
     * @param keyword     关键字
     * @param category    公司类别
     * @param sort        排序
     * @param page        页数
     * @param size        一页的数据量
     */
    void load(OnMultiLoadListener<List<ClassBean>> listener, String keyword, String category,String sort, int page, int size);
}
