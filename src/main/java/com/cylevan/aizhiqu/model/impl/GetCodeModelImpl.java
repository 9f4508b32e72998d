/*
 * Handles two server calls tied to a phone number, and both follow the same steps. load sends
 * "phone" to ApiUtil.GET_CODE, and verify sends "mobile" to ApiUtil.GET_VERIFY. Each checks
 * connectivity first, issues a GET, and passes the reply's top-level "data" value to the listener
 * as a string. Unlike several other loaders here, both report JSON parse errors through onError,
 * so a malformed reply still reaches the listener.
 */
package com.cylevan.aizhiqu.model.impl;

import android.content.Context;

import com.cylevan.aizhiqu.app.MyApplication;
import com.cylevan.aizhiqu.model.GetCodeLoadModel;
import com.cylevan.aizhiqu.okhttp.OkCallback;
import com.cylevan.aizhiqu.okhttp.OkHttp;
import com.cylevan.aizhiqu.presenter.OnLoadListener;
import com.cylevan.aizhiqu.util.ApiUtil;
import com.cylevan.aizhiqu.util.NetWorkUtil;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class GetCodeModelImpl implements GetCodeLoadModel {
    @Override
    public void load(final OnLoadListener<String> listener, String phone) {
        Context context = MyApplication.getContext();
        if (!NetWorkUtil.isNetworkAvailable(context)) {
            listener.networkError();
            return;
        }
        Map<String, String> map = new HashMap<>();
        // The phone string is sent exactly as passed; no formatting or validation happens in this
        // method.
        map.put("phone", phone);
        OkHttp.get(context, ApiUtil.GET_CODE, map, new OkCallback() {
            @Override
            public void onFailure(String errorMsg) {
                listener.onError(errorMsg);
            }

            @Override
            public void onResponse(String response) {
                try {
                    String data = new JSONObject(response).optString("data");
                    listener.onSuccess(data);
                } catch (JSONException e) {
                    e.printStackTrace();
                    // The exception's message becomes the error text, so onError covers both
                    // transport failures and parse failures.
                    listener.onError(e.getMessage());
                }
            }
        });
    }

    @Override
    public void verify(final OnLoadListener<String> listener, String mobile) {
        Context context = MyApplication.getContext();
        if (!NetWorkUtil.isNetworkAvailable(context)) {
            listener.networkError();
            return;
        }
        Map<String, String> map = new HashMap<>();
        // The parameter key here is "mobile", not the "phone" that load uses; keep each key
        // matched to its own endpoint.
        map.put("mobile", mobile);
        OkHttp.get(context, ApiUtil.GET_VERIFY, map, new OkCallback() {
            @Override
            public void onFailure(String errorMsg) {
                listener.onError(errorMsg);
            }

            @Override
            public void onResponse(String response) {
                try {
                    String data = new JSONObject(response).optString("data");
                    listener.onSuccess(data);
                } catch (JSONException e) {
                    e.printStackTrace();
                    listener.onError(e.getMessage());
                }
            }
        });
    }
}
