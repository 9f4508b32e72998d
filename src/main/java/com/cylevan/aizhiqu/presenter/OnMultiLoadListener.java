package com.cylevan.aizhiqu.presenter;

public interface OnMultiLoadListener<T> {
    /**
     * page identifies which requested page the bean belongs to.
     */
    void onSuccess(T bean,int page);
    void onError(String msg);
    void networkError();
}
