/*
 * Loads one page of completed classes and reports both the page's items and a total count to an
 * OnMultiLoadListener. The GET to ApiUtil.COMPLETE_CLASS carries "page". The reply's "data" object
 * supplies "total" and a "list" array that is parsed into ClassBean objects.
 */
package com.cylevan.aizhiqu.model.impl;

import android.content.Context;

import com.cylevan.aizhiqu.app.MyApplication;
import com.cylevan.aizhiqu.model.CompleteClassLoadModel;
import com.cylevan.aizhiqu.model.entity.ClassBean;
import com.cylevan.aizhiqu.okhttp.OkCallback;
import com.cylevan.aizhiqu.okhttp.OkHttp;
import com.cylevan.aizhiqu.presenter.OnMultiLoadListener;
import com.cylevan.aizhiqu.util.ApiUtil;
import com.cylevan.aizhiqu.util.NetWorkUtil;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class CompleteClassModelImpl implements CompleteClassLoadModel {
    @Override
    public void load(final OnMultiLoadListener<List<ClassBean>> listener, int page) {
        Context context = MyApplication.getContext();
        if (!NetWorkUtil.isNetworkAvailable(context)) {
            listener.networkError();
            return;
        }
        Map<String, String> map = new HashMap<>();
        // The page number is converted to text, so page 2 is sent as "2".
        map.put("page",page+"");
        OkHttp.get(context, ApiUtil.COMPLETE_CLASS, map, new OkCallback() {
            @Override
            public void onFailure(String errorMsg) {
                listener.onError(errorMsg);
            }

            @Override
            public void onResponse(String response) {
                try {
                    // total is read separately from the list and passed alongside it; because it
                    // comes from optInt, an absent key reads as 0.
                    int total = new JSONObject(response).optJSONObject("data").optInt("total");
                    // The list is taken as raw JSON text so that Gson, given a TypeToken for
                    // List<ClassBean>, can build typed objects from it.
                    String data = new JSONObject(response).optJSONObject("data").optString("list");
                    List<ClassBean> classBeans = new Gson().fromJson(data, new TypeToken<List<ClassBean>>() {
                    }.getType());
                    listener.onSuccess(classBeans,total);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }
}
