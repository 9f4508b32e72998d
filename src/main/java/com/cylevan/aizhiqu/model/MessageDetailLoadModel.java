package com.cylevan.aizhiqu.model;

import com.cylevan.aizhiqu.model.entity.MessageDetailBean;
import com.cylevan.aizhiqu.presenter.OnLoadListener;

/**
 * messageType is an int that selects which messages load. The result is one MessageDetailBean.
 */
public interface MessageDetailLoadModel {
    /**
     * 数据获取
     *
     * @param listener    数据监听回调
     * @param messageType 消息类型
     */
    void load(OnLoadListener<MessageDetailBean> listener, int messageType);
}
