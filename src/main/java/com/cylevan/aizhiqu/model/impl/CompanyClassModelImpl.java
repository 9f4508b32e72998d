/*
 * Loads the list of company classes and passes it to an OnLoadListener as List<ClassBean>. The
 * request takes no parameters: after the connectivity check it sends a GET to
 * ApiUtil.COMPANY_CLASS and reads the "list" array nested inside the reply's "data" object.
 */
package com.cylevan.aizhiqu.model.impl;

import android.content.Context;

import com.cylevan.aizhiqu.app.MyApplication;
import com.cylevan.aizhiqu.model.CompanyClassLoadModel;
import com.cylevan.aizhiqu.model.entity.ClassBean;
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

public class CompanyClassModelImpl implements CompanyClassLoadModel {
    @Override
    public void load(final OnLoadListener<List<ClassBean>> listener) {
        Context context = MyApplication.getContext();
        if (!NetWorkUtil.isNetworkAvailable(context)) {
            listener.networkError();
            return;
        }
        // The empty map is still passed because OkHttp.get takes a parameter map; nothing is added
        // to it.
        HashMap<String, String> map = new HashMap<>();
        OkHttp.get(context, ApiUtil.COMPANY_CLASS, map, new OkCallback() {
            @Override
            public void onFailure(String errorMsg) {
                listener.onError(errorMsg);
            }

            @Override
            public void onResponse(String response) {
                try {
                    // Unlike the detail loaders, the list sits one level deeper, under data.list,
                    // so optJSONObject("data") comes before reading it.
                    String data = new JSONObject(response).optJSONObject("data").optString("list");
                    List<ClassBean> classBeans = new Gson().fromJson(data, new TypeToken<List<ClassBean>>() {
                    }.getType());
                    listener.onSuccess(classBeans);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }
}
