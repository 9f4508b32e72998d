/*
 * DownloadTask posts progress, finish and failure pauses to this listener. DownloadManager calls
 * onPause and onCancel itself.
 */
package com.cylevan.aizhiqu.util.downloadUtil;

/**
 * Events of one download. All of them arrive on the main thread.
 */
public interface DownloadListener {

    /**
     * @param progress share of the file written so far, 0 to 1
     */
    void onProgress(float progress);

    void onFinished();

    void onPause();

    void onCancel();
}
