/*
 * Asks the server for an Alipay payment URL for an existing order. load checks connectivity and
 * posts the order number as order_sn to ApiUtil.ALIPAY. It then passes data.url from the JSON
 * reply to onSuccess. Transport failures go to onError with the callback's message.
 */
package com.cylevan.aizhiqu.model.impl;

import android.content.Context;

import com.cylevan.aizhiqu.app.MyApplication;
import com.cylevan.aizhiqu.model.AlipayLoadModel;
import com.cylevan.aizhiqu.okhttp.OkCallback;
import com.cylevan.aizhiqu.okhttp.OkHttp;
import com.cylevan.aizhiqu.presenter.OnLoadListener;
import com.cylevan.aizhiqu.util.ApiUtil;
import com.cylevan.aizhiqu.util.NetWorkUtil;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class AlipayModelImpl implements AlipayLoadModel {
    @Override
    public void load(final OnLoadListener<String> listener, String order_sn) {
        final Context context = MyApplication.getContext();
        if (!NetWorkUtil.isNetworkAvailable(context)) {
            listener.networkError();
            return;
        }
        Map<String, String> params = new HashMap<>();
        // The order number is the only field sent, and it is put in as given.
        params.put("order_sn",order_sn);
        OkHttp.post(context,ApiUtil.ALIPAY,params, new OkCallback() {
            @Override
            public void onFailure(String error) {
                listener.onError(error);
            }

            @Override
            public void onResponse(String response) {
                try {
                    JSONObject json = new JSONObject(response);
                    JSONObject jsonObject = json.optJSONObject("data");
                    // The URL string is handed to the listener unchanged, and nothing here opens
                    // it.
                    String url = jsonObject.optString("url");
                    listener.onSuccess(url);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }
}
