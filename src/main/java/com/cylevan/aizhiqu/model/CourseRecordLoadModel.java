package com.cylevan.aizhiqu.model;

import com.cylevan.aizhiqu.presenter.OnLoadListener;

/**
 * Uploads a playback record. currentSec and lengthSec are whole seconds, startTime is passed as a
 * String, and the result is a String.
 */
public interface CourseRecordLoadModel {
    /**
     * 数据上传
     *
     * @param listener   数据监听回调
     * @param videoId    视频id
     * @param videoName  视频名字
     * @param currentSec 视频当前长度（秒）
     * @param lengthSec  视频总长度（秒）
     * @param source     来源
     * @param startTime  开始时间
     */
    void load(OnLoadListener<String> listener, int videoId, String videoName, int currentSec, int lengthSec, String source, String startTime);
}
