/*
 * Fetches the About information from the server and hands it to an OnLoadListener as an AboutBean.
 * load first checks connectivity and stops with networkError when offline. Otherwise it issues a
 * GET to ApiUtil.ABOUT and, in the response callback, parses the body's data member with Gson.
 */
package com.cylevan.aizhiqu.model.impl;

import android.content.Context;

import com.cylevan.aizhiqu.app.MyApplication;
import com.cylevan.aizhiqu.model.AboutLoadModel;
import com.cylevan.aizhiqu.model.entity.AboutBean;
import com.cylevan.aizhiqu.okhttp.OkCallback;
import com.cylevan.aizhiqu.okhttp.OkHttp;
import com.cylevan.aizhiqu.presenter.OnLoadListener;
import com.cylevan.aizhiqu.util.ApiUtil;
import com.cylevan.aizhiqu.util.NetWorkUtil;
import com.google.gson.Gson;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class AboutModelImpl implements AboutLoadModel {
    @Override
    public void load(final OnLoadListener<AboutBean> listener) {
        final Context context = MyApplication.getContext();
        if (!NetWorkUtil.isNetworkAvailable(context)) {
            listener.networkError();
            return;
        }
        // The map stays empty, but it is still passed because OkHttp.get takes a parameter map.
        final HashMap<String, String> map = new HashMap<>();
        OkHttp.get(context, ApiUtil.ABOUT, map, new OkCallback() {
            @Override
            public void onFailure(String error) {
                listener.onError(error);
            }

            @Override
            public void onResponse(String response) {
                try {
                    JSONObject json = new JSONObject(response);
                    // data is taken out as JSON text with optString so that Gson can map it onto
                    // AboutBean's fields. Keys without a matching field are ignored.
                    AboutBean aboutBean = new Gson().fromJson(json.optString("data"), AboutBean.class);
                    listener.onSuccess(aboutBean);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }
}
