/*
 * Each start spawns a worker thread that first joins the previous worker, then streams the
 * response into the part file through RandomAccessFile. The volatile run counter is the only
 * signal between threads. start, pause and cancel bump it, the worker checks it between reads, and
 * every callback posted to the main looper checks it again before calling the listener, so a
 * stopped run never reports. finish renames the part file and removes the task from
 * DownloadManager's map.
 */
package com.cylevan.aizhiqu.util.downloadUtil;

import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * One download: the url, the file it goes to and its listener. The bytes go to "name.part" on a
 * background thread; a new start goes on from the part's length with a Range request, and the
 * part is renamed to the name once complete.
 */
public class DownloadTask {

    /**
     * One handler on the main looper, so every listener call runs on the main thread whichever
     * thread posts it.
     */
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private final String url;
    private final File file;
    private final File partFile;
    /**
     * Package-private so that DownloadManager.add can swap the listener of an existing task.
     */
    DownloadListener listener;

    /**
     * Bumped by every start, pause and cancel; a worker whose number is no longer current stops.
     */
    private volatile int run;
    /**
     * Never reset, so a task stays cancelled once cancel has run; DownloadManager drops such a
     * task from its map.
     */
    private volatile boolean cancelled;
    private Thread worker;
    private int workerRun;

    DownloadTask(String url, String dirPath, String fileName, DownloadListener listener) {
        this.url = url;
        this.file = new File(dirPath, fileName);
        this.partFile = new File(dirPath, fileName + ".part");
        this.listener = listener;
    }

    boolean isRunning() {
        // A worker still alive after a pause counts as not running, because the pause moved run
        // past workerRun. This lets download start a new worker at once.
        return worker != null && worker.isAlive() && workerRun == run;
    }

    void start() {
        Thread previous = worker;
        // ++run invalidates every older worker, and each worker keeps its own number in myRun.
        final int myRun = ++run;
        workerRun = myRun;
        worker = new Thread(() -> {
            // Joining keeps two threads from writing the part file at once. The new transfer reads
            // partFile.length only after the old one has closed the file.
            if (previous != null) {
                try {
                    previous.join();
                } catch (InterruptedException e) {
                    return;
                }
            }
            // A pause or another start during the join moves run on, and then this worker exits
            // without opening a connection.
            if (myRun == run) {
                transfer(myRun);
            }
        }, "download");
        worker.start();
    }

    void pause() {
        // Only bumps the counter. The worker stops at its next check, after its current read
        // returns, and does not write that buffer.
        run++;
    }

    void cancel() {
        run++;
        cancelled = true;
        partFile.delete();
    }

    private void transfer(int myRun) {
        HttpURLConnection connection = null;
        try {
            file.getParentFile().mkdirs();
            // A missing part file has length 0, so a first start sends no Range header.
            long done = partFile.length();
            connection = (HttpURLConnection) new URL(url).openConnection();
            if (done > 0) {
                connection.setRequestProperty("Range", "bytes=" + done + "-");
            }
            int code = connection.getResponseCode();
            if (code == 416) {
                // The part already holds the whole file.
                finish(myRun);
                return;
            }
            if (code != HttpURLConnection.HTTP_OK && code != HttpURLConnection.HTTP_PARTIAL) {
                throw new IOException("HTTP " + code);
            }
            if (code == HttpURLConnection.HTTP_OK) {
                // A 200 answer ignores the Range and sends the whole file, so writing restarts at
                // byte 0 and setLength below discards the old part.
                done = 0;
            }
            long length = connection.getContentLength();
            // For a 206 the content length counts only the remaining bytes, so the total adds what
            // is already on disk: 4 MB done plus 6 MB left gives 10 MB. An unknown length (-1)
            // sets total to -1, which turns progress reports off.
            long total = length < 0 ? -1 : done + length;
            try (InputStream in = connection.getInputStream();
                 RandomAccessFile out = new RandomAccessFile(partFile, "rw")) {
                // Truncates the file to done. This drops stale bytes when the server restarted
                // from 0 and changes nothing when resuming.
                out.setLength(done);
                out.seek(done);
                byte[] buffer = new byte[16 * 1024];
                int lastPercent = -1;
                int n;
                while ((n = in.read(buffer)) != -1) {
                    // Checked after each read and before writing, so a stopped run drops the
                    // buffer it has just received.
                    if (myRun != run) {
                        break;
                    }
                    out.write(buffer, 0, n);
                    done += n;
                    // The first read always posts, because percent 0 differs from the starting -1.
                    // After that a post happens only when the whole percent changes, so there are
                    // at most about 101 posts per run.
                    if (total > 0 && (int) (done * 100 / total) != lastPercent) {
                        lastPercent = (int) (done * 100 / total);
                        final float progress = (float) done / total;
                        // Checked again on the main thread, since a pause may come between posting
                        // and running.
                        MAIN.post(() -> {
                            if (myRun == run) {
                                listener.onProgress(progress);
                            }
                        });
                    }
                }
            }
            // Leaving the loop by break means run is stale, so only a loop that reached the end of
            // the stream finishes.
            if (myRun == run) {
                finish(myRun);
            }
        } catch (IOException e) {
            // A failed transfer stops like a pause; the part stays for the next start.
            MAIN.post(() -> {
                // run++ ends the run, so isRunning turns false and the next download call starts a
                // new worker. A run that was already paused or cancelled reports nothing.
                if (myRun == run) {
                    run++;
                    listener.onPause();
                }
            });
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
            // cancel may delete the part file while this worker still writes to it. Deleting again
            // here, once the stream is closed, removes whatever the worker wrote after that.
            if (cancelled) {
                partFile.delete();
            }
        }
    }

    private void finish(int myRun) {
        // The rename happens on the worker thread before the post, so onFinished already sees the
        // file under its final name.
        file.delete();
        partFile.renameTo(file);
        MAIN.post(() -> {
            if (myRun == run) {
                // Removing the task lets a later add for the same url create a fresh task instead
                // of reusing a finished one.
                DownloadManager.getInstance().getDownloadTasks().remove(url);
                listener.onFinished();
            }
        });
    }
}
