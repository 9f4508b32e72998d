/*
 * Fetches the detail of a company class identified by two ids, cid and sid, and returns it as a
 * CompanyClassDetail. It follows the same steps as the other loaders here: a connectivity check, a
 * GET to ApiUtil.COMPANY_CLASS_DETAIL, then Gson parsing of the top-level "data" field.
 */
package com.cylevan.aizhiqu.model.impl;

import android.content.Context;

import com.cylevan.aizhiqu.app.MyApplication;
import com.cylevan.aizhiqu.model.CompanyClassDetailLoadModel;
import com.cylevan.aizhiqu.model.entity.CompanyClassDetail;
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

public class CompanyClassDetailModelImpl implements CompanyClassDetailLoadModel {

    @Override
    public void load(final OnLoadListener<CompanyClassDetail> listener, int cid, int sid) {
        Context context = MyApplication.getContext();
        if (!NetWorkUtil.isNetworkAvailable(context)) {
            listener.networkError();
            return;
        }
        Map<String, String> map = new HashMap<>();
        map.put("cid", cid + "");
        // Both ids are always sent. For example, cid 3 and sid 7 go out as "cid"="3" and
        // "sid"="7".
        map.put("sid", sid + "");
        OkHttp.get(context, ApiUtil.COMPANY_CLASS_DETAIL, map, new OkCallback() {
            @Override
            public void onFailure(String errorMsg) {
                listener.onError(errorMsg);
            }

            @Override
            public void onResponse(String response) {
                try {
                    String data = new JSONObject(response).optString("data");
                    // Gson builds the bean from the "data" text alone; other top-level fields of
                    // the reply are not read.
                    CompanyClassDetail classBean = new Gson().fromJson(data, CompanyClassDetail.class);
                    listener.onSuccess(classBean);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }
}
