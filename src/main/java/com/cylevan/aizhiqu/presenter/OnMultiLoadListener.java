package com.cylevan.aizhiqu.presenter;

public interface OnMultiLoadListener<T> {
    /**
     * total is the number of pages the server reports.
     */
    void onSuccess(T bean,int total);
    void onError(String msg);
    void networkError();
}
