/*
 * Fetches one page of notices with a page and a size. It maps the reply's data object with Gson
 * into a ShopNoticeBean, which carries the unread counts and the list together. With no network
 * the listener gets networkError, on request failure onError, and after parsing onSuccess.
 */
package com.cylevan.aizhiqu.model.impl;

import android.content.Context;

import com.cylevan.aizhiqu.app.MyApplication;
import com.cylevan.aizhiqu.model.NoticeLoadModel;
import com.cylevan.aizhiqu.model.entity.ShopNoticeBean;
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
 * Loads one page of notices with the unread counts.
 */
public class NoticeModelImpl implements NoticeLoadModel {
    @Override
    public void load(final OnLoadListener<ShopNoticeBean> listener, int page, int size) {
        Context context = MyApplication.getContext();
        // No request is sent without a connection.
        if (!NetWorkUtil.isNetworkAvailable(context)) {
            listener.networkError();
            return;
        }
        Map<String, String> map = new HashMap<>();
        // page and size are sent as text; for example, (1, 20) becomes "1" and "20".
        map.put("page", page + "");
        map.put("size", size + "");
        OkHttp.get(context, ApiUtil.NOTICE, map, new OkCallback() {
            @Override
            public void onFailure(String errorMsg) {
                listener.onError(errorMsg);
            }

            @Override
            public void onResponse(String response) {
                try {
                    // "data" holds the unread counts and the list of notices.
                    String data = new JSONObject(response).optString("data");
                    // If data is missing, Gson returns null, so onSuccess can receive null.
                    ShopNoticeBean bean = new Gson().fromJson(data, ShopNoticeBean.class);
                    listener.onSuccess(bean);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }
}
