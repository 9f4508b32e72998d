/*
 * Loads a list of strings for the guide pages and passes it to an OnLoadListener. Connectivity is
 * checked, a parameterless GET goes to ApiUtil.GUIDE_PAGE, and Gson parses the reply's "data"
 * array into List<String>.
 */
package com.cylevan.aizhiqu.model.impl;

import android.content.Context;

import com.cylevan.aizhiqu.app.MyApplication;
import com.cylevan.aizhiqu.model.GuidePageLoadModel;
import com.cylevan.aizhiqu.okhttp.OkCallback;
import com.cylevan.aizhiqu.okhttp.OkHttp;
import com.cylevan.aizhiqu.presenter.OnLoadListener;
import com.cylevan.aizhiqu.util.ApiUtil;
import com.cylevan.aizhiqu.util.NetWorkUtil;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.HashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class GuidePageModelImpl implements GuidePageLoadModel {
    @Override
    public void load(final OnLoadListener<List<String>> listener) {
        Context context = MyApplication.getContext();
        if (!NetWorkUtil.isNetworkAvailable(context)) {
            listener.networkError();
            return;
        }
        // The map stays empty; it exists only because OkHttp.get takes one.
        HashMap<String, String> map = new HashMap<>();
        OkHttp.get(context, ApiUtil.GUIDE_PAGE, map, new OkCallback() {
            @Override
            public void onFailure(String errorMsg) {
                listener.onError(errorMsg);
            }

            @Override
            public void onResponse(String response) {
                try {
                    // "data" is read as a JSON array of strings at the top level; optString
                    // returns it as text so that Gson can parse it.
                    String data = new JSONObject(response).optString("data");
                    // Each array element becomes one String entry, in the order the server sends
                    // them.
                    List<String> urls = new Gson().fromJson(data, new TypeToken<List<String>>() {
                    }.getType());
                    listener.onSuccess(urls);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }
}
