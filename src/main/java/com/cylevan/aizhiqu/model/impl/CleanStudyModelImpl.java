/*
 * Asks the server to clear study data for one cid and reports a fixed message on success. After
 * the connectivity check, a GET goes to ApiUtil.CLEAN_STUDY with "cid" as its only parameter, and
 * the reply body is never read.
 */
package com.cylevan.aizhiqu.model.impl;

import android.content.Context;

import com.cylevan.aizhiqu.app.MyApplication;
import com.cylevan.aizhiqu.model.CleanStudyLoadModel;
import com.cylevan.aizhiqu.okhttp.OkCallback;
import com.cylevan.aizhiqu.okhttp.OkHttp;
import com.cylevan.aizhiqu.presenter.OnLoadListener;
import com.cylevan.aizhiqu.util.ApiUtil;
import com.cylevan.aizhiqu.util.NetWorkUtil;

import java.util.HashMap;
import java.util.Map;

public class CleanStudyModelImpl implements CleanStudyLoadModel{
    @Override
    public void load(final OnLoadListener<String> listener, String cid) {
        Context context = MyApplication.getContext();
        if (!NetWorkUtil.isNetworkAvailable(context)) {
            listener.networkError();
            return;
        }
        Map<String, String> map = new HashMap<>();
        map.put("cid", cid);
        OkHttp.get(context, ApiUtil.CLEAN_STUDY, map, new OkCallback() {
            @Override
            public void onFailure(String errorMsg) {
                listener.onError(errorMsg);
            }

            @Override
            public void onResponse(String response) {
                // Any response that reaches onResponse counts as success: the body is ignored and
                // the listener receives a constant string.
                listener.onSuccess("删除成功");
            }
        });
    }
}
