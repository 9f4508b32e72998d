/*
 * Checks connectivity, POSTs the phone number, password and SMS code as form fields to REGISTER,
 * and passes the reply's msg text to onSuccess or the failure text to onError. Both calls run on
 * the main thread.
 */
package com.cylevan.aizhiqu.model.impl;

import android.content.Context;

import com.cylevan.aizhiqu.app.MyApplication;
import com.cylevan.aizhiqu.model.RegisterLoadModel;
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
 * Registers a user with phone number, password and SMS code.
 */
public class RegsiterModelImpl implements RegisterLoadModel {
    @Override
    public void load(final OnLoadListener<String> listener, String phone, String password, String code) {
        Context context = MyApplication.getContext();
        if (!NetWorkUtil.isNetworkAvailable(context)) {
            listener.networkError();
            return;
        }
        Map<String, String> map = new HashMap<>();
        // The same keys as APP_LOGIN: the phone number is the user name.
        map.put("uname", phone);
        // The password goes into the form body exactly as passed; this method does not transform
        // it.
        map.put("password", password);
        map.put("code", code);
        OkHttp.post(context, ApiUtil.REGISTER, map, new OkCallback() {
            @Override
            public void onFailure(String errorMsg) {
                // Any non-200 reply reaches here with the server's msg, because only code 200 gets
                // to onResponse.
                listener.onError(errorMsg);
            }

            @Override
            public void onResponse(String response) {
                try {
                    // optString returns "" when msg is absent, so onSuccess can receive an empty
                    // string.
                    String msg = new JSONObject(response).optString("msg");
                    listener.onSuccess(msg);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }
}
