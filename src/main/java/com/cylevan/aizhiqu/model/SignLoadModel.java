/*
 * Loads a SignInBean with no arguments besides the listener and passes it to the callback.
 */
package com.cylevan.aizhiqu.model;

import com.cylevan.aizhiqu.model.entity.SignInBean;
import com.cylevan.aizhiqu.presenter.OnLoadListener;

public interface SignLoadModel {
    /**
     * 数据获取
     *
     * @param listener 数据监听回调
     */
    void load(OnLoadListener<SignInBean> listener);

}
