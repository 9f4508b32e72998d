/*
 * Callbacks for a single-result load: the result, an error message, or a network failure.
 */
package com.cylevan.aizhiqu.presenter;

public interface OnLoadListener<T> {
    void onSuccess(T bean);
    void onError(String msg);
    void networkError();
}
