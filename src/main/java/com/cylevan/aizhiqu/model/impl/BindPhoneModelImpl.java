/*
 * Binds or unbinds a phone number, depending on the type argument. load checks connectivity and
 * puts phone and code into one map. It then sends either a GET to ApiUtil.BIND_PHONE or a POST to
 * ApiUtil.UNBIND_PHONE. In both cases the reply's data member goes to onSuccess as text.
 */
package com.cylevan.aizhiqu.model.impl;

import android.content.Context;

import com.cylevan.aizhiqu.app.MyApplication;
import com.cylevan.aizhiqu.model.BindPhoneLoadModel;
import com.cylevan.aizhiqu.okhttp.OkCallback;
import com.cylevan.aizhiqu.okhttp.OkHttp;
import com.cylevan.aizhiqu.presenter.OnLoadListener;
import com.cylevan.aizhiqu.util.ApiUtil;
import com.cylevan.aizhiqu.util.NetWorkUtil;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class BindPhoneModelImpl implements BindPhoneLoadModel {
    @Override
    public void load(final OnLoadListener<String> listener, String phone, String code, int type) {
        final Context context = MyApplication.getContext();
        if (!NetWorkUtil.isNetworkAvailable(context)) {
            listener.networkError();
            return;
        }
        Map<String, String> map = new HashMap<>();
        map.put("phone", phone);
        map.put("code", code);
        // Only type 1 takes the bind branch; any other value, such as 0 or 2, falls to the unbind
        // branch. The branches also differ in HTTP method: GET for binding, POST for unbinding.
        if (type == 1) {
            OkHttp.get(context, ApiUtil.BIND_PHONE, map, new OkCallback() {
                @Override
                public void onFailure(String error) {
                    listener.onError(error);
                }

                @Override
                public void onResponse(String response) {
                    try {
                        JSONObject json = new JSONObject(response);
                        // data is passed on as a string whatever its JSON type, so a numeric 1
                        // arrives as "1".
                        listener.onSuccess(json.optString("data"));
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            });
        }else{
            OkHttp.post(context, ApiUtil.UNBIND_PHONE, map, new OkCallback() {
                @Override
                public void onFailure(String error) {
                    listener.onError(error);
                }

                @Override
                public void onResponse(String response) {
                    try {
                        JSONObject json = new JSONObject(response);
                        // The reply is handled the same way as in the bind branch, so the listener
                        // cannot tell from the value which request was made.
                        listener.onSuccess(json.optString("data"));
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            });
        }
    }
}
