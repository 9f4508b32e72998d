package com.cylevan.aizhiqu.model;

import com.cylevan.aizhiqu.model.entity.ClassBean;
import com.cylevan.aizhiqu.presenter.OnMultiLoadListener;

import java.util.List;

/**
 * Paged package list, size to a page, in the order sort names ("up" or "down").
 */
public interface MorePackageLoadModel {
    /**
     * 数据获取
     * @param listener 多页面数据获取回调
     * @param page 页数
     * @param size 一页的数据量
     * @param sort 排序
     */
    void load(OnMultiLoadListener<List<ClassBean>> listener, int page, int size, String sort);
}
