/*
 * Fetches one order. It checks the network, sends the id as a query value through OkHttp.get, and
 * maps the reply's data object with Gson into an OrderBean. Outcomes reach the listener as
 * networkError, onError or onSuccess.
 */
package com.cylevan.aizhiqu.model.impl;

import android.content.Context;

import com.cylevan.aizhiqu.app.MyApplication;
import com.cylevan.aizhiqu.model.OrderDetailLadoModel;
import com.cylevan.aizhiqu.model.entity.OrderBean;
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
 * Loads one order by id from ApiUtil.ORDER_DETAIL.
 */
public class OrderDetailModelImpl implements OrderDetailLadoModel {
    @Override
    public void load(final OnLoadListener<OrderBean> listener, int orderId) {
        Context context = MyApplication.getContext();
        // No request is sent without a connection.
        if (!NetWorkUtil.isNetworkAvailable(context)) {
            listener.networkError();
            return;
        }
        Map<String, String> map = new HashMap<>();
        // The order id is sent as text; for example, 7 becomes "7".
        map.put("id", orderId + "");
        OkHttp.get(context, ApiUtil.ORDER_DETAIL, map, new OkCallback() {
            @Override
            public void onFailure(String errorMsg) {
                listener.onError(errorMsg);
            }

            @Override
            public void onResponse(String response) {
                try {
                    String data = new JSONObject(response).optString("data");
                    // If data is missing, Gson returns null, so onSuccess can receive null.
                    OrderBean bean = new Gson().fromJson(data, OrderBean.class);
                    listener.onSuccess(bean);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }
}
