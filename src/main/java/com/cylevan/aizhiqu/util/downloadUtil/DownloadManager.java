/*
 * One process-wide instance holds a plain HashMap from url to DownloadTask, so each url has at
 * most one task. A task leaves the map when cancel removes it here or when DownloadTask's finish
 * removes it on the main thread. After that, a later add for the same url builds a fresh task.
 */
package com.cylevan.aizhiqu.util.downloadUtil;

import java.util.HashMap;
import java.util.Map;

/**
 * Keeps the downloads by url. add registers one without starting it; download starts or resumes
 * it, pause stops it keeping the part file, cancel stops it and removes the part file. Used from
 * the main thread.
 */
public class DownloadManager {

    private static DownloadManager instance;

    private final Map<String, DownloadTask> downloadTasks = new HashMap<>();

    /**
     * synchronized makes the lazy creation happen only once, even when two threads ask first at
     * the same time.
     */
    public static synchronized DownloadManager getInstance() {
        if (instance == null) {
            instance = new DownloadManager();
        }
        return instance;
    }

    /**
     * A url that is already registered keeps its task and gets the new listener.
     */
    public void add(String url, String dirPath, String fileName, DownloadListener listener) {
        DownloadTask task = downloadTasks.get(url);
        if (task == null) {
            downloadTasks.put(url, new DownloadTask(url, dirPath, fileName, listener));
        } else {
            // Posted callbacks read the task's listener field when they run, so the new listener
            // also gets events that were already queued.
            task.listener = listener;
        }
    }

    public void download(String url) {
        DownloadTask task = downloadTasks.get(url);
        // A running task is left alone, so a second download call neither restarts nor duplicates
        // the transfer. An unknown url does nothing.
        if (task != null && !task.isRunning()) {
            task.start();
        }
    }

    /**
     * onPause is called before this returns.
     */
    public void pause(String url) {
        DownloadTask task = downloadTasks.get(url);
        if (task != null) {
            task.pause();
            // The task's run counter has already moved on, so progress posted by the stopped
            // worker is dropped and this onPause is its last event.
            task.listener.onPause();
        }
    }

    public void cancel(String url) {
        // Removed before the task is stopped, so a later download(url) finds no task until add is
        // called again.
        DownloadTask task = downloadTasks.remove(url);
        if (task != null) {
            task.cancel();
            task.listener.onCancel();
        }
    }

    public Map<String, DownloadTask> getDownloadTasks() {
        return downloadTasks;
    }
}
