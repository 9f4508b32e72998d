package com.cylevan.aizhiqu.model;

import com.cylevan.aizhiqu.model.entity.UserPrefBean;
import com.cylevan.aizhiqu.presenter.OnLoadListener;

/**
 * Loads a UserPrefBean with no arguments besides the listener and passes it to the callback.
 */
public interface UserPrefLoadModel {
    /**
     * 数据获取
     *
     * @param listener 数据监听回调
     */
    void load(OnLoadListener<UserPrefBean> listener);
}
