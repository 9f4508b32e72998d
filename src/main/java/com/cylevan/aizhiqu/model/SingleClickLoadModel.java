package com.cylevan.aizhiqu.model;

import com.cylevan.aizhiqu.presenter.OnLoadListener;

/**
 * Unlike the other models, this one takes the user token explicitly. isUpOrCancel is an int flag.
 */
public interface SingleClickLoadModel {
    /**
     * 数据获取
     *
     * @param listener    监听接口回调
     * @param id          报告or试岗id
     * @param isUpOrCancel 是否为点赞or取消
     * @param token        用户token
     */
    void load(OnLoadListener<String> listener, int id, int isUpOrCancel, String token);
}
