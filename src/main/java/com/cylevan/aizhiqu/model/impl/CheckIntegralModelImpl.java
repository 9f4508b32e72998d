/*
 * Sends an original price, a coupon deduction and a switch flag to ApiUtil.CHECK_INTEGRAL and
 * returns the server's data as a UserIntegralBean. load reports networkError and stops when
 * offline. Otherwise it issues a GET and, when the reply arrives, maps data onto the bean with
 * Gson for onSuccess.
 */
package com.cylevan.aizhiqu.model.impl;

import android.content.Context;

import com.cylevan.aizhiqu.app.MyApplication;
import com.cylevan.aizhiqu.model.CheckIntegralLoadModel;
import com.cylevan.aizhiqu.model.entity.UserIntegralBean;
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

public class CheckIntegralModelImpl implements CheckIntegralLoadModel{

    @Override
    public void load(final OnLoadListener< UserIntegralBean> listener, String old_price, String coupon_minus,int is_switch) {
        final Context context = MyApplication.getContext();
        if (!NetWorkUtil.isNetworkAvailable(context)) {
            listener.networkError();
            return;
        }
        Map<String, String> map = new HashMap<>();
        // The prices arrive as strings and are sent as given, for example old_price "99.00" and
        // coupon_minus "10.00". A null becomes the text "null" through the concatenation.
        map.put("old_price",""+old_price);
        map.put("coupon_minus",""+coupon_minus);
        // is_switch is the only int parameter and is turned into text, so 1 is sent as "1".
        map.put("is_switch",""+is_switch);
        OkHttp.get(context, ApiUtil.CHECK_INTEGRAL, map, new OkCallback() {
            @Override
            public void onFailure(String error) {
                listener.onError(error);
            }

            @Override
            public void onResponse(String response) {
                try {
                    JSONObject json = new JSONObject(response);
                    // Gson fills only the UserIntegralBean fields whose names match keys inside
                    // data.
                    UserIntegralBean bean = new Gson().fromJson(json.optString("data"), UserIntegralBean.class);
                    listener.onSuccess(bean);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }
}
