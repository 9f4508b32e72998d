/*
 * Retrieves the app version information and delivers it as an AppVersionBean. load stops with
 * networkError when offline; otherwise it sends a GET with no parameters to ApiUtil.APP_VERSION.
 * It maps the reply's data member onto AppVersionBean with Gson and passes the result to
 * onSuccess.
 */
package com.cylevan.aizhiqu.model.impl;

import android.content.Context;

import com.cylevan.aizhiqu.app.MyApplication;
import com.cylevan.aizhiqu.model.AppVersionLoadModel;
import com.cylevan.aizhiqu.model.entity.AppVersionBean;
import com.cylevan.aizhiqu.okhttp.OkCallback;
import com.cylevan.aizhiqu.okhttp.OkHttp;
import com.cylevan.aizhiqu.presenter.OnLoadListener;
import com.cylevan.aizhiqu.util.ApiUtil;
import com.cylevan.aizhiqu.util.NetWorkUtil;
import com.google.gson.Gson;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class AppVersionModelImpl implements AppVersionLoadModel {


    @Override
    public void load(final OnLoadListener<AppVersionBean> listener) {
        //检查网络是否可用
        final Context context = MyApplication.getContext();
        if (!NetWorkUtil.isNetworkAvailable(context)) {
            listener.networkError();
            return;
        }
        // The map stays empty, so the endpoint is queried with no parameters.
        HashMap<String, String> map = new HashMap<>();
        OkHttp.get(context, ApiUtil.APP_VERSION, map, new OkCallback() {
            @Override
            public void onFailure(String error) {
                listener.onError(error);
            }

            @Override
            public void onResponse(String response) {
                try {
                    JSONObject json = new JSONObject(response);
                    // Gson fills only the bean fields whose names match keys inside data and
                    // ignores keys with no matching field. Renaming a field in AppVersionBean
                    // therefore silently leaves it unset.
                    AppVersionBean upgradeBean = new Gson().fromJson(json.optString("data"), AppVersionBean.class);
                    listener.onSuccess(upgradeBean);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }
}
