/*
 * Checks connectivity and POSTs an empty form to SIGN, so only the saved token identifies the
 * user. The whole reply envelope is mapped onto a SignInBean, which reaches the listener on the
 * main thread.
 */
package com.cylevan.aizhiqu.model.impl;

import android.content.Context;

import com.cylevan.aizhiqu.app.MyApplication;
import com.cylevan.aizhiqu.model.SignLoadModel;
import com.cylevan.aizhiqu.model.entity.SignInBean;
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
 * Signs the user in for today on ApiUtil.SIGN.
 */
public class SignModelImpl implements SignLoadModel {
    @Override
    public void load(final OnLoadListener<SignInBean> listener) {
        Context context = MyApplication.getContext();
        if (!NetWorkUtil.isNetworkAvailable(context)) {
            listener.networkError();
            return;
        }
        // The empty map still makes OkHttp.post send a POST, with an empty form body.
        Map<String, String> map = new HashMap<>();
        OkHttp.post(context, ApiUtil.SIGN, map, new OkCallback() {
            @Override
            public void onFailure(String errorMsg) {
                // Any non-200 code arrives here with the server's msg; "5001" means the token was
                // missing or expired.
                listener.onError(errorMsg);
            }

            @Override
            public void onResponse(String response) {
                try {
                    // The whole reply is parsed, not only "data": msg is the text to show and
                    // data the points gained.
                    JSONObject json = new JSONObject(response);
                    // json.toString() re-serialises the parsed reply into JSON equivalent to
                    // response. Gson fills SignInBean from the top-level fields.
                    SignInBean bean = new Gson().fromJson(json.toString(), SignInBean.class);
                    listener.onSuccess(bean);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }
}
