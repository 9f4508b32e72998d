/*
 * Fetches a value from ApiUtil.APP_AUDIT for the Android client and reports it as a raw string.
 * load checks connectivity and sends a GET with type=android. It gives the listener the reply's
 * data member as text without interpreting it.
 */
package com.cylevan.aizhiqu.model.impl;

import android.content.Context;

import com.cylevan.aizhiqu.app.MyApplication;
import com.cylevan.aizhiqu.model.AppAuditLoadModel;
import com.cylevan.aizhiqu.okhttp.OkCallback;
import com.cylevan.aizhiqu.okhttp.OkHttp;
import com.cylevan.aizhiqu.presenter.OnLoadListener;
import com.cylevan.aizhiqu.util.ApiUtil;
import com.cylevan.aizhiqu.util.NetWorkUtil;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class AppAuditModelImpl implements AppAuditLoadModel {
    @Override
    public void load(final OnLoadListener<String> listener) {
        final Context context = MyApplication.getContext();
        if (!NetWorkUtil.isNetworkAvailable(context)) {
            listener.networkError();
            return;
        }
        Map<String, String> map = new HashMap<>();
        map.put("type", "android");
        OkHttp.get(context, ApiUtil.APP_AUDIT, map, new OkCallback() {
            @Override
            public void onFailure(String error) {
                listener.onError(error);
            }

            @Override
            public void onResponse(String response) {
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    // optString converts whatever data holds into its string form, so a numeric 1
                    // reaches the listener as "1". Any meaning of the value is left to the
                    // listener.
                    String data = jsonObject.optString("data");
                    listener.onSuccess(data);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }
}
