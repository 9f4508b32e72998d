/*
 * Posts a like for one comment and returns the server's message text. After the connectivity
 * check, it puts comment_id and cid in the map and calls OkHttp.post to ApiUtil.GIVE_LIKE.
 */
package com.cylevan.aizhiqu.model.impl;

import android.content.Context;

import com.cylevan.aizhiqu.app.MyApplication;
import com.cylevan.aizhiqu.model.GiveLikeLoadModel;
import com.cylevan.aizhiqu.okhttp.OkCallback;
import com.cylevan.aizhiqu.okhttp.OkHttp;
import com.cylevan.aizhiqu.presenter.OnLoadListener;
import com.cylevan.aizhiqu.util.ApiUtil;
import com.cylevan.aizhiqu.util.NetWorkUtil;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class GiveLikeModelImpl implements GiveLikeLoadModel {
    @Override
    public void load(final OnLoadListener<String> listener, int commentId, int cid) {
        Context context = MyApplication.getContext();
        if (!NetWorkUtil.isNetworkAvailable(context)) {
            listener.networkError();
            return;
        }
        Map<String, String> map = new HashMap<>();
        map.put("comment_id", commentId + "");
        // Both ids are converted to text. For example, commentId 12 and cid 4 become
        // "comment_id"="12" and "cid"="4".
        map.put("cid", cid + "");
        OkHttp.post(context, ApiUtil.GIVE_LIKE, map, new OkCallback() {
            @Override
            public void onFailure(String errorMsg) {
                listener.onError(errorMsg);
            }

            @Override
            public void onResponse(String response) {
                try {
                    // The top-level "message" field becomes the listener's success value, and the
                    // server's text is passed on unchanged; an absent key gives an empty string.
                    String message = new JSONObject(response).optString("message");
                    listener.onSuccess(message);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }
}
