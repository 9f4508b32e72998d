package com.cylevan.aizhiqu.model;

import com.cylevan.aizhiqu.model.entity.MessageDetailBean;
import com.cylevan.aizhiqu.presenter.OnLoadListener;

/**
 * messageId is an int that selects the message to load. The result is one MessageDetailBean.
 */
public interface MessageDetailLoadModel {
    /**
     * 数据获取
     *
     * @param listener    数据监听回调
     * @param messageId   消息id
     */
    void load(OnLoadListener<MessageDetailBean> listener, int messageId);
}
