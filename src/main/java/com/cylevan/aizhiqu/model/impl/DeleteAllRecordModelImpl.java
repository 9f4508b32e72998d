/*
 * Asks the server to delete all records with a parameterless GET to ApiUtil.DELETE_ALL and signals
 * completion to an OnLoadListener. Connectivity is checked first; when there is no network, only
 * networkError is called.
 */
package com.cylevan.aizhiqu.model.impl;

import android.content.Context;

import com.cylevan.aizhiqu.app.MyApplication;
import com.cylevan.aizhiqu.model.DeleteAllRecordLoadModel;
import com.cylevan.aizhiqu.okhttp.OkCallback;
import com.cylevan.aizhiqu.okhttp.OkHttp;
import com.cylevan.aizhiqu.presenter.OnLoadListener;
import com.cylevan.aizhiqu.util.ApiUtil;
import com.cylevan.aizhiqu.util.NetWorkUtil;

import java.util.HashMap;

public class DeleteAllRecordModelImpl implements DeleteAllRecordLoadModel{
    @Override
    public void load(final OnLoadListener<String> listener) {
        Context context = MyApplication.getContext();
        if (!NetWorkUtil.isNetworkAvailable(context)) {
            listener.networkError();
            return;
        }
        HashMap<String, String> map = new HashMap<>();
        OkHttp.get(context, ApiUtil.DELETE_ALL, map, new OkCallback() {
            @Override
            public void onFailure(String errorMsg) {
                listener.onError(errorMsg);
            }

            @Override
            public void onResponse(String response) {
                // Success carries an empty string: the caller learns only that the request
                // completed, because the body is not inspected.
                listener.onSuccess("");
            }
        });
    }
}
