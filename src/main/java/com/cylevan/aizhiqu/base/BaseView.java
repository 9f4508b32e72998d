/*
 * Declares initView, which BaseFragment calls once it has inflated and bound its layout.
 */
package com.cylevan.aizhiqu.base;

public interface BaseView {
    /**
     * 初始化View
     */
    void initView();
}
