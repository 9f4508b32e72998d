/*
 * Checks connectivity, POSTs order_sn as a form field to WECHAT_PAY, and converts the reply's data
 * object into a WechatPayOrderBean for the listener. Every listener call arrives on the main
 * thread.
 */
package com.cylevan.aizhiqu.model.impl;

import android.content.Context;

import com.cylevan.aizhiqu.app.MyApplication;
import com.cylevan.aizhiqu.model.PayLoadModel;
import com.cylevan.aizhiqu.model.entity.WechatPayOrderBean;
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
 * Requests the WeChat H5 payment page for an order number.
 */
public class PayModelImpl implements PayLoadModel {
    @Override
    public void load(final OnLoadListener<WechatPayOrderBean> listener, String order_sn) {
        Context context = MyApplication.getContext();
        if (!NetWorkUtil.isNetworkAvailable(context)) {
            listener.networkError();
            return;
        }
        Map<String, String> map = new HashMap<>();
        // Sent as a form field of a POST, as for Alipay.
        map.put("order_sn", order_sn);
        // OkHttp.post puts the field in a form body, and the saved token goes in the Authorization
        // header.
        OkHttp.post(context, ApiUtil.WECHAT_PAY, map, new OkCallback() {
            @Override
            public void onFailure(String errorMsg) {
                // A "5001" here means the token was missing or expired; any other non-200 code
                // brings the server's msg.
                listener.onError(errorMsg);
            }

            @Override
            public void onResponse(String response) {
                try {
                    // If data is absent, optString returns "" and Gson turns that into null, so
                    // onSuccess receives null.
                    String data = new JSONObject(response).optString("data");
                    WechatPayOrderBean bean = new Gson().fromJson(data, WechatPayOrderBean.class);
                    listener.onSuccess(bean);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }
}
