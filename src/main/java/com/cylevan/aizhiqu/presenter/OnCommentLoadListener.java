/*
 * Load callbacks whose success carries a result and zero or more int counts.
 */
package com.cylevan.aizhiqu.presenter;

public interface OnCommentLoadListener<T> {
    void onSuccess(T bean,int... count);
    void onError(String msg);
    void networkError();
}
