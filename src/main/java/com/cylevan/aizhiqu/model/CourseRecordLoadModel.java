package com.cylevan.aizhiqu.model;

import com.cylevan.aizhiqu.presenter.OnLoadListener;

/**
 * Uploads a playback record. A vid or aid of -1 is left out, studyTime and longTime are whole
 * seconds passed as Strings, and the result is a String.
 */
public interface CourseRecordLoadModel {
    /**
     * 数据上传
     *
     * @param listener   数据监听回调
     * @param courseId   课程id
     * @param type       类型（video/audio）
     * @param vid        视频id
     * @param aid        音频id
     * @param studyTime  当前播放时长（秒）
     * @param longTime   总时长（秒）
     */
    void load(OnLoadListener<String> listener, int courseId, String type, int vid, int aid, String studyTime, String longTime);
}
