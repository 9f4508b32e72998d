/*
 * Checks connectivity, sends order_sn as a GET query to ORDER_STATE, and gives the listener
 * exactly one of networkError, onError or onSuccess, where onSuccess gets the reply's data field
 * as text. All of these listener calls run on the main thread.
 */
package com.cylevan.aizhiqu.model.impl;

import android.content.Context;

import com.cylevan.aizhiqu.app.MyApplication;
import com.cylevan.aizhiqu.model.OrderStateLoadModel;
import com.cylevan.aizhiqu.okhttp.OkCallback;
import com.cylevan.aizhiqu.okhttp.OkHttp;
import com.cylevan.aizhiqu.presenter.OnLoadListener;
import com.cylevan.aizhiqu.util.ApiUtil;
import com.cylevan.aizhiqu.util.NetWorkUtil;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Asks whether the order with the given order number is paid.
 */
public class OrderStateModelImpl implements OrderStateLoadModel {
    @Override
    public void load(final OnLoadListener<String> listener, String order_sn) {
        Context context = MyApplication.getContext();
        // Without a connection no request is made, so onError and onSuccess never follow a
        // networkError call.
        if (!NetWorkUtil.isNetworkAvailable(context)) {
            listener.networkError();
            return;
        }
        Map<String, String> map = new HashMap<>();
        map.put("order_sn", order_sn);
        OkHttp.get(context, ApiUtil.ORDER_STATE, map, new OkCallback() {
            @Override
            public void onFailure(String errorMsg) {
                // errorMsg is "5001" when the token is missing or expired; otherwise it is the
                // server's msg or the exception text.
                listener.onError(errorMsg);
            }

            @Override
            public void onResponse(String response) {
                // OkHttp already parsed this body once before it saw code 200, so the catch below
                // is not reached for these replies.
                try {
                    // "data" is 1 when the order is paid and 0 when it is not; it is passed on as
                    // text.
                    String state = new JSONObject(response).optString("data");
                    listener.onSuccess(state);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }
}
