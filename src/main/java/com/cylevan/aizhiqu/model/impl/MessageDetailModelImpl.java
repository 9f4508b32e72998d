/*
 * Fetches one message. It checks the network, sends the id as a query value through OkHttp.get,
 * and maps the reply's data object with Gson into a MessageDetailBean. Outcomes reach the listener
 * as networkError, onError or onSuccess.
 */
package com.cylevan.aizhiqu.model.impl;

import android.content.Context;

import com.cylevan.aizhiqu.app.MyApplication;
import com.cylevan.aizhiqu.model.MessageDetailLoadModel;
import com.cylevan.aizhiqu.model.entity.MessageDetailBean;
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
 * Loads one message by id from ApiUtil.MESSAGE_DETAIL.
 */
public class MessageDetailModelImpl implements MessageDetailLoadModel {
    @Override
    public void load(final OnLoadListener<MessageDetailBean> listener, int messageId) {
        Context context = MyApplication.getContext();
        // Without a connection no request is sent, and networkError is the only callback.
        if (!NetWorkUtil.isNetworkAvailable(context)) {
            listener.networkError();
            return;
        }
        Map<String, String> map = new HashMap<>();
        // The id is sent as text; for example, 15 becomes "15".
        map.put("id", messageId + "");
        OkHttp.get(context, ApiUtil.MESSAGE_DETAIL, map, new OkCallback() {
            @Override
            public void onFailure(String errorMsg) {
                listener.onError(errorMsg);
            }

            @Override
            public void onResponse(String response) {
                try {
                    // Only the data object is handed to Gson. The reply's other top-level keys are
                    // ignored.
                    String data = new JSONObject(response).optString("data");
                    // If data is missing, Gson returns null, so onSuccess can receive null.
                    MessageDetailBean bean = new Gson().fromJson(data, MessageDetailBean.class);
                    listener.onSuccess(bean);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }
}
