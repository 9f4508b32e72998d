package com.cylevan.aizhiqu;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.cylevan.aizhiqu.model.entity.Chapter;
import com.cylevan.aizhiqu.model.entity.ClassDetailBean;
import com.cylevan.aizhiqu.model.entity.VideoBean;
import com.cylevan.aizhiqu.ui.activity.ClassDetailActivity;
import com.cylevan.aizhiqu.ui.activity.CommentsActivity;
import com.cylevan.aizhiqu.ui.activity.ConfirmOrderActivity;
import com.cylevan.aizhiqu.ui.activity.OpenMemberActivity;
import com.cylevan.aizhiqu.ui.fragment.ClassDirectoryFragment;
import com.cylevan.aizhiqu.ui.fragment.ShareFragment;
import com.cylevan.aizhiqu.util.Constants;
import com.pili.pldroid.player.widget.PLVideoTextureView;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.litepal.crud.DataSupport;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The video course screen as Home/Class open it (extras id, type 1), with the player stand-in.
 */
public class VideoCourseTest extends AppTest {

    static ClassDetailActivity open(int id) {
        Bundle extras = new Bundle();
        extras.putInt("id", id);
        extras.putInt("type", 1);
        ClassDetailActivity a = start(ClassDetailActivity.class, extras);
        waitFor(() -> text(a, R.id.tv_title).length() > 0);
        return a;
    }

    static PLVideoTextureView player(Activity a) {
        return a.findViewById(R.id.video_view);
    }

