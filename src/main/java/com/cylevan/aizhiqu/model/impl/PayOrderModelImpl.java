/*
 * Checks connectivity, sends item_id and order_type as GET query parameters to PAY_ORDER_INFO, and
 * parses the reply's data object into a PayOrderInfoBean. That bean reaches the listener on the
 * main thread.
 */
package com.cylevan.aizhiqu.model.impl;

import android.content.Context;

import com.cylevan.aizhiqu.app.MyApplication;
import com.cylevan.aizhiqu.model.PayOrderInfoLoadModel;
import com.cylevan.aizhiqu.model.entity.PayOrderInfoBean;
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
 * Loads what the order confirmation screen shows for an item.
 */
public class PayOrderModelImpl implements PayOrderInfoLoadModel {
    @Override
    public void load(final OnLoadListener<PayOrderInfoBean> listener, int item_id, String order_type) {
        Context context = MyApplication.getContext();
        if (!NetWorkUtil.isNetworkAvailable(context)) {
            listener.networkError();
            return;
        }
        Map<String, String> map = new HashMap<>();
        // The presenter passes the item id and the order type (course/package/usercard).
        map.put("item_id", item_id + "");
        map.put("order_type", order_type);
        // For item_id 5 and order_type "course" the query is item_id=5&order_type=course. HashMap
        // iteration decides the order of the parameters.
        OkHttp.get(context, ApiUtil.PAY_ORDER_INFO, map, new OkCallback() {
            @Override
            public void onFailure(String errorMsg) {
                // errorMsg is "5001" for a missing or expired token; otherwise it is the server's
                // msg or the exception text.
                listener.onError(errorMsg);
            }

            @Override
            public void onResponse(String response) {
                try {
                    // When data is absent, optString returns "" and Gson yields null for it, so
                    // onSuccess may receive null.
                    String data = new JSONObject(response).optString("data");
                    PayOrderInfoBean bean = new Gson().fromJson(data, PayOrderInfoBean.class);
                    listener.onSuccess(bean);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }
}
