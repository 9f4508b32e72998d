/*
 * Logs a user in, by password or by SMS code, and stores the returned token. Both load and smsLoad
 * check connectivity and post uname plus either password or code to the same ApiUtil.APP_LOGIN
 * endpoint. Each then reads data.jwt_token from the reply and saves it with PrefUtil.setToken
 * before telling the listener that login succeeded. Request failures and JSON parse failures both
 * go to onError.
 */
package com.cylevan.aizhiqu.model.impl;

import android.content.Context;

import com.cylevan.aizhiqu.app.MyApplication;
import com.cylevan.aizhiqu.model.AuditLoginLoadModel;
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

public class AuditLoginModelImpl implements AuditLoginLoadModel {

    @Override
    public void load(final OnLoadListener<String> listener, String username, String password) {
        final Context context = MyApplication.getContext();
        if (!NetWorkUtil.isNetworkAvailable(context)) {
            listener.networkError();
            return;
        }
        Map<String, String> params = new HashMap<>();
        params.put("uname",username);
        params.put("password",password);
        OkHttp.post(context, ApiUtil.APP_LOGIN, params, new OkCallback() {
            @Override
            public void onFailure(String error) {
                listener.onError(error);
            }

            @Override
            public void onResponse(String response) {
                try {
                    JSONObject json = new JSONObject(response);
                    JSONObject jsonObject = json.optJSONObject("data");
                    String token = jsonObject.optString("jwt_token");
                    // The token is stored before onSuccess so that anything the listener starts
                    // next can already read it through PrefUtil.
                    PrefUtil.setToken(context,token);
                    // The success message is fixed text and does not come from the server.
                    listener.onSuccess("登录成功");
                } catch (JSONException e) {
                    // A malformed body saves no token and goes to onError.
                    e.printStackTrace();
                    listener.onError(e.getMessage());
                }
            }
        });
    }

    @Override
    public void smsLoad(final OnLoadListener<String> listener, String username, String code) {
        final Context context = MyApplication.getContext();
        if (!NetWorkUtil.isNetworkAvailable(context)) {
            listener.networkError();
            return;
        }
        Map<String, String> params = new HashMap<>();
        params.put("uname",username);
        params.put("code",code);
        OkHttp.post(context, ApiUtil.APP_LOGIN, params, new OkCallback() {
            @Override
            public void onFailure(String error) {
                listener.onError(error);
            }

            @Override
            public void onResponse(String response) {
                try {
                    JSONObject json = new JSONObject(response);
                    JSONObject jsonObject = json.optJSONObject("data");
                    String token = jsonObject.optString("jwt_token");
                    // As in load, the token is saved before the listener hears of success.
                    PrefUtil.setToken(context,token);
                    listener.onSuccess("登录成功");
                } catch (JSONException e) {
                    e.printStackTrace();
                    // A body that is not valid JSON saves no token and is reported through onError
                    // with the parser's message.
                    listener.onError(e.getMessage());
                }
            }
        });
    }
}
