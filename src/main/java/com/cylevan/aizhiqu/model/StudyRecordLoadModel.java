/*
 * Loads a List of StudyRecordBean, passing only the listener, and delivers the result through
 * OnLoadListener.
 */
package com.cylevan.aizhiqu.model;

import com.cylevan.aizhiqu.model.entity.StudyRecordBean;
import com.cylevan.aizhiqu.presenter.OnLoadListener;

import java.util.List;

public interface StudyRecordLoadModel {
    /**
     * 数据获取
     *
     * @param listener 数据监听回调
     */
    void load(OnLoadListener<List<StudyRecordBean>> listener);
}
