/*
 * Fetches one page of points detail. It first checks the network, then sends page and tab as query
 * values through OkHttp.get, and finally maps the reply's data object with Gson into an
 * IntegralBean. With no network the listener gets networkError; if the request fails it gets
 * onError with the message; if the reply parses it gets onSuccess.
 */
package com.cylevan.aizhiqu.model.impl;

import android.content.Context;

import com.cylevan.aizhiqu.app.MyApplication;
import com.cylevan.aizhiqu.model.IntegralListLoadModel;
import com.cylevan.aizhiqu.model.entity.IntegralBean;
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
 * Loads one page of the points detail for a tab and hands it over as one IntegralBean.
 */
public class IntegralListModelImpl implements IntegralListLoadModel {
    @Override
    public void load(final OnLoadListener<IntegralBean> listener, int page, int type) {
        Context context = MyApplication.getContext();
        // Without a connection the request is never built, and networkError is the only call made.
        if (!NetWorkUtil.isNetworkAvailable(context)) {
            listener.networkError();
            return;
        }
        Map<String, String> map = new HashMap<>();
        // Numbers are sent as strings; for example, page 2 becomes "2".
        map.put("page", page + "");
        // The second value is the tab index of the points screen (IntegralDetailFragment), not a
        // page size.
        map.put("type", type + "");
        OkHttp.get(context, ApiUtil.INTEGRAL_LIST, map, new OkCallback() {
            @Override
            public void onFailure(String errorMsg) {
                listener.onError(errorMsg);
            }

            @Override
            public void onResponse(String response) {
                try {
                    // "data" holds the list and the page count, so it maps onto IntegralBean as a
                    // whole.
                    String data = new JSONObject(response).optString("data");
                    // If data is missing, Gson gets no JSON text and returns null, so onSuccess
                    // can receive null.
                    IntegralBean bean = new Gson().fromJson(data, IntegralBean.class);
                    listener.onSuccess(bean);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }
}
