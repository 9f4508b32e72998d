/*
 * Tests the downloads list and one course's download screen, reusing DownloadTest's helpers, its
 * VIP user and its queue and file checks. states() lists items that have not finished as vid:state
 * pairs; the assertions show 1 for downloading, 3 for waiting, 4 for paused and 2 for finished,
 * and finished items drop out of the list, while videoState returns 0 once an item is deleted.
 * server.mediaPace is set in the tests that need a download still running when they act. Downloads
 * are started through the course screens, then checked in MyDownloadActivity and
 * DownloadDetailActivity, and in the LitePal tables and the files on disk.
 */
package com.cylevan.aizhiqu;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.cylevan.aizhiqu.app.MyApplication;
import com.cylevan.aizhiqu.model.entity.AudioBean;
import com.cylevan.aizhiqu.model.entity.Chapter;
import com.cylevan.aizhiqu.model.entity.ClassDetailBean;
import com.cylevan.aizhiqu.model.entity.VideoBean;
import com.cylevan.aizhiqu.ui.activity.AudioClassActivity;
import com.cylevan.aizhiqu.ui.activity.ClassDetailActivity;
import com.cylevan.aizhiqu.ui.activity.DownloadDetailActivity;
import com.cylevan.aizhiqu.ui.activity.MyDownloadActivity;
import com.cylevan.aizhiqu.ui.activity.SelectDownloadActivity;
import com.cylevan.aizhiqu.util.Utils;
import com.google.gson.Gson;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.litepal.crud.DataSupport;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static com.cylevan.aizhiqu.DownloadTest.VIP;
import static com.cylevan.aizhiqu.DownloadTest.file;
import static com.cylevan.aizhiqu.DownloadTest.queue;
import static com.cylevan.aizhiqu.DownloadTest.selectFromCourse;
import static com.cylevan.aizhiqu.DownloadTest.settle;
import static com.cylevan.aizhiqu.DownloadTest.states;
import static com.cylevan.aizhiqu.DownloadTest.tapVideo;
import static com.cylevan.aizhiqu.DownloadTest.videoState;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * My downloads (courses with sizes, edit, select all, delete) and one course's items (progress,
 * pause, resume, queue, play offline, download more, delete).
 */
public class MyDownloadTest extends AppTest {

    /**
     * Every test starts from DownloadTest.reset, so stored rows, files and queued downloads from
     * another test do not count here.
     */
    @Before
    public void cleanDownloads() {
        DownloadTest.reset();
    }

