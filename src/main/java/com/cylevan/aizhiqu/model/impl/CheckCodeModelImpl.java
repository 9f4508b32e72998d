/*
 * Sends a coupon code together with its order details to ApiUtil.CHECK_CODE and returns the
 * server's data as a DiscountCodeBean. load checks connectivity and sends all five inputs as GET
 * query values. It then maps the reply's data member onto DiscountCodeBean with Gson before
 * calling onSuccess.
 */
package com.cylevan.aizhiqu.model.impl;

import android.content.Context;

import com.cylevan.aizhiqu.app.MyApplication;
import com.cylevan.aizhiqu.model.CheckCodeLoadModel;
import com.cylevan.aizhiqu.model.entity.DiscountCodeBean;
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

public class CheckCodeModelImpl implements CheckCodeLoadModel{
    @Override
    public void load(final OnLoadListener<DiscountCodeBean> listener, String order_type,int is_switch,int item_id,String coupon_code,String price) {
        final Context context = MyApplication.getContext();
        if (!NetWorkUtil.isNetworkAvailable(context)) {
            listener.networkError();
            return;
        }
        Map<String, String> map = new HashMap<>();
        // Each value is concatenated with "" so the map gets strings: is_switch 1 becomes "1",
        // while String arguments pass through unchanged.
        map.put("order_type",""+order_type);
        map.put("is_switch",""+is_switch);
        map.put("item_id",""+item_id);
        // The concatenation also applies to null, so a null coupon_code or price is sent as the
        // text "null". AddOrderModelImpl, by contrast, leaves a null coupon out.
        map.put("coupon_code",""+coupon_code);
        map.put("price",""+price);

        OkHttp.get(context, ApiUtil.CHECK_CODE, map, new OkCallback() {
            @Override
            public void onFailure(String error) {
                listener.onError(error);
            }

            @Override
            public void onResponse(String response) {
                try {
                    JSONObject json = new JSONObject(response);
                    // Only bean fields whose names match keys inside data are filled; any other
                    // keys are ignored.
                    DiscountCodeBean bean = new Gson().fromJson(json.optString("data"), DiscountCodeBean.class);
                    listener.onSuccess(bean);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }
}
