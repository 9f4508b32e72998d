/*
 * Loads course categories and passes them to an OnLoadListener as List<ClassCateBean>. It takes no
 * parameters: it checks connectivity, sends a GET to ApiUtil.COURSE_CATE and parses the reply.
 */
package com.cylevan.aizhiqu.model.impl;

import android.content.Context;

import com.cylevan.aizhiqu.app.MyApplication;
import com.cylevan.aizhiqu.model.CourseCateLoadModel;
import com.cylevan.aizhiqu.model.entity.ClassCateBean;
import com.cylevan.aizhiqu.okhttp.OkCallback;
import com.cylevan.aizhiqu.okhttp.OkHttp;
import com.cylevan.aizhiqu.presenter.OnLoadListener;
import com.cylevan.aizhiqu.util.ApiUtil;
import com.cylevan.aizhiqu.util.NetWorkUtil;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.HashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class CourseCateModelImpl implements CourseCateLoadModel {
    @Override
    public void load(final OnLoadListener<List<ClassCateBean>> listener) {
        Context context = MyApplication.getContext();
        if (!NetWorkUtil.isNetworkAvailable(context)) {
            listener.networkError();
            return;
        }
        // No query parameters are needed; the empty map only satisfies the signature of
        // OkHttp.get.
        HashMap<String, String> map = new HashMap<>();
        OkHttp.get(context, ApiUtil.COURSE_CATE, map, new OkCallback() {
            @Override
            public void onFailure(String errorMsg) {
                listener.onError(errorMsg);
            }

            @Override
            public void onResponse(String response) {
                try {
                    // Here "data" itself is the array, not an object holding "list", so optString
                    // reads it directly at the top level.
                    String data = new JSONObject(response).optString("data");
                    // The anonymous TypeToken subclass carries List<ClassCateBean> as a runtime
                    // type, so Gson creates ClassCateBean elements rather than generic maps.
                    List<ClassCateBean> classCateBeans = new Gson().fromJson(data, new TypeToken<List<ClassCateBean>>() {
                    }.getType());
                    listener.onSuccess(classCateBeans);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }
}
