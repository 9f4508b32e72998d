/*
 * Fetches one page of the user's orders. Only the page number is sent. The page count and the list
 * are read from the reply's data object and passed to the listener together. A missing network
 * goes to networkError, and a failed request goes to onError.
 */
package com.cylevan.aizhiqu.model.impl;

import android.content.Context;

import com.cylevan.aizhiqu.app.MyApplication;
import com.cylevan.aizhiqu.model.OrderListLoadModel;
import com.cylevan.aizhiqu.model.entity.OrderBean;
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
 * Loads one page of the user's orders together with the page count.
 */
public class OrderListModelImpl implements OrderListLoadModel {
    @Override
    public void load(final OnMultiLoadListener<List<OrderBean>> listener, int page) {
        Context context = MyApplication.getContext();
        // No request is sent without a connection.
        if (!NetWorkUtil.isNetworkAvailable(context)) {
            listener.networkError();
            return;
        }
        Map<String, String> map = new HashMap<>();
        // page is sent as text; for example, 2 becomes "2". No size is sent, so the page length is
        // whatever the server uses.
        map.put("page", page + "");
        OkHttp.get(context, ApiUtil.ORDER_LIST, map, new OkCallback() {
            @Override
            public void onFailure(String errorMsg) {
                listener.onError(errorMsg);
            }

            @Override
            public void onResponse(String response) {
                try {
                    // data.total is the number of pages; optInt gives 0 if it is absent.
                    int total = new JSONObject(response).optJSONObject("data").optInt("total");
                    // The reply is parsed again here. data.list is turned into JSON text and
                    // mapped with a TypeToken so that each element becomes an OrderBean.
                    String data = new JSONObject(response).optJSONObject("data").optString("list");
                    List<OrderBean> list = new Gson().fromJson(data, new TypeToken<List<OrderBean>>() {
                    }.getType());
                    // The list and the page count arrive together. For example, with total 4, page
                    // 4 is the last page.
                    listener.onSuccess(list, total);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }
}