    /** Taps video v of chapter c in the Directory tab. */
    static void pick(ClassDetailActivity a, int c, int v) {
        RecyclerView chapters = chapters(a);
        RecyclerView videos = chapters.getChildAt(c).findViewById(R.id.recycler_view);
        layout(videos);
        videos.getChildAt(v).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The chapter list of the Directory tab shown now. */
    static RecyclerView chapters(ClassDetailActivity a) {
        shadowOf(Looper.getMainLooper()).idle();
        for (Fragment x : a.getSupportFragmentManager().getFragments()) {
            if (x instanceof ClassDirectoryFragment && !x.isDetached() && x.getView() != null) {
                RecyclerView list = x.getView().findViewById(R.id.recycler_view);
                layout(list);
                return list;
            }
        }
        throw new AssertionError("no directory");
    }

    static void layout(View v) {
        v.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.AT_MOST));
        v.layout(0, 0, 480, v.getMeasuredHeight());
    }

    static void playFor(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    /** The course as the server answers it now, for the logged-in user. */
    static JSONObject course(int id) {
        try {
            return call("api/class_detail?id=" + id).getJSONObject("data");
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    /** Loads seed data whose course cid has key set to value (JSONObject.NULL: null); users log in again after. */
    static void reseed(int cid, String key, Object value) throws Exception {
        JSONObject data = new JSONObject(new String(Files.readAllBytes(Paths.get("stubs/server/data.json")), StandardCharsets.UTF_8));
        JSONArray courses = data.getJSONArray("courses");
        for (int i = 0; i < courses.length(); i++) {
            if (courses.getJSONObject(i).getInt("cid") == cid) {
                courses.getJSONObject(i).put(key, value);
            }
        }
        File seed = File.createTempFile("data", ".json");
        seed.deleteOnExit();
        Files.write(seed.toPath(), data.toString().getBytes(StandardCharsets.UTF_8));
        System.setProperty("stubserver.data", seed.getPath());
        server.reset();
        System.clearProperty("stubserver.data");
    }

    @org.junit.After
    public void dropDownloads() {
        DataSupport.deleteAll(VideoBean.class);
        DataSupport.deleteAll(Chapter.class);
        DataSupport.deleteAll(ClassDetailBean.class);
    }

    @Test
    public void videoCourseOpenedFromTheListPlaysRecordsAndOffersBuying() throws Exception {
        login(PHONE);
        network(ConnectivityManager.TYPE_WIFI);
        ClassDetailActivity a = open(1);
        assertEquals("Excel数据透视表入门", text(a, R.id.tv_title));
        assertEquals("¥99.00", text(a, R.id.tv_price));
        assertEquals("已有155人在学", text(a, R.id.tv_study_num));
        assertEquals("12", text(a, R.id.tv_comments_num));
        assertEquals("立即购买", text(a, R.id.tv_buy_now));

        // The first video (free) plays from the player row; a paid one from the directory does not.
        click(a, R.id.tv_start);
        waitFor(() -> player(a).isPlaying());
        playFor(30000);
        pick(a, 0, 1);
        assertEquals("该课程需要付费，请先购买", ShadowToast.getTextOfLatestToast());
        assertFalse(player(a).isPlaying());
        // Leaving the video recorded where it stopped: the course now resumes there.
        waitFor(() -> course(1).optJSONObject("curChannel") != null);
        JSONObject cur = course(1).getJSONObject("curChannel");
        assertEquals(101, cur.getInt("id"));
        assertEquals(30000, cur.getInt("last_time"), 1000);

        // Fullscreen moves the player into the landscape group; back returns it.
        pick(a, 0, 0);
        waitFor(() -> player(a).isPlaying());
        click(a, R.id.tv_full_screen);
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, a.getRequestedOrientation());
        Configuration land = new Configuration(a.getResources().getConfiguration());
        land.orientation = Configuration.ORIENTATION_LANDSCAPE;
        a.onConfigurationChanged(land);
        assertEquals(a.findViewById(R.id.full_screen_group), player(a).getParent());
        a.onBackPressed();
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, a.getRequestedOrientation());
        assertFalse(a.isFinishing());

        click(a, R.id.tv_buy_now);
        Intent buy = shadowOf(a).getNextStartedActivity();
        assertEquals(ConfirmOrderActivity.class.getName(), buy.getComponent().getClassName());
        assertEquals(1, buy.getIntExtra("item_id", 0));
        assertEquals("course", buy.getStringExtra("order_type"));

        click(a, R.id.tv_buy_vip);
        Intent vip = shadowOf(a).getNextStartedActivity();
        assertEquals(OpenMemberActivity.class.getName(), vip.getComponent().getClassName());
        assertEquals(1, vip.getIntExtra("open_type", 0));
        assertEquals(1, Constants.ORDER_ID);

        click(a, R.id.tv_comments_num);
        Intent comments = shadowOf(a).getNextStartedActivity();
        assertEquals(CommentsActivity.class.getName(), comments.getComponent().getClassName());
        assertEquals(1, comments.getIntExtra("id", 0));
        assertEquals(0, comments.getIntExtra("checkBuy", -1));
        assertEquals(0, comments.getIntExtra("vip", -1));

        click(a, R.id.tv_share);
        assertTrue(a.getSupportFragmentManager().getFragments().stream().anyMatch(f -> f instanceof ShareFragment));
    }

    @Test
    public void onlyVipBuyersOrFreeVideosPlayAndAFreeCourseIsEnrolledByAnOrderOfZero() throws Exception {
        login(PHONE);
        network(ConnectivityManager.TYPE_WIFI);
        // Auto next from the free first video into a paid one stops there for a non-buyer.
        ClassDetailActivity paid = open(1);
        click(paid, R.id.tv_start);
        waitFor(() -> player(paid).isPlaying());
        paid.onCompletion();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("该课程需要付费，请先购买", ShadowToast.getTextOfLatestToast());
        assertFalse(player(paid).isPlaying());

        // A free course: its free videos play before the enrolment, which is an order of 0.
        ClassDetailActivity free = open(2);
        assertEquals("免费", text(free, R.id.tv_price));
        click(free, R.id.tv_start);
        waitFor(() -> player(free).isPlaying());
        assertEquals("立即报名", text(free, R.id.tv_buy_now));
        click(free, R.id.tv_buy_now);
        waitFor(() -> "立即学习".equals(text(free, R.id.tv_buy_now)));
        assertEquals(1, course(2).getInt("checkbuy"));

        // A VIP plays a paid video from the directory and is offered no purchase.
        login("13900139000");
        ClassDetailActivity vip = open(1);
        assertEquals("VIP会员免费观看", text(vip, R.id.tv_buy_now));
        assertEquals(View.GONE, vip.findViewById(R.id.tv_buy_vip).getVisibility());
        pick(vip, 1, 1);
        waitFor(() -> player(vip).isPlaying());
    }

    @Test
    public void aCourseWithoutAPriceOpens() throws Exception {
        reseed(1, "price", JSONObject.NULL);
        login(PHONE);
        ClassDetailActivity a = open(1);
        assertEquals("立即购买", text(a, R.id.tv_buy_now));
    }

    @Test
    public void aCourseWithoutAChapterListOpens() throws Exception {
        reseed(1, "chapters", JSONObject.NULL);
        login(PHONE);
        ClassDetailActivity a = open(1);
        assertEquals("立即购买", text(a, R.id.tv_buy_now));
    }

    @Test
    public void aFreeCourseWithoutADownloadFlagIsEnrolled() throws Exception {
        reseed(2, "download", JSONObject.NULL);
        login(PHONE);
        network(ConnectivityManager.TYPE_WIFI);
        ClassDetailActivity a = open(2);
        click(a, R.id.tv_buy_now);
        waitFor(() -> "立即学习".equals(text(a, R.id.tv_buy_now)));
    }

    @Test
    public void autoNextGoesOnInTheChapterThenToTheNextChapterThenWraps() throws Exception {
        login("13900139000");
        network(ConnectivityManager.TYPE_WIFI);
        ClassDetailActivity a = open(1);
        pick(a, 0, 1);
        waitFor(() -> player(a).isPlaying());
        a.onCompletion();
        waitFor(() -> player(a).isPlaying());
        assertTrue(path(a).endsWith("/103.mp4"));
        a.onCompletion();
        waitFor(() -> player(a).isPlaying() && path(a).endsWith("/104.mp4"));
        a.onCompletion();
        waitFor(() -> player(a).isPlaying() && path(a).endsWith("/101.mp4"));
    }

    @Test
    public void autoNextAfterTheLastVideoSkipsEmptyChaptersAndWraps() throws Exception {
        reseed(5, "chapters", new JSONArray("[{id: 51, cate_name: '第一章', items: [{id: 501, title: '认识吉他', secs: 200, free: 1, is_new: 0},"
                + " {id: 502, title: '第一个和弦', secs: 300, free: 0, is_new: 0}]}, {id: 52, cate_name: '第二章', items: []}]"));
        login("13900139000");
        network(ConnectivityManager.TYPE_WIFI);
        ClassDetailActivity a = open(5);
        pick(a, 0, 1);
        waitFor(() -> player(a).isPlaying() && path(a).endsWith("/502.mp4"));
        a.onCompletion();
        waitFor(() -> player(a).isPlaying() && path(a).endsWith("/501.mp4"));
    }

    static String path(Activity a) {
        try {
            java.lang.reflect.Field f = PLVideoTextureView.class.getDeclaredField("path");
            f.setAccessible(true);
            return (String) f.get(player(a));
        } catch (ReflectiveOperationException e) {
            throw new RuntimeException(e);
        }
    }

    @Test
    public void aReusedScreenTakesTheNewCourse() throws Exception {
        login(PHONE);
        network(ConnectivityManager.TYPE_WIFI);
        Intent first = new Intent(context(), ClassDetailActivity.class).putExtra("id", 1).putExtra("type", 1);
        ActivityController<ClassDetailActivity> c = Robolectric.buildActivity(ClassDetailActivity.class, first).setup();
        ClassDetailActivity a = c.get();
        waitFor(() -> text(a, R.id.tv_title).length() > 0);
        c.newIntent(new Intent(context(), ClassDetailActivity.class).putExtra("id", 5).putExtra("type", 1));
        waitFor(() -> "吉他弹唱入门".equals(text(a, R.id.tv_title)));
        assertEquals("第一章 基础", ((TextView) chapters(a).getChildAt(0).findViewById(R.id.tv_name)).getText().toString());
        click(a, R.id.tv_comments_num);
        assertEquals(5, shadowOf(a).getNextStartedActivity().getIntExtra("id", 0));
        click(a, R.id.tv_buy_vip);
        assertEquals(5, Constants.ORDER_ID);
    }

    /** Stores a downloaded video 101 of course 1 as the download screens do. */
    static VideoBean storeDownload(String file) {
        new com.google.gson.Gson().fromJson("{\"cid\":1}", ClassDetailBean.class).save();
        for (int tid : new int[]{11, 12}) {
            Chapter ch = new Chapter();
            ch.setCid(1);
            ch.setTid(tid);
            ch.save();
        }
        VideoBean v = new VideoBean();
        v.setVid(101);
        v.setCid(1);
        v.setTid(11);
        v.setFree(1);
        v.setHasDownload(2);
        v.setVideoPath(file);
        v.save();
        return v;
    }

    @Test
    public void aDownloadedVideoWhoseFileIsGoneIsNoLongerMarkedDownloaded() throws Exception {
        login(PHONE);
        network(ConnectivityManager.TYPE_WIFI);
        storeDownload(new File(context().getFilesDir(), "gone.mp4").getPath());
        open(1);
        VideoBean row = DataSupport.select("*").where("vid = ?", "101").find(VideoBean.class).get(0);
        assertEquals(0, row.getHasDownload());
        assertEquals("", row.getVideoPath());
    }

    @Test
    public void aStoredDownloadPlaysForItsOwnVideoOnly() throws Exception {
        login("13900139000");
        network(ConnectivityManager.TYPE_WIFI);
        File file = new File(context().getFilesDir(), "102.mp4");
        java.nio.file.Files.write(file.toPath(), new byte[]{0});
        VideoBean v = storeDownload(file.getPath());
        v.setVid(102);
        v.save();
        ClassDetailActivity a = open(1);
        click(a, R.id.tv_start);
        waitFor(() -> player(a).isPlaying());
        assertTrue(path(a).endsWith("/media/video/101.mp4"));
    }

    @Test
    public void aDownloadedVideoReplaysWithoutNetwork() throws Exception {
        login(PHONE);
        File file = new File(context().getFilesDir(), "101.mp4");
        java.nio.file.Files.write(file.toPath(), new byte[]{0});
        VideoBean v = storeDownload(file.getPath());
        v.setParentPosition(0);
        v.setOwnPosition(0);
        network(null);
        Bundle extras = new Bundle();
        extras.putInt("id", 1);
        extras.putInt("type", 1);
        extras.putInt("open_type", 1);
        extras.putParcelable("video_bean", v);
        ClassDetailActivity a = start(ClassDetailActivity.class, extras);
        waitFor(() -> player(a).isPlaying());
        assertEquals(file.getPath(), path(a));
    }
}
