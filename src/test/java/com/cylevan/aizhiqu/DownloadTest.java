/*
 * Robolectric tests of picking items in the select screen and of the download engine that follows.
 * Progress is read from LitePal rows: DownloadListBean is the queue, and VideoBean or AudioBean
 * holds each item's state (1 running, 3 waiting or paused, 2 done, 0 never picked). Files under
 * Constants.DOWNLOAD_FILE_PATH are compared byte for byte with what the backend serves.
 * DownloadCompleteBean events are observed on EventBus through Watcher. reset runs before every
 * test, and network changes are fed in either through the normal path or at once through
 * networkNow.
 */
package com.cylevan.aizhiqu;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.cylevan.aizhiqu.app.MyApplication;
import com.cylevan.aizhiqu.model.entity.AudioBean;
import com.cylevan.aizhiqu.model.entity.Chapter;
import com.cylevan.aizhiqu.model.entity.ClassDetailBean;
import com.cylevan.aizhiqu.model.entity.DownloadCompleteBean;
import com.cylevan.aizhiqu.model.entity.DownloadListBean;
import com.cylevan.aizhiqu.model.entity.VideoBean;
import com.cylevan.aizhiqu.ui.activity.AudioClassActivity;
import com.cylevan.aizhiqu.ui.activity.ClassDetailActivity;
import com.cylevan.aizhiqu.ui.activity.SelectDownloadActivity;
import com.cylevan.aizhiqu.util.ApiUtil;
import com.cylevan.aizhiqu.util.Constants;
import com.cylevan.aizhiqu.util.PrefUtil;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Before;
import org.junit.Test;
import org.litepal.crud.DataSupport;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Choosing and queueing items in SelectDownloadActivity, and the download engine (files,
 * progress, the queue, pause and resume, the Wi-Fi rule).
 */
public class DownloadTest extends AppTest {

    /**
     * Account used by the video-course tests.
     */
    static final String VIP = "13900139000";

    /** Hands the app's download events to a test. */
    public static class Watcher {
        /**
         * Called on whatever thread EventBus delivers on, so a consumer must touch only what that
         * thread may safely use.
         */
        private final java.util.function.Consumer<DownloadCompleteBean> consumer;

        Watcher(java.util.function.Consumer<DownloadCompleteBean> consumer) {
            this.consumer = consumer;
        }

        /**
         * EventBus finds subscribers by reflection, which is why both the class and this method
         * are public; every register below is paired with an unregister in finally, so later tests
         * get no stray events.
         */
        @Subscribe
        public void on(DownloadCompleteBean event) {
            consumer.accept(event);
        }
    }

    @Before
    public void cleanDownloads() {
        reset();
    }

    /** No task, no stored row, no file, Wi-Fi on, mobile download off: statics live on between tests. */
    static void reset() {
        // Tasks are cancelled first, so no running download writes a file or row after they have
        // been deleted.
        cancelDownloads();
        MyApplication.downloading = 0;
        // Course, chapter and item rows go too, so counts such as "one ClassDetailBean" start from
        // zero.
        for (Class<?> c : Arrays.asList(DownloadListBean.class, VideoBean.class, AudioBean.class, Chapter.class, ClassDetailBean.class)) {
            DataSupport.deleteAll(c);
        }
        File[] files = new File(Constants.DOWNLOAD_FILE_PATH).listFiles();
        // listFiles returns null when the folder does not exist yet, which is treated as no files.
        for (File f : files == null ? new File[0] : files) {
            f.delete();
        }
        // Every test starts with the Wi-Fi-only rule in force and on Wi-Fi.
        PrefUtil.setNotWifiCanDownload(context(), 0);
        network(ConnectivityManager.TYPE_WIFI);
    }

    /** As network, but the app hears of it at once, before any answer queued on the main thread. */
    static void networkNow(int type) {
        Intent intent = new Intent(ConnectivityManager.CONNECTIVITY_ACTION);
        network(type);
        // Each registered receiver gets the broadcast synchronously here, so the app reacts before
        // any response already queued on the main looper is handled.
        for (android.content.BroadcastReceiver receiver : shadowOf(context()).getReceiversForIntent(intent)) {
            receiver.onReceive(context(), intent);
        }
    }

    /** Lets running downloads go on for a while, handling what they post. */
    static void settle() {
        // Wall-clock time, because download threads run for real; the main looper is idled over
        // and over so that their posts are handled as they come.
        long end = System.currentTimeMillis() + 500;
        while (System.currentTimeMillis() < end) {
            shadowOf(android.os.Looper.getMainLooper()).idle();
        }
    }

    /** Taps video v of chapter c in the select screen's nested lists. */
    static void tapVideo(Activity select, int c, int v) {
        // Outer rows are chapters, and each holds its own inner list under the same id, so the
        // second lookup is made inside the chapter row.
        RecyclerView chapter = row(select.findViewById(R.id.recycler_view), c).findViewById(R.id.recycler_view);
        row(chapter, v).performClick();
    }

    static List<DownloadListBean> queue() {
        return DataSupport.findAll(DownloadListBean.class);
    }

