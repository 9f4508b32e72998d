package com.cylevan.aizhiqu.model;

import com.cylevan.aizhiqu.model.entity.ClassBean;
import com.cylevan.aizhiqu.presenter.OnMultiLoadListener;

import java.util.List;

/**
 * Paged package list filtered by category id and keyWord. keyWord may hold an exam number or a
 * name.
 */
public interface MorePackageLoadModel {
    /**
     * 数据获取
     * @param listener 多页面数据获取回调
     * @param page 页数
     * @param categoryId 类别id
     * @param keyWord 考试编号or名字
     */
    void load(OnMultiLoadListener<List<ClassBean>> listener, int page, int categoryId, String keyWord);
}
