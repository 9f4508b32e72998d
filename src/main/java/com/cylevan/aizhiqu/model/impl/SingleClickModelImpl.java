/*
 * Checks connectivity, POSTs the course id, the media type and the item id to SINGLE_CLICK, and
 * passes the reply's data field to the listener unchanged as text. The listener is called on the
 * main thread.
 */
package com.cylevan.aizhiqu.model.impl;

import android.content.Context;

import com.cylevan.aizhiqu.app.MyApplication;
import com.cylevan.aizhiqu.model.SingleClickLoadModel;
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
 * Counts a play of a video or audio and returns the last position reached in it.
 */
public class SingleClickModelImpl implements SingleClickLoadModel {
    @Override
    public void load(final OnLoadListener<String> listener, int courseId, int itemId, String type) {
        Context context = MyApplication.getContext();
        if (!NetWorkUtil.isNetworkAvailable(context)) {
            listener.networkError();
            return;
        }
        Map<String, String> map = new HashMap<>();
        map.put("course_id", courseId + "");
        // "video" or "audio"; the item id goes under vid or aid accordingly, as in
        // CourseRecordModelImpl.
        map.put("type", type);
        // "video".equals does not throw for a null type. Only the exact string "video" picks vid,
        // and any other value picks aid, so type "audio" with itemId 7 sends aid=7 and no vid.
        if ("video".equals(type)) {
            map.put("vid", itemId + "");
        } else {
            map.put("aid", itemId + "");
        }
        OkHttp.post(context, ApiUtil.SINGLE_CLICK, map, new OkCallback() {
            @Override
            public void onFailure(String errorMsg) {
                // errorMsg is "5001" for a missing or expired token; otherwise it is the server's
                // msg or the exception text.
                listener.onError(errorMsg);
            }

            @Override
            public void onResponse(String response) {
                try {
                    // "data" is the last position in seconds for this item (0 without one); the
                    // screens parse it with Integer.parseInt.
                    String data = new JSONObject(response).optString("data");
                    // When data is absent, optString gives "" here, not "0".
                    listener.onSuccess(data);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }
}
