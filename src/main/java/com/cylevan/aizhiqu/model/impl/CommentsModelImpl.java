/*
 * Loads one page of comments for an item and passes three values to an OnCommentLoadListener: the
 * comment list, an is_comment flag and a size. The request is a GET to ApiUtil.COMMENTS with "id"
 * and "page", and each value is read out of the "data" object of the same reply.
 */
package com.cylevan.aizhiqu.model.impl;

import android.content.Context;

import com.cylevan.aizhiqu.app.MyApplication;
import com.cylevan.aizhiqu.model.CommentsLoadModel;
import com.cylevan.aizhiqu.model.entity.CommentsBean;
import com.cylevan.aizhiqu.okhttp.OkCallback;
import com.cylevan.aizhiqu.okhttp.OkHttp;
import com.cylevan.aizhiqu.presenter.OnCommentLoadListener;
import com.cylevan.aizhiqu.util.ApiUtil;
import com.cylevan.aizhiqu.util.NetWorkUtil;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class CommentsModelImpl implements CommentsLoadModel {

    @Override
    public void load(final OnCommentLoadListener<List<CommentsBean>> listener, int id, int page) {
        Context context = MyApplication.getContext();
        if (!NetWorkUtil.isNetworkAvailable(context)) {
            listener.networkError();
            return;
        }
        Map<String, String> map = new HashMap<>();
        map.put("id", id + "");
        // The page number is sent as given; this method does no bounds check, so paging limits
        // rest with the caller and the server.
        map.put("page", page + "");
        OkHttp.get(context, ApiUtil.COMMENTS, map, new OkCallback() {
            @Override
            public void onFailure(String errorMsg) {
                listener.onError(errorMsg);
            }

            @Override
            public void onResponse(String response) {
                try {
                    // The "list" array is taken as JSON text and handed to Gson with a TypeToken,
                    // which keeps the element type CommentsBean available at runtime despite
                    // generic erasure.
                    String data = new JSONObject(response).optJSONObject("data").optString("list");
                    List<CommentsBean> commentsBeans = new Gson().fromJson(data, new TypeToken<List<CommentsBean>>() {
                    }.getType());
                    // optInt returns 0 when a key is absent, so a missing is_comment or size
                    // reaches the listener as 0.
                    Integer is_comment = new JSONObject(response).optJSONObject("data").optInt("is_comment");
                    int size = new JSONObject(response).optJSONObject("data").optInt("size");
                    listener.onSuccess(commentsBeans,is_comment,size);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }
}
