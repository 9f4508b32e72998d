/*
 * Posts the login type to the login endpoint. When a reply arrives, it stores the data object's
 * jwt_token with PrefUtil and then tells the listener with a fixed message. The token itself is
 * never passed to the listener.
 */
package com.cylevan.aizhiqu.model.impl;

import android.content.Context;

import com.cylevan.aizhiqu.app.MyApplication;
import com.cylevan.aizhiqu.model.LoginLoadModel;
import com.cylevan.aizhiqu.okhttp.OkCallback;
import com.cylevan.aizhiqu.okhttp.OkHttp;
import com.cylevan.aizhiqu.presenter.OnLoadListener;
import com.cylevan.aizhiqu.util.ApiUtil;
import com.cylevan.aizhiqu.util.NetWorkUtil;
import com.cylevan.aizhiqu.util.PrefUtil;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Logs in on ApiUtil.LOGIN with the given login type and stores the returned jwt_token.
 */
public class LoginModelImpl implements LoginLoadModel {
    @Override
    public void load(final OnLoadListener<String> listener, String type) {
        // context is final because the anonymous callback uses it later to save the token.
        final Context context = MyApplication.getContext();
        if (!NetWorkUtil.isNetworkAvailable(context)) {
            listener.networkError();
            return;
        }
        Map<String, String> map = new HashMap<>();
        // type is the only form field, and it is put into the map exactly as given.
        map.put("type", type);
        OkHttp.post(context, ApiUtil.LOGIN, map, new OkCallback() {
            @Override
            public void onFailure(String errorMsg) {
                listener.onError(errorMsg);
            }

            @Override
            public void onResponse(String response) {
                try {
                    // optJSONObject returns null when data is missing or is not an object.
                    JSONObject jsonObject = new JSONObject(response).optJSONObject("data");
                    // As in AuditLoginModelImpl, the token is saved before the fixed success
                    // message is sent.
                    PrefUtil.setToken(context, jsonObject.optString("jwt_token"));
                    listener.onSuccess("登录成功");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }
}
