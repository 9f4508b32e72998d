/*
 * Checks connectivity and sends a parameterless GET to USER_PREF that relies on the saved token.
 * The reply's data object becomes a UserPrefBean, which is passed to the listener on the main
 * thread.
 */
package com.cylevan.aizhiqu.model.impl;

import android.content.Context;

import com.cylevan.aizhiqu.app.MyApplication;
import com.cylevan.aizhiqu.model.UserPrefLoadModel;
import com.cylevan.aizhiqu.model.entity.UserPrefBean;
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
 * Loads the user's data (profile, VIP state, points, sign-in week) from ApiUtil.USER_PREF.
 */
public class UserPrefModelImpl implements UserPrefLoadModel {
    @Override
    public void load(final OnLoadListener<UserPrefBean> listener) {
        Context context = MyApplication.getContext();
        if (!NetWorkUtil.isNetworkAvailable(context)) {
            listener.networkError();
            return;
        }
        // There are no query parameters; the only identification is the Authorization header that
        // OkHttp adds when a token is saved.
        Map<String, String> map = new HashMap<>();
        OkHttp.get(context, ApiUtil.USER_PREF, map, new OkCallback() {
            @Override
            public void onFailure(String errorMsg) {
                // "5001" here means no token was saved or it has expired; other codes bring the
                // server's msg.
                listener.onError(errorMsg);
            }

            @Override
            public void onResponse(String response) {
                try {
                    String data = new JSONObject(response).optString("data");
                    // An absent data yields "", Gson returns null for it, and onSuccess then
                    // receives null.
                    UserPrefBean bean = new Gson().fromJson(data, UserPrefBean.class);
                    listener.onSuccess(bean);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }
}
