/*
 * Posts a study-progress record for a course and reports a fixed message once the server answers.
 * The parameters are gathered into a map and sent with OkHttp.post to ApiUtil.COURSE_RECORD; the
 * reply body is not read.
 */
package com.cylevan.aizhiqu.model.impl;

import android.content.Context;

import com.cylevan.aizhiqu.app.MyApplication;
import com.cylevan.aizhiqu.model.CourseRecordLoadModel;
import com.cylevan.aizhiqu.okhttp.OkCallback;
import com.cylevan.aizhiqu.okhttp.OkHttp;
import com.cylevan.aizhiqu.presenter.OnLoadListener;
import com.cylevan.aizhiqu.util.ApiUtil;
import com.cylevan.aizhiqu.util.NetWorkUtil;

import java.util.HashMap;
import java.util.Map;

public class CourseRecordModelImpl implements CourseRecordLoadModel {
    @Override
    public void load(final OnLoadListener<String> listener, int courseId,String type,int vid,int aid,String studyTime,String longTime) {
        Context context = MyApplication.getContext();
        if (!NetWorkUtil.isNetworkAvailable(context)) {
            listener.networkError();
            return;
        }
        Map<String, String> map = new HashMap<>();
        map.put("course_id",courseId+"");
        map.put("type",type+"");
        // A value of -1 marks an absent id, so vid and aid are each sent only when they differ
        // from -1. A call with vid 5 and aid -1 sends "vid"="5" and no "aid" key.
        if (vid != -1) {
            map.put("vid", vid + "");
        }
        if (aid != -1) {
            map.put("aid", aid + "");
        }
        map.put("study_time",studyTime+"");
        map.put("long_time",longTime+"");
        OkHttp.post(context, ApiUtil.COURSE_RECORD, map, new OkCallback() {
            @Override
            public void onFailure(String errorMsg) {
                listener.onError(errorMsg);
            }

            @Override
            public void onResponse(String response) {
                // Reaching onResponse is treated as success, whatever the body holds.
                listener.onSuccess("操作成功");
            }
        });
    }
}
