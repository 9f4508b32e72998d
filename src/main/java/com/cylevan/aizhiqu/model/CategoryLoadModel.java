/*
 * Takes a raw OnLoadListener, so the result type is not checked by the compiler.
 */
package com.cylevan.aizhiqu.model;

import com.cylevan.aizhiqu.presenter.OnLoadListener;

public interface CategoryLoadModel {
    /**
     * 数据获取方法
     * @param listener 数据监听回调
     */
    void load(OnLoadListener listener);

}
