/*
 * Fetches the VIP card data. It checks the network, sends a request with no query values through
 * OkHttp.get, and maps the reply's data object with Gson into a VipBean for onSuccess. Failures go
 * to networkError or onError.
 */
package com.cylevan.aizhiqu.model.impl;

import android.content.Context;

import com.cylevan.aizhiqu.app.MyApplication;
import com.cylevan.aizhiqu.model.MyVipLoadModel;
import com.cylevan.aizhiqu.model.entity.VipBean;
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

/**
 * Loads the VIP card data from ApiUtil.MY_VIP; the request has no parameters.
 */
public class MyVipModelImpl implements MyVipLoadModel {
    @Override
    public void load(final OnLoadListener<VipBean> listener) {
        Context context = MyApplication.getContext();
        if (!NetWorkUtil.isNetworkAvailable(context)) {
            listener.networkError();
            return;
        }
        // An empty map is still passed because OkHttp.get takes a parameter map.
        Map<String, String> map = new HashMap<>();
        OkHttp.get(context, ApiUtil.MY_VIP, map, new OkCallback() {
            @Override
            public void onFailure(String errorMsg) {
                listener.onError(errorMsg);
            }

            @Override
            public void onResponse(String response) {
                try {
                    // If data is missing, Gson gets no JSON text and returns null, so onSuccess
                    // can receive null.
                    String data = new JSONObject(response).optString("data");
                    VipBean bean = new Gson().fromJson(data, VipBean.class);
                    listener.onSuccess(bean);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }
}
