/*
 * Loads home data entries as a List<HomeDataBean> for an OnLoadListener. It checks connectivity,
 * sends a parameterless GET to ApiUtil.HOME_DATA, reads the "list" array inside the reply's "data"
 * object, and converts it with Gson. JSON parse errors are reported through onError with the
 * exception message.
 */
package com.cylevan.aizhiqu.model.impl;

import android.content.Context;

import com.cylevan.aizhiqu.app.MyApplication;
import com.cylevan.aizhiqu.model.HomeDataLoadModel;
import com.cylevan.aizhiqu.model.entity.HomeDataBean;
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

public class HomeDataModelImpl implements HomeDataLoadModel {

    @Override
    public void load(final OnLoadListener<List<HomeDataBean>> listener) {
        Context context = MyApplication.getContext();
        if (!NetWorkUtil.isNetworkAvailable(context)) {
            listener.networkError();
            return;
        }
        // An empty map is passed because OkHttp.get requires one; this endpoint takes no
        // parameters.
        HashMap<String, String> map = new HashMap<>();
        OkHttp.get(context, ApiUtil.HOME_DATA, map, new OkCallback() {
            @Override
            public void onFailure(String errorMsg) {
                listener.onError(errorMsg);
            }

            @Override
            public void onResponse(String response) {
                try {
                    // The entries sit under data.list rather than directly under "data", so the
                    // nested object is opened first.
                    String data = new JSONObject(response).optJSONObject("data").optString("list");
                    // The TypeToken keeps the element type HomeDataBean available to Gson at
                    // runtime, so each array element becomes a HomeDataBean, in server order.
                    List<HomeDataBean> homeDataBeans = new Gson().fromJson(data, new TypeToken<List<HomeDataBean>>() {
                    }.getType());
                    listener.onSuccess(homeDataBeans);
                } catch (JSONException e) {
                    e.printStackTrace();
                    listener.onError(e.getMessage());
                }
            }
        });
    }
}