    static String states() {
        StringBuilder out = new StringBuilder();
        for (DownloadListBean b : queue()) {
            // Builds "vid:state" pairs joined by spaces, for example "101:1 104:3"; an empty queue
            // gives "".
            out.append(b.getVid()).append(':').append(b.getHasDownload()).append(' ');
        }
        return out.toString().trim();
    }

    static int videoState(int vid) {
        // The state is compared as a string column; get(0) throws if the item was never stored.
        return DataSupport.select("*").where("vid = ?", vid + "").find(VideoBean.class).get(0).getHasDownload();
    }

    static File file(String name) {
        return new File(Constants.DOWNLOAD_FILE_PATH + name);
    }

    /** The file holds exactly the bytes the backend serves at the path. */
    static void assertServed(String name, String path) throws Exception {
        // The leading slash is dropped before the path is joined to the base URL, and the file is
        // fetched live from the test server.
        try (InputStream in = new URL(ApiUtil.BASE_URL + path.substring(1)).openStream()) {
            assertArrayEquals(name, readAll(in), Files.readAllBytes(file(name).toPath()));
        }
    }

    private static byte[] readAll(InputStream in) throws Exception {
        java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
        byte[] b = new byte[8192];
        // Reads in 8 KB blocks until read returns -1 at end of stream.
        for (int n; (n = in.read(b)) != -1; ) {
            out.write(b, 0, n);
        }
        return out.toByteArray();
    }

