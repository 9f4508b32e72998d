/*
 * Checks connectivity, sends the package id as a GET query to PACKAGE_DETAIL, and uses Gson to map
 * the reply's data object onto a PackageDetailBean for the listener, which is called on the main
 * thread.
 */
package com.cylevan.aizhiqu.model.impl;

import android.content.Context;

import com.cylevan.aizhiqu.app.MyApplication;
import com.cylevan.aizhiqu.model.PackageDetailLoadModel;
import com.cylevan.aizhiqu.model.entity.PackageDetailBean;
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
 * Loads one package with its courses from ApiUtil.PACKAGE_DETAIL.
 */
public class PackageDetailModelImpl implements PackageDetailLoadModel {
    @Override
    public void load(final OnLoadListener<PackageDetailBean> listener, int packageId) {
        Context context = MyApplication.getContext();
        if (!NetWorkUtil.isNetworkAvailable(context)) {
            listener.networkError();
            return;
        }
        Map<String, String> map = new HashMap<>();
        // packageId + "" turns the int into its decimal text, so 12 is sent as id=12.
        map.put("id", packageId + "");
        OkHttp.get(context, ApiUtil.PACKAGE_DETAIL, map, new OkCallback() {
            @Override
            public void onFailure(String errorMsg) {
                listener.onError(errorMsg);
            }

            @Override
            public void onResponse(String response) {
                try {
                    // optString returns the data object's JSON text, or "" when data is absent.
                    // For "" Gson returns null, so onSuccess then receives null.
                    String data = new JSONObject(response).optString("data");
                    PackageDetailBean bean = new Gson().fromJson(data, PackageDetailBean.class);
                    listener.onSuccess(bean);
                } catch (JSONException e) {
                    // OkHttp has already parsed this same body, so this catch is not reached. A
                    // Gson JsonSyntaxException is unchecked and is not caught here.
                    e.printStackTrace();
                }
            }
        });
    }
}
