/*
 * Each model implements this anonymously: it parses the body in onResponse and passes onFailure's
 * text straight to its listener's onError.
 */
package com.cylevan.aizhiqu.okhttp;

/**
 * Answer of an OkHttp request, delivered on the main thread.
 *
 * onResponse gets the whole reply body when the envelope's code is 200. onFailure gets "5001"
 * when the login token is missing or expired, the envelope's msg for any other code, or the
 * exception's message when the request itself failed.
 */
public interface OkCallback {
    void onResponse(String response);

    void onFailure(String error);
}