    /** The select screen as the course screen opens it (download icon, storage permission given). */
    static SelectDownloadActivity selectFromCourse(Class<? extends Activity> course, int id, int type) {
        // Granted up front, so that the download icon goes straight to the select screen instead
        // of asking for permission.
        shadowOf(context()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        Bundle extras = new Bundle();
        extras.putInt("id", id);
        extras.putInt("type", type);
        Activity screen = start(course, extras);
        // The icon shows only once the course has loaded, hence the wait before the click.
        waitFor(() -> screen.findViewById(R.id.iv_download).getVisibility() == View.VISIBLE);
        screen.findViewById(R.id.iv_download).performClick();
        // peek leaves the intent in place, so next can still take it and build the screen.
        waitFor(() -> shadowOf(screen).peekNextStartedActivity() != null);
        return next(screen, SelectDownloadActivity.class);
    }

    @Test
    public void videoPicksQueueInOrderAndDownloadOneAfterAnother() throws Exception {
        login(VIP);
        SelectDownloadActivity select = selectFromCourse(ClassDetailActivity.class, 1, 1);
        tapVideo(select, 0, 0);
        tapVideo(select, 1, 1);
        // A second tap on an item already queued must add nothing.
        tapVideo(select, 0, 0);
        // The first starts, the second waits; a queued item is not queued twice.
        assertEquals("101:1 104:3", states());
        assertEquals("2", ((android.widget.TextView) select.findViewById(R.id.tv_download_count)).getText().toString());
        // One course row stays not complete while items are pending, and all 4 of the course's
        // videos are stored, picked or not.
        assertEquals(1, DataSupport.findAll(ClassDetailBean.class).size());
        assertEquals(0, DataSupport.findAll(ClassDetailBean.class).get(0).getDownloadComplete());
        assertEquals(4, DataSupport.findAll(VideoBean.class).size());

        // The queue empties as items finish, so an empty queue plus 104 done means both ran.
        waitFor(() -> queue().isEmpty() && videoState(104) == 2);
        assertEquals(2, videoState(101));
        // A video that was never picked keeps state 0.
        assertEquals(0, videoState(102));
        assertServed("gzj_101.mp4", "/media/video/101.mp4");
        assertServed("gzj_104.mp4", "/media/video/104.mp4");
        // The file name is "gzj_" followed by the vid, and the stored path is the folder plus that
        // name.
        assertEquals(Constants.DOWNLOAD_FILE_PATH + "gzj_104.mp4",
                DataSupport.select("*").where("vid = ?", "104").find(VideoBean.class).get(0).getVideoPath());
        assertEquals("分组与筛选下载完成!", ShadowToast.getTextOfLatestToast());

        // A later pick, with the queue empty, starts at once and finishes too.
        tapVideo(select, 0, 1);
        assertEquals("102:1", states());
        waitFor(() -> queue().isEmpty() && videoState(102) == 2);
        assertTrue(file("gzj_102.mp4").exists());
    }

    @Test
    public void audioCacheAllQueuesEveryItemAndTakesThemInTurn() throws Exception {
        login(PHONE);
        SelectDownloadActivity select = selectFromCourse(AudioClassActivity.class, 3, 2);
        List<Integer> progress = new ArrayList<>();
        // Progress events only: each becomes vid*1000+progress, so 301 at 100 gives 301100, which
        // sorts below anything from 302.
        Object watcher = new Watcher(e -> {
            if (e.getPauseOrDownload() == 1) {
                progress.add(e.getVid() * 1000 + e.getProgress());
            }
        });
        EventBus.getDefault().register(watcher);
        try {
            select.findViewById(R.id.tv_all_cache).performClick();
            assertEquals("301:1 302:3 303:3", states());
            assertEquals("已加入下载队列", ShadowToast.getTextOfLatestToast());
            waitFor(() -> queue().isEmpty()
                    && DataSupport.select("*").where("vid = ?", "303").find(AudioBean.class).get(0).getHasDownload() == 2);
        } finally {
            EventBus.getDefault().unregister(watcher);
        }
        for (int vid = 301; vid <= 303; vid++) {
            assertServed("gzj_" + vid + ".mp3", "/media/audio/" + vid + ".mp3");
        }
        // Progress rose item by item, in queue order, up to 100 each.
        List<Integer> sorted = new ArrayList<>(progress);
        sorted.sort(null);
        // Equal to its sorted copy means no value ever went down, so one item never interleaved
        // with another and none went backwards.
        assertEquals(sorted, progress);
        assertTrue(progress.contains(301100) && progress.contains(303100));
    }

    @Test
    public void mobileNetworkPausesWhenNotAllowedAndWifiResumesInQueueOrder() throws Exception {
        login(VIP);
        SelectDownloadActivity select = selectFromCourse(ClassDetailActivity.class, 1, 1);
        server.mediaPace = 150;

        // Off Wi-Fi with mobile download off, a pick is refused.
        network(ConnectivityManager.TYPE_MOBILE);
        // Lets the app handle the network change before the tap.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        tapVideo(select, 0, 0);
        assertEquals("当前设置仅在WIFI下缓存， 如仍需下载请至「设置」开启", ShadowToast.getTextOfLatestToast());
        assertEquals("", states());

        // On Wi-Fi two picks; Wi-Fi is lost before the first has any progress: it pauses (3).
        network(ConnectivityManager.TYPE_WIFI);
        shadowOf(android.os.Looper.getMainLooper()).idle();
        tapVideo(select, 0, 0);
        tapVideo(select, 0, 1);
        // Sent at once, so the pause lands before the first queued response is handled and no byte
        // is written.
        networkNow(ConnectivityManager.TYPE_MOBILE);
        settle();
        assertEquals("当前wifi已断开，已暂停下载", ShadowToast.getTextOfLatestToast());
        assertEquals("101:3 102:3", states());
        assertEquals(3, videoState(101));
        // A paused item leaves no partial file behind.
        assertFalse(file("gzj_101.mp4").exists());

        // Wi-Fi back: the first waiting one resumes. When it finishes the next one starts; Wi-Fi is
        // lost right then, so that one pauses too.
        Object watcher = new Watcher(e -> {
            if (e.getIsFinish() == 1 && e.getVid() == 101) {
                // Runs at the moment 101 reports it has finished, so the next item starts while on
                // mobile.
                network(ConnectivityManager.TYPE_MOBILE);
            }
        });
        EventBus.getDefault().register(watcher);
        try {
            network(ConnectivityManager.TYPE_WIFI);
            // 102 alone left in the queue, waiting, with 101 done.
            waitFor(() -> videoState(101) == 2 && "102:3".equals(states()));
        } finally {
            EventBus.getDefault().unregister(watcher);
        }
        settle();
        assertEquals("当前wifi已断开，已暂停下载", ShadowToast.getTextOfLatestToast());
        assertEquals(3, videoState(102));
        assertFalse(file("gzj_102.mp4").exists());

        // With mobile download allowed, losing Wi-Fi pauses nothing.
        PrefUtil.setNotWifiCanDownload(context(), 1);
        network(ConnectivityManager.TYPE_WIFI);
        shadowOf(android.os.Looper.getMainLooper()).idle();
        network(ConnectivityManager.TYPE_MOBILE);
        waitFor(() -> queue().isEmpty() && videoState(102) == 2);
        assertServed("gzj_102.mp4", "/media/video/102.mp4");
    }

    @Test
    public void twoQueuedAudiosBothDownload() throws Exception {
        login(PHONE);
        RecyclerView list = selectFromCourse(AudioClassActivity.class, 3, 2).findViewById(R.id.recycler_view);
        // The audio list is flat: its rows are the items, with no chapter lists.
        row(list, 0).performClick();
        row(list, 1).performClick();
        assertEquals("301:1 302:3", states());
        // The second file appearing while the queue is empty shows that the waiting item was
        // started after the first.
        waitFor(() -> queue().isEmpty() && file("gzj_302.mp3").exists());
        assertServed("gzj_301.mp3", "/media/audio/301.mp3");
        assertServed("gzj_302.mp3", "/media/audio/302.mp3");
    }

    @Test
    public void anAudioCourseOpenedAgainIsStoredOnce() throws Exception {
        login(PHONE);
        row(selectFromCourse(AudioClassActivity.class, 3, 2).findViewById(R.id.recycler_view), 0).performClick();
        waitFor(() -> queue().isEmpty());
        // The course is opened a second time and a second pick made, yet there must still be one
        // course row and 3 audio rows.
        row(selectFromCourse(AudioClassActivity.class, 3, 2).findViewById(R.id.recycler_view), 1).performClick();
        assertEquals(1, DataSupport.findAll(ClassDetailBean.class).size());
        assertEquals(3, DataSupport.findAll(AudioBean.class).size());
    }
}
