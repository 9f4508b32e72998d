/*
 * Fetches course sharing information and hands it to an OnLoadListener as a CourseShareBean. load
 * takes no arguments: it checks connectivity, sends a GET to ApiUtil.COURSE_SHARE with an empty
 * parameter map, and builds the bean with Gson from the reply's "data" field.
 */
package com.cylevan.aizhiqu.model.impl;

import android.content.Context;

import com.cylevan.aizhiqu.app.MyApplication;
import com.cylevan.aizhiqu.model.CourseShareLoadModel;
import com.cylevan.aizhiqu.model.entity.CourseShareBean;
import com.cylevan.aizhiqu.okhttp.OkCallback;
import com.cylevan.aizhiqu.okhttp.OkHttp;
import com.cylevan.aizhiqu.presenter.OnLoadListener;
import com.cylevan.aizhiqu.util.ApiUtil;
import com.cylevan.aizhiqu.util.NetWorkUtil;
import com.google.gson.Gson;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class CourseShareModelImpl implements CourseShareLoadModel {
    @Override
    public void load(final OnLoadListener<CourseShareBean> listener) {
        Context context = MyApplication.getContext();
        if (!NetWorkUtil.isNetworkAvailable(context)) {
            listener.networkError();
            return;
        }
        HashMap<String, String> map = new HashMap<>();
        OkHttp.get(context, ApiUtil.COURSE_SHARE, map, new OkCallback() {
            @Override
            public void onFailure(String errorMsg) {
                listener.onError(errorMsg);
            }

            @Override
            public void onResponse(String response) {
                try {
                    // "data" is read at the top level as JSON text. Gson maps its fields onto
                    // CourseShareBean by name, and fields missing from the reply keep their
                    // default values.
                    String data = new JSONObject(response).optString("data");
                    CourseShareBean courseShareBean = new Gson().fromJson(data, CourseShareBean.class);
                    listener.onSuccess(courseShareBean);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }
}
