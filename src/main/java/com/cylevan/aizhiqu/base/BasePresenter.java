/*
 * Declares start, the method each presenter implements to begin its work.
 */
package com.cylevan.aizhiqu.base;

public interface BasePresenter {
    /**
     * 启动P层
     */
    void start();
}
