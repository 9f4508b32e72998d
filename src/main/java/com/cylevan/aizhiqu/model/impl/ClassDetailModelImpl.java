/*
 * Fetches one class detail record by numeric id and delivers it to an OnLoadListener. load checks
 * connectivity first, sends a GET to ApiUtil.CLASS_DETAIL with the id as a string parameter, then
 * parses the "data" field of the JSON reply into a ClassDetailBean with Gson.
 */
package com.cylevan.aizhiqu.model.impl;

import android.content.Context;

import com.cylevan.aizhiqu.app.MyApplication;
import com.cylevan.aizhiqu.model.ClassDetailLoadModel;
import com.cylevan.aizhiqu.model.entity.ClassDetailBean;
import com.cylevan.aizhiqu.okhttp.OkCallback;
import com.cylevan.aizhiqu.okhttp.OkHttp;
import com.cylevan.aizhiqu.presenter.OnLoadListener;
import com.cylevan.aizhiqu.util.ApiUtil;
import com.cylevan.aizhiqu.util.NetWorkUtil;
import com.google.gson.Gson;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class ClassDetailModelImpl implements ClassDetailLoadModel {

    @Override
    public void load(final OnLoadListener<ClassDetailBean> listener, int id) {
        Context context = MyApplication.getContext();
        // When NetWorkUtil reports no network, networkError is the only callback and no request is
        // made.
        if (!NetWorkUtil.isNetworkAvailable(context)) {
            listener.networkError();
            return;
        }
        Map<String, String> map = new HashMap<>();
        // Query parameters travel as strings, so the int is concatenated with "": id 42 becomes
        // "42".
        map.put("id", id + "");
        OkHttp.get(context, ApiUtil.CLASS_DETAIL, map, new OkCallback() {
            @Override
            public void onFailure(String errorMsg) {
                listener.onError(errorMsg);
            }

            @Override
            public void onResponse(String response) {
                try {
                    // optString yields the "data" value as raw JSON text, which Gson then maps
                    // field by field onto ClassDetailBean.
                    String data = new JSONObject(response).optString("data");
                    ClassDetailBean classDetailBean = new Gson().fromJson(data, ClassDetailBean.class);
                    listener.onSuccess(classDetailBean);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }
}
