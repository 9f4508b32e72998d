/*
 * Checks connectivity, POSTs the course id and the comment text as form fields to
 * PUBLISH_COMMENTS, and on code 200 passes the reply's msg text to the listener on the main
 * thread. No object is parsed from the reply.
 */
package com.cylevan.aizhiqu.model.impl;

import android.content.Context;

import com.cylevan.aizhiqu.app.MyApplication;
import com.cylevan.aizhiqu.model.PublishCommentsLoadModel;
import com.cylevan.aizhiqu.okhttp.OkCallback;
import com.cylevan.aizhiqu.okhttp.OkHttp;
import com.cylevan.aizhiqu.presenter.OnLoadListener;
import com.cylevan.aizhiqu.util.ApiUtil;
import com.cylevan.aizhiqu.util.NetWorkUtil;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Posts a comment on a course.
 */
public class PublishCommentsModelImpl implements PublishCommentsLoadModel {
    @Override
    public void load(final OnLoadListener<String> listener, int courseId, String content) {
        Context context = MyApplication.getContext();
        if (!NetWorkUtil.isNetworkAvailable(context)) {
            listener.networkError();
            return;
        }
        Map<String, String> map = new HashMap<>();
        // The course id goes under the same key as in CommentsModelImpl.
        map.put("id", courseId + "");
        // content is sent as given. FormBody encodes it, so the caller does not need to escape
        // spaces or non-ASCII text.
        map.put("content", content);
        OkHttp.post(context, ApiUtil.PUBLISH_COMMENTS, map, new OkCallback() {
            @Override
            public void onFailure(String errorMsg) {
                // A rejected comment arrives here with the server's msg, because OkHttp passes
                // only code 200 on to onResponse.
                listener.onError(errorMsg);
            }

            @Override
            public void onResponse(String response) {
                try {
                    // The listener gets the server's "msg" text, which the screen shows.
                    String msg = new JSONObject(response).optString("msg");
                    listener.onSuccess(msg);
                } catch (JSONException e) {
                    // This parse repeats one that OkHttp already made successfully, so the catch
                    // is not reached for a code-200 body.
                    e.printStackTrace();
                }
            }
        });
    }
}
