/*
 * get and post both end in enqueue. enqueue attaches the token, runs the call on the shared
 * client, and sorts the reply by its envelope code. It then posts one callback to the main looper.
 */
package com.cylevan.aizhiqu.okhttp;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.cylevan.aizhiqu.util.PrefUtil;

import java.io.IOException;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The app's HTTP client. GET sends the params as query parameters, POST as form fields. The
 * token saved at login goes with every request as "Authorization: Bearer <token>".
 *
 * Replies are envelopes {"code":..,"msg":..,"data":..}: code 200 hands the body to onResponse,
 * code 5001 (token missing or expired) hands "5001" to onFailure, any other code hands msg.
 * Both callbacks run on the main thread.
 */
public class OkHttp {
    /**
     * These are compared with the envelope's code field. The HTTP status is never read, so an HTTP
     * 500 carrying {"code":200} still counts as success.
     */
    private static final int CODE_SUCCESS = 200;
    private static final int CODE_TOKEN_ERROR = 5001;

    /**
     * One client is shared by all requests, so connections are pooled across the app.
     */
    private static final OkHttpClient client = new OkHttpClient();

    public static void get(Context context, String url, Map<String, String> params, OkCallback callback) {
        // url must be an absolute http or https URL. Otherwise HttpUrl.parse returns null and
        // newBuilder throws NullPointerException.
        HttpUrl.Builder builder = HttpUrl.parse(url).newBuilder();
        for (Map.Entry<String, String> entry : params.entrySet()) {
            builder.addQueryParameter(entry.getKey(), entry.getValue());
        }
        enqueue(context, new Request.Builder().url(builder.build()), callback);
    }

    public static void post(Context context, String url, Map<String, String> params, OkCallback callback) {
        FormBody.Builder body = new FormBody.Builder();
        for (Map.Entry<String, String> entry : params.entrySet()) {
            body.add(entry.getKey(), entry.getValue());
        }
        enqueue(context, new Request.Builder().url(url).post(body.build()), callback);
    }

    private static void enqueue(Context context, Request.Builder request, final OkCallback callback) {
        // The token is read for each request, so a token saved at login applies to the very next
        // call.
        String token = PrefUtil.getToken(context);
        if (!TextUtils.isEmpty(token)) {
            request.header("Authorization", "Bearer " + token);
        }
        client.newCall(request.build()).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                failure(callback, e.getMessage());
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                final String body = response.body().string();
                try {
                    JSONObject json = new JSONObject(body);
                    // optInt gives 0 when code is missing or not a number, so such a reply falls
                    // to the msg branch.
                    int code = json.optInt("code");
                    if (code == CODE_SUCCESS) {
                        new Handler(Looper.getMainLooper()).post(() -> callback.onResponse(body));
                    } else if (code == CODE_TOKEN_ERROR) {
                        // For example, {"code":5001,"msg":"x"} delivers "5001", while
                        // {"code":400,"msg":"bad"} delivers "bad".
                        failure(callback, String.valueOf(CODE_TOKEN_ERROR));
                    } else {
                        failure(callback, json.optString("msg"));
                    }
                } catch (JSONException e) {
                    // A body that is not JSON, such as an HTML error page, ends here with the
                    // parser's message.
                    failure(callback, e.getMessage());
                }
            }
        });
    }

    private static void failure(final OkCallback callback, final String error) {
        new Handler(Looper.getMainLooper()).post(() -> callback.onFailure(error));
    }
}
