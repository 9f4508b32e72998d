/*
 * Fetches one page of packages with a page size and a sort value. It reads the page count and the
 * list from the reply's data object and passes both to the listener in one onSuccess call. A
 * missing network goes to networkError, and a failed request goes to onError.
 */
package com.cylevan.aizhiqu.model.impl;

import android.content.Context;

import com.cylevan.aizhiqu.app.MyApplication;
import com.cylevan.aizhiqu.model.MorePackageLoadModel;
import com.cylevan.aizhiqu.model.entity.ClassBean;
import com.cylevan.aizhiqu.okhttp.OkCallback;
import com.cylevan.aizhiqu.okhttp.OkHttp;
import com.cylevan.aizhiqu.presenter.OnMultiLoadListener;
import com.cylevan.aizhiqu.util.ApiUtil;
import com.cylevan.aizhiqu.util.NetWorkUtil;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Loads one page of packages together with the page count.
 */
public class MorePackageModelImpl implements MorePackageLoadModel {
    @Override
    public void load(final OnMultiLoadListener<List<ClassBean>> listener, int page, int size, String sort) {
        Context context = MyApplication.getContext();
        // No request is sent without a connection.
        if (!NetWorkUtil.isNetworkAvailable(context)) {
            listener.networkError();
            return;
        }
        Map<String, String> map = new HashMap<>();
        map.put("page", page + "");
        // The presenter passes (page, page size, sort), e.g. (1, 10, "up").
        map.put("size", size + "");
        // sort is put into the map exactly as given.
        map.put("sort", sort);
        OkHttp.get(context, ApiUtil.MORE_PACKAGE, map, new OkCallback() {
            @Override
            public void onFailure(String errorMsg) {
                listener.onError(errorMsg);
            }

            @Override
            public void onResponse(String response) {
                try {
                    // data.total is the number of pages; optInt gives 0 if it is absent.
                    int total = new JSONObject(response).optJSONObject("data").optInt("total");
                    // The reply is parsed a second time here. data.list is taken as JSON text and
                    // mapped with a TypeToken, which keeps the ClassBean element type that a plain
                    // List.class would lose.
                    String data = new JSONObject(response).optJSONObject("data").optString("list");
                    List<ClassBean> list = new Gson().fromJson(data, new TypeToken<List<ClassBean>>() {
                    }.getType());
                    // The list and the page count arrive together. For example, with total 3, page
                    // 3 is the last page.
                    listener.onSuccess(list, total);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }
}