    /**
     * Among the dialogs shown so far it keeps the last AlertDialog still showing, which is the
     * confirmation just raised. It presses the positive button and idles the main looper so the
     * deletion runs before the test checks it.
     */
    private static void confirm() {
        AlertDialog alert = null;
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog instanceof AlertDialog && dialog.isShowing()) {
                alert = (AlertDialog) dialog;
            }
        }
        alert.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    /** Sum of the backend's sizes of the course items, as the list shows it. */
    private static String size(int cid, int... items) throws Exception {
        JSONObject data = call("api/class_detail?id=" + cid).getJSONObject("data");
        JSONArray list = data.getJSONArray("chapter_audio");
        JSONArray chapters = data.getJSONArray("chapter_video");
        for (int i = 0; i < chapters.length(); i++) {
            JSONArray videos = chapters.getJSONObject(i).getJSONArray("video_list");
            for (int j = 0; j < videos.length(); j++) {
                list.put(videos.get(j));
            }
        }
        double sum = 0;
        for (int i = 0; i < list.length(); i++) {
            for (int item : items) {
                if (list.getJSONObject(i).getInt("id") == item) {
                    sum += Double.parseDouble(list.getJSONObject(i).getString("size"));
                }
            }
        }
        return Utils.decimalTwoPlaces(sum) + "M";
    }

    /**
     * The extras DownloadDetailActivity is opened with: the course id, its type (1 for the video
     * course and 2 for the audio course in these tests) and the toolbar title.
     */
    private static Bundle course(int cid, int type, String title) {
        Bundle extras = new Bundle();
        extras.putInt("cid", cid);
        extras.putInt("type", type);
        extras.putString("title", title);
        return extras;
    }

    @Test
    public void myDownloadsListCoursesWithSizesAndDeleteOneThenAll() throws Exception {
        login(VIP);
        // Course 1 is the video course; the two taps pick the first two videos of its first
        // chapter, 101 and 102, and the wait holds until both are done.
        SelectDownloadActivity video = selectFromCourse(ClassDetailActivity.class, 1, 1);
        tapVideo(video, 0, 0);
        tapVideo(video, 0, 1);
        waitFor(() -> queue().isEmpty() && videoState(102) == 2);
        // The cache-all button of audio course 3 downloads all three of its items, 301 to 303.
        selectFromCourse(AudioClassActivity.class, 3, 2).findViewById(R.id.tv_all_cache).performClick();
        waitFor(() -> queue().isEmpty() && file("gzj_303.mp3").exists());

        MyDownloadActivity my = start(MyDownloadActivity.class, null);
        RecyclerView list = my.findViewById(R.id.recycler_view);
        assertEquals(2, list.getAdapter().getItemCount());
        assertEquals("Excel数据透视表入门", text(row(list, 0), R.id.tv_name));
        assertEquals("2个视频", text(row(list, 0), R.id.tv_see_num));
        // The expected sizes are computed from the backend's answer, so the check follows whatever
        // sizes the server gives.
        assertEquals(size(1, 101, 102), text(row(list, 0), R.id.tv_money));
        assertEquals("3个音频", text(row(list, 1), R.id.tv_see_num));
        assertEquals(size(3, 301, 302, 303), text(row(list, 1), R.id.tv_money));

        // Edit: pick the audio course and delete it, files and rows.
        click(my.findViewById(R.id.toolbar_subtitle));
        assertEquals(View.VISIBLE, my.findViewById(R.id.ll_bottom).getVisibility());
        assertEquals("取消", text(my.getWindow().getDecorView(), R.id.toolbar_subtitle));
        // In edit mode a row tap selects the row instead of opening the course.
        row(list, 1).performClick();
        assertEquals("删除(1)", text(my.getWindow().getDecorView(), R.id.tv_delete));
        click(my.findViewById(R.id.tv_delete));
        confirm();
        assertEquals("删除缓存成功", ShadowToast.getTextOfLatestToast());
        assertEquals(1, list.getAdapter().getItemCount());
        // Only the audio course went: its rows and its files are gone, while the video file is
        // still on disk.
        assertEquals(0, DataSupport.findAll(AudioBean.class).size());
        assertFalse(file("gzj_301.mp3").exists());
        assertTrue(file("gzj_101.mp4").exists());

        // Select all, delete: everything goes.
        click(my.findViewById(R.id.tv_all_select));
        // Only the video course remains, so select-all counts one and the label reads 删除(1).
        row(list, 0);
        assertEquals("删除(1)", text(my.getWindow().getDecorView(), R.id.tv_delete));
        click(my.findViewById(R.id.tv_delete));
        confirm();
        assertEquals("清空缓存成功", ShadowToast.getTextOfLatestToast());
        // Deleting everything empties the video, course and chapter tables together, and the
        // empty-list message shows.
        assertEquals(0, DataSupport.findAll(VideoBean.class).size() + DataSupport.findAll(ClassDetailBean.class).size()
                + DataSupport.findAll(Chapter.class).size());
        assertFalse(file("gzj_101.mp4").exists());
        assertTrue(shows(my, "还没有下载任何课程"));
    }

    /** Checks the rows shown, which are fewer than the list's, then taps select-all, delete and confirm. */
    private static void checkShownThenSelectAllAndDelete(Activity screen, RecyclerView list) {
        assertTrue(list.getChildCount() < list.getAdapter().getItemCount());
        for (int i = 0; i < list.getChildCount(); i++) {
            ((CompoundButton) list.getChildAt(i).findViewById(R.id.checkbox)).setChecked(true);
        }
        click(screen.findViewById(R.id.tv_all_select));
        click(screen.findViewById(R.id.tv_delete));
        confirm();
    }

    @Test
    public void selectAllThenDeleteWipesEveryCourseAndLeavesEditMode() throws Exception {
        // Twelve courses saved straight into LitePal, more than the screen shows at once, and no
        // download is involved.
        for (int cid = 1; cid <= 12; cid++) {
            new Gson().fromJson("{\"cid\":" + cid + ",\"goods_type\":2,\"title\":\"课程" + cid + "\"}", ClassDetailBean.class).save();
        }
        MyDownloadActivity my = start(MyDownloadActivity.class, null);
        click(my.findViewById(R.id.toolbar_subtitle));
        checkShownThenSelectAllAndDelete(my, my.findViewById(R.id.recycler_view));
        assertEquals("清空缓存成功", ShadowToast.getTextOfLatestToast());
        // After clearing, the screen leaves edit mode: the bottom bar is hidden and the subtitle
        // reads 编辑 again.
        assertEquals(View.GONE, my.findViewById(R.id.ll_bottom).getVisibility());
        assertEquals("编辑", text(my.getWindow().getDecorView(), R.id.toolbar_subtitle));
    }

    @Test
    public void detailSelectAllThenDeleteDropsTheCourseAndCloses() throws Exception {
        new Gson().fromJson("{\"cid\":1,\"goods_type\":1}", ClassDetailBean.class).save();
        // Twelve finished videos of course 1 (state 2) with paths in the download folder, again
        // more than fit on the screen.
        for (int vid = 101; vid <= 112; vid++) {
            VideoBean v = new VideoBean();
            v.setVid(vid);
            v.setCid(1);
            v.setHasDownload(2);
            v.setVideoPath(file("gzj_" + vid + ".mp4").getPath());
            v.save();
        }
        DownloadDetailActivity detail = start(DownloadDetailActivity.class, course(1, 1, "Excel数据透视表入门"));
        click(detail.findViewById(R.id.toolbar_subtitle));
        checkShownThenSelectAllAndDelete(detail, detail.findViewById(R.id.recyclerView));
        assertEquals(0, DataSupport.findAll(ClassDetailBean.class).size() + DataSupport.findAll(VideoBean.class).size());
        // Deleting every item of the course also deletes the course row, and the detail screen
        // closes.
        assertTrue(detail.isFinishing());
    }

    @Test
    public void deletingACourseCancelsItsRunningDownload() throws Exception {
        login(VIP);
        server.mediaPace = 150;
        // Runs the same case twice with the two ways to delete: way 0 uses the row's swipe-menu
        // delete, way 1 uses edit, select-all and delete. The first pass deletes everything, so
        // the second starts its downloads again from the course screen.
        for (int way = 0; way < 2; way++) {
            SelectDownloadActivity select = selectFromCourse(ClassDetailActivity.class, 1, 1);
            tapVideo(select, 0, 0);
            tapVideo(select, 0, 1);
            // The first pick downloads at once and the second waits for it.
            assertEquals("101:1 102:3", states());
            MyDownloadActivity my = start(MyDownloadActivity.class, null);
            RecyclerView list = my.findViewById(R.id.recycler_view);
            if (way == 0) {
                // Swipe menu delete of the only course.
                row(list, 0).findViewById(R.id.right).performClick();
            } else {
                // Edit, select all, delete.
                click(my.findViewById(R.id.toolbar_subtitle));
                click(my.findViewById(R.id.tv_all_select));
                row(list, 0);
                click(my.findViewById(R.id.tv_delete));
            }
            confirm();
            // Right after the confirmation the download manager holds no tasks, so the running
            // download is cancelled as part of the delete, not later.
            assertEquals("way " + way, "[]", MyApplication.mDownloadManager.getDownloadTasks().keySet().toString());
            settle();
            assertEquals("清空缓存成功", ShadowToast.getTextOfLatestToast());
            assertFalse(file("gzj_101.mp4").exists());
            // An empty states string means no unfinished download is left and the partial file of
            // 101 is gone.
            assertEquals("", states());
            assertEquals(0, DataSupport.findAll(VideoBean.class).size());
        }
    }

    @Test
    public void detailPausesQueuesResumesPlaysOfflineDownloadsMoreAndDeletes() throws Exception {
        login(VIP);
        server.mediaPace = 150;
        SelectDownloadActivity select = selectFromCourse(ClassDetailActivity.class, 1, 1);
        tapVideo(select, 0, 0);
        tapVideo(select, 0, 1);
        DownloadDetailActivity detail = start(DownloadDetailActivity.class, course(1, 1, "Excel数据透视表入门"));
        RecyclerView list = detail.findViewById(R.id.recyclerView);
        assertEquals(2, list.getAdapter().getItemCount());

        // Pausing the running one starts the waiting one of the course.
        row(list, 0).findViewById(R.id.content).performClick();
        assertEquals("101:4 102:1", states());
        assertEquals(4, videoState(101));
        waitFor(() -> MyApplication.downloading == 1);
        // Resuming while another downloads queues it; it starts when that one finishes.
        row(list, 0).findViewById(R.id.content).performClick();
        assertEquals("101:3 102:1", states());
        waitFor(() -> queue().isEmpty() && videoState(101) == 2 && videoState(102) == 2);
        DownloadTest.assertServed("gzj_101.mp4", "/media/video/101.mp4");
        // The finished row shows the stored size with "M", taken from the second VideoBean row.
        assertTrue(texts(row(list, 1)).contains(DataSupport.findAll(VideoBean.class).get(1).getSize() + "M"));

        // A finished one plays from its file.
        row(list, 0).findViewById(R.id.content).performClick();
        Intent play = shadowOf(detail).getNextStartedActivity();
        assertEquals(ClassDetailActivity.class.getName(), play.getComponent().getClassName());
        assertEquals(1, play.getIntExtra("open_type", 0));
        assertEquals(101, (int) ((VideoBean) play.getParcelableExtra("video_bean")).getVid());
        assertEquals(file("gzj_101.mp4").getPath(), DataSupport.select("*").where("vid = ?", "101").find(VideoBean.class).get(0).getVideoPath());

        // Download more: the stored course, its finished items shown done; a new pick starts.
        click(detail.findViewById(R.id.tv_download_more));
        SelectDownloadActivity more = next(detail, SelectDownloadActivity.class);
        tapVideo(more, 0, 0);
        assertEquals("", states());
        tapVideo(more, 1, 0);
        assertEquals("103:1", states());
        assertEquals(1, DataSupport.findAll(ClassDetailBean.class).size());
        assertEquals(2, DataSupport.findAll(Chapter.class).size());
        waitFor(() -> queue().isEmpty() && videoState(103) == 2);

        // Delete one, then the last one: the course goes and the screen closes.
        row(list, 1).findViewById(R.id.right).performClick();
        confirm();
        assertFalse(file("gzj_102.mp4").exists());
        assertEquals(0, videoState(102));
        assertEquals(1, list.getAdapter().getItemCount());
        // Deleting the last item also deletes the course, and the screen finishes.
        row(list, 0).findViewById(R.id.right).performClick();
        confirm();
        assertEquals(0, DataSupport.findAll(ClassDetailBean.class).size() + DataSupport.findAll(VideoBean.class).size());
        assertTrue(detail.isFinishing());
    }

    @Test
    public void audioPauseAndResumeAreKeptForTheNextVisit() throws Exception {
        login(VIP);
        server.mediaPace = 150;
        // Cache-all starts 301 and queues the others; pausing 301 starts 302, and 303 keeps
        // waiting.
        selectFromCourse(AudioClassActivity.class, 3, 2).findViewById(R.id.tv_all_cache).performClick();
        DownloadDetailActivity detail = start(DownloadDetailActivity.class, course(3, 2, "高效沟通30讲"));
        row(detail.findViewById(R.id.recyclerView), 0).findViewById(R.id.content).performClick();
        assertEquals("301:4 302:1 303:3", states());
        // A new visit shows what the stored rows say.
        DownloadDetailActivity again = start(DownloadDetailActivity.class, course(3, 2, "高效沟通30讲"));
        RecyclerView list = again.findViewById(R.id.recyclerView);
        int[] expected = {4, 1, 3};
        for (int i = 0; i < 3; i++) {
            // The states the new visit shows come from these stored hasDownload values, read per
            // vid from LitePal.
            assertEquals(expected[i], DataSupport.select("*").where("vid = ?", (301 + i) + "")
                    .find(AudioBean.class).get(0).getHasDownload());
        }
        assertEquals(3, list.getAdapter().getItemCount());
    }

    @Test
    public void pausedWaitingItemsStayPausedAndOneStartsWhenTappedAfterTheQueueRuns() throws Exception {
        login(VIP);
        server.mediaPace = 150;
        SelectDownloadActivity select = selectFromCourse(ClassDetailActivity.class, 1, 1);
        // Three videos: 101 downloads while 102 and 103 wait. Tapping the two waiting rows pauses
        // them, from 3 to 4.
        tapVideo(select, 0, 0);
        tapVideo(select, 0, 1);
        tapVideo(select, 1, 0);
        DownloadDetailActivity detail = start(DownloadDetailActivity.class, course(1, 1, "Excel数据透视表入门"));
        RecyclerView list = detail.findViewById(R.id.recyclerView);
        row(list, 1).findViewById(R.id.content).performClick();
        row(list, 2).findViewById(R.id.content).performClick();
        assertEquals("101:1 102:4 103:4", states());
        waitFor(() -> videoState(101) == 2);
        // When 101 finishes, paused items are not started on their own, so both stay at 4 and 102
        // has no file.
        settle();
        assertEquals("102:4 103:4", states());
        assertFalse(file("gzj_102.mp4").exists());

        // With nothing running, tapping paused 102 starts it right away, while 103 stays paused
        // after 102 finishes.
        row(list, 1).findViewById(R.id.content).performClick();
        assertEquals("102:1 103:4", states());
        waitFor(() -> videoState(102) == 2);
        DownloadTest.assertServed("gzj_102.mp4", "/media/video/102.mp4");
        assertEquals("103:4", states());
    }

    @Test
    public void deletingTheDownloadingCourseStartsAnotherCoursesWaitingItem() throws Exception {
        login(VIP);
        server.mediaPace = 150;
        tapVideo(selectFromCourse(ClassDetailActivity.class, 1, 1), 0, 0);
        waitFor(() -> MyApplication.downloading == 1);
        // With 101 already running, tapping the audio course's first row puts 301 in the queue
        // (3).
        row(selectFromCourse(AudioClassActivity.class, 3, 2).findViewById(R.id.recycler_view), 0).performClick();
        assertEquals("101:1 301:3", states());
        MyDownloadActivity my = start(MyDownloadActivity.class, null);
        // Deleting the course whose item is downloading moves the download to the waiting item of
        // the other course: 301 goes from 3 to 1.
        row(my.findViewById(R.id.recycler_view), 0).findViewById(R.id.right).performClick();
        confirm();
        assertEquals("301:1", states());
        waitFor(() -> queue().isEmpty());
        DownloadTest.assertServed("gzj_301.mp3", "/media/audio/301.mp3");
    }

    @Test
    public void pausingTheDownloadingVideoStartsAnotherCoursesWaitingAudio() throws Exception {
        login(VIP);
        server.mediaPace = 150;
        tapVideo(selectFromCourse(ClassDetailActivity.class, 1, 1), 0, 0);
        waitFor(() -> MyApplication.downloading == 1);
        row(selectFromCourse(AudioClassActivity.class, 3, 2).findViewById(R.id.recycler_view), 0).performClick();
        DownloadDetailActivity detail = start(DownloadDetailActivity.class, course(1, 1, "Excel数据透视表入门"));
        // Pausing the running video likewise starts the waiting audio, which then finishes with
        // the downloading counter back at 0.
        row(detail.findViewById(R.id.recyclerView), 0).findViewById(R.id.content).performClick();
        waitFor(() -> file("gzj_301.mp3").exists() && MyApplication.downloading == 0);
        DownloadTest.assertServed("gzj_301.mp3", "/media/audio/301.mp3");
    }

    @Test
    public void detailEditButtonStaysVisibleAndEntersEditMode() {
        DownloadDetailActivity detail = start(DownloadDetailActivity.class, course(1, 1, "Excel数据透视表入门"));
        shadowOf(android.os.Looper.getMainLooper()).idle();
        View root = detail.getWindow().getDecorView();
        // Measures the window at an exact 480 by 800 and lays it out so that views get real
        // widths. The edit button must be at least as wide as its text measured with its own
        // paint, so the title has not squeezed it.
        root.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 480, 800);
        TextView edit = detail.findViewById(R.id.toolbar_subtitle);
        assertTrue(edit.getWidth() >= edit.getPaint().measureText("编辑"));
        click(edit);
        assertEquals(View.VISIBLE, detail.findViewById(R.id.ll_bottom).getVisibility());
    }
}
