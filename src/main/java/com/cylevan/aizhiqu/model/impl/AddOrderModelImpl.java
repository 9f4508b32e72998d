/*
 * Creates an order on the server and reports its order number. load checks connectivity and builds
 * form fields from the coupon, item, switch flag and order type. It posts them to
 * ApiUtil.ADD_ORDER and passes data.order_sn to onSuccess. A body that is not valid JSON reaches
 * onError with the parser's message.
 */
package com.cylevan.aizhiqu.model.impl;

import android.content.Context;

import com.cylevan.aizhiqu.app.MyApplication;
import com.cylevan.aizhiqu.model.AddOrderLoadModel;
import com.cylevan.aizhiqu.okhttp.OkCallback;
import com.cylevan.aizhiqu.okhttp.OkHttp;
import com.cylevan.aizhiqu.presenter.OnLoadListener;
import com.cylevan.aizhiqu.util.ApiUtil;
import com.cylevan.aizhiqu.util.NetWorkUtil;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class AddOrderModelImpl implements AddOrderLoadModel {
    @Override
    public void load(final OnLoadListener<String> listener,String coupon_code, int itemId, int isSwitch, String order_type) {
        final Context context = MyApplication.getContext();
        if (!NetWorkUtil.isNetworkAvailable(context)) {
            listener.networkError();
            return;
        }
        Map<String, String> map = new HashMap<>();
        // source is sent as android on every call, alongside the caller's values.
        map.put("source", "android");
        // When the coupon is null, the field is left out entirely. Without this check, ""+null
        // would send the text "null" as a coupon.
        if (coupon_code!=null)map.put("coupon_code", ""+coupon_code);
        // The map holds only strings, so the ints are converted by concatenation; itemId 12
        // becomes "12".
        map.put("item_id", ""+itemId);
        map.put("is_switch", ""+isSwitch);
        map.put("order_type", order_type);

        OkHttp.post(context, ApiUtil.ADD_ORDER, map, new OkCallback() {
            @Override
            public void onFailure(String error) {
                listener.onError(error);
            }

            @Override
            public void onResponse(String response) {
                try {
                    JSONObject json = new JSONObject(response);
                    JSONObject jsonObject = json.optJSONObject("data");
                    String order_sn = jsonObject.optString("order_sn");
                    listener.onSuccess(order_sn);
                } catch (JSONException e) {
                    e.printStackTrace();
                    listener.onError(e.getMessage());
                }
            }
        });
    }
}
