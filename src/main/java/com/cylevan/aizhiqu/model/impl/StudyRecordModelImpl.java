/*
 * Checks connectivity and sends a parameterless GET to STUDY_RECORD, so the saved token identifies
 * the user. The list array inside the reply's data object becomes StudyRecordBean items for the
 * listener, which is called on the main thread.
 */
package com.cylevan.aizhiqu.model.impl;

import android.content.Context;

import com.cylevan.aizhiqu.app.MyApplication;
import com.cylevan.aizhiqu.model.StudyRecordLoadModel;
import com.cylevan.aizhiqu.model.entity.StudyRecordBean;
import com.cylevan.aizhiqu.okhttp.OkCallback;
import com.cylevan.aizhiqu.okhttp.OkHttp;
import com.cylevan.aizhiqu.presenter.OnLoadListener;
import com.cylevan.aizhiqu.util.ApiUtil;
import com.cylevan.aizhiqu.util.NetWorkUtil;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Loads the user's study records; the request has no parameters.
 */
public class StudyRecordModelImpl implements StudyRecordLoadModel {
    @Override
    public void load(final OnLoadListener<List<StudyRecordBean>> listener) {
        Context context = MyApplication.getContext();
        if (!NetWorkUtil.isNetworkAvailable(context)) {
            listener.networkError();
            return;
        }
        // The empty map still goes through OkHttp.get, which then adds no query parameters.
        Map<String, String> map = new HashMap<>();
        OkHttp.get(context, ApiUtil.STUDY_RECORD, map, new OkCallback() {
            @Override
            public void onFailure(String errorMsg) {
                // errorMsg is "5001" for a missing or expired token; otherwise it is the server's
                // msg or the exception text.
                listener.onError(errorMsg);
            }

            @Override
            public void onResponse(String response) {
                try {
                    // Expects data to be an object containing list. A missing list gives "", Gson
                    // returns null for it, and onSuccess then gets null instead of an empty list.
                    String data = new JSONObject(response).optJSONObject("data").optString("list");
                    // The anonymous TypeToken subclass keeps the generic element type, so Gson
                    // builds StudyRecordBean items.
                    List<StudyRecordBean> list = new Gson().fromJson(data, new TypeToken<List<StudyRecordBean>>() {
                    }.getType());
                    listener.onSuccess(list);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }
}
