/*
 * Tests of the audio course screen against the stub backend. Each test opens AudioClassActivity
 * with extras id and type 2 and waits until the title has loaded. It then taps the controls and
 * checks texts, toasts, started intents, the player's state and what the server recorded. Audio
 * lengths from the course data are registered with ShadowMediaMetadataRetriever before a screen
 * opens, so the player knows each duration; course, layout, playFor and reseed are shared with
 * VideoCourseTest. Saved AudioBean and ClassDetailBean rows are deleted after each test, so stored
 * downloads never carry over into the next one.
 */
package com.cylevan.aizhiqu;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.cylevan.aizhiqu.app.MyApplication;
import com.cylevan.aizhiqu.model.entity.AudioBean;
import com.cylevan.aizhiqu.model.entity.ClassDetailBean;
import com.cylevan.aizhiqu.ui.activity.AudioClassActivity;
import com.cylevan.aizhiqu.ui.activity.CommentsActivity;
import com.cylevan.aizhiqu.ui.activity.ConfirmOrderActivity;
import com.cylevan.aizhiqu.ui.activity.MainActivity;
import com.cylevan.aizhiqu.ui.activity.OpenMemberActivity;
import com.cylevan.aizhiqu.ui.activity.SelectDownloadActivity;
import com.cylevan.aizhiqu.ui.fragment.AudioDirectoryFragment;
import com.cylevan.aizhiqu.ui.fragment.ShareFragment;
import com.cylevan.aizhiqu.util.Constants;
import com.cylevan.aizhiqu.widget.floatwindow.view.FloatWindow;
import com.google.gson.Gson;
import com.pili.pldroid.player.widget.PLVideoTextureView;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.litepal.crud.DataSupport;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.nio.file.Files;
import java.util.HashMap;

import static android.media.MediaMetadataRetriever.METADATA_KEY_DURATION;
import static com.cylevan.aizhiqu.VideoCourseTest.course;
import static com.cylevan.aizhiqu.VideoCourseTest.layout;
import static com.cylevan.aizhiqu.VideoCourseTest.playFor;
import static com.cylevan.aizhiqu.VideoCourseTest.reseed;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The audio course screen as Home/Class open it (extras id, type 2), and its float window.
 */
public class AudioCourseTest extends AppTest {

    @After
    public void dropDownloads() {
        // Tests such as aStoredDownloadPlaysForItsOwnAudioOnly write these tables directly;
        // clearing both keeps the next test from finding downloads it did not create.
        DataSupport.deleteAll(AudioBean.class);
        DataSupport.deleteAll(ClassDetailBean.class);
    }

    /** The course's audios as the server lists them; each gets its length in the player stand-in. */
    static JSONArray audios(int id) throws Exception {
        // Reads the course from the server, so lengths match the current seed or a reseed.
        JSONArray items = course(id).getJSONArray("chapter_audio");
        for (int i = 0; i < items.length(); i++) {
            // The "lenght" key is used as the server spells it, holding "mm:ss"; for example
            // "03:20" gives (3 × 60 + 20) × 1000 = 200000 ms.
            String[] mmss = items.getJSONObject(i).getString("lenght").split(":");
            long ms = (Integer.parseInt(mmss[0]) * 60 + Integer.parseInt(mmss[1])) * 1000L;
            // The duration is keyed by the audio's transcoding_path, so it applies only when the
            // player opens exactly that path; this must run before the screen opens.
            ShadowMediaMetadataRetriever.addMetadata(DataSource.toDataSource(
                    items.getJSONObject(i).getString("transcoding_path"), new HashMap<>()), METADATA_KEY_DURATION, "" + ms);
        }
        return items;
    }

    static ActivityController<AudioClassActivity> open(int id) {
        // The same extras the course lists send; type 2 selects the audio screen.
        Intent intent = new Intent(context(), AudioClassActivity.class).putExtra("id", id).putExtra("type", 2);
        ActivityController<AudioClassActivity> c = Robolectric.buildActivity(AudioClassActivity.class, intent).setup();
        // A non-empty title is taken as the sign that the course details have arrived and been
        // bound.
        waitFor(() -> text(c.get(), R.id.tv_title).length() > 0);
        // Returns the controller so a test can still drive the lifecycle, for example pause and
        // stop it or deliver a new intent.
        return c;
    }

    static PLVideoTextureView player(AudioClassActivity a) {
        return a.findViewById(R.id.plVideoView);
    }

    static String title(JSONArray items, int i) throws Exception {
        return items.getJSONObject(i).getString("title");
    }

    /** The audio list of the Directory tab shown now. */
    static RecyclerView directory(AudioClassActivity a) {
        // Idling first commits pending fragment transactions, so the manager's list holds the tab
        // shown now.
        shadowOf(Looper.getMainLooper()).idle();
        for (Fragment x : a.getSupportFragmentManager().getFragments()) {
            // Only a fragment whose view exists counts; layout then lays out its rows, so
            // getChildAt returns them.
            if (x instanceof AudioDirectoryFragment && x.getView() != null) {
                RecyclerView list = x.getView().findViewById(R.id.recycler_view);
                layout(list);
                return list;
            }
        }
        throw new AssertionError("no directory");
    }

    @Test
    public void audioCourseFromTheListPlaysAndGoesOnInAFloatWindow() throws Exception {
        login(PHONE);
        network(ConnectivityManager.TYPE_WIFI);
        JSONArray items = audios(3);
        ActivityController<AudioClassActivity> c = open(3);
        AudioClassActivity a = c.get();
        assertEquals("高效沟通30讲", text(a, R.id.tv_title));
        assertEquals("¥49.90", text(a, R.id.tv_price));
        assertEquals("立即学习", text(a, R.id.tv_buy_now));
        assertEquals(title(items, 2), text(a, R.id.tv_class_name)); // the last one listened to

        // iv_up steps back from the third audio (index 2) to the second (index 1).
        click(a, R.id.iv_up);
        assertEquals(title(items, 1), text(a, R.id.tv_class_name));
        click(a, R.id.iv_play);
        waitFor(() -> player(a).isPlaying());

        // Speed 1.5x: ten seconds play fifteen.
        click(a, R.id.ll_speed);
        Dialog picker = ShadowDialog.getLatestDialog();
        ListView speeds = findList(picker.getWindow().getDecorView());
        // Index 4 in the picker is the entry the tv_speed check below confirms as 1.5x.
        speeds.setItemChecked(4, true);
        clickText(picker.getWindow().getDecorView(), "确定");
        assertEquals("1.5x", text(a, R.id.tv_speed));
        playFor(10000);
        // Expected 10000 ms × 1.5 = 15000 ms, within 1500 ms either way.
        assertEquals(15000, player(a).getCurrentPosition(), 1500);

        // Dragging the bar to the middle seeks there (200 s long: 100 s).
        SeekBar bar = a.findViewById(R.id.progress);
        bar.setProgress(500);
        // setProgress alone reports fromUser as false, so the test calls the screen's listener
        // with true, as a drag by the user would.
        a.onProgressChanged(bar, 500, true);
        playFor(300);
        assertEquals(100000, player(a).getCurrentPosition(), 1500);

        // Leaving while it plays: the float window takes the audio on the next screen.
        PLVideoTextureView p = player(a);
        // Granting the overlay permission lets the float window be shown.
        ShadowSettings.setCanDrawOverlays(true);
        // Pausing and stopping without destroying keeps the screen's player alive, which the float
        // window then keeps playing.
        c.pause().stop();
        Robolectric.buildActivity(MainActivity.class).setup();
        assertTrue(FloatWindow.get("audio").isShowing());
        assertTrue(p.isPlaying());
        View floatView = MyApplication.mFloatAudio;
        // iv_state pauses the audio that is playing, and iv_bg returns to the course screen with
        // openType 1.
        floatView.findViewById(R.id.iv_state).performClick();
        assertFalse(p.isPlaying());
        floatView.findViewById(R.id.iv_bg).performClick();
        Intent back = shadowOf(context()).getNextStartedActivity();
        assertEquals(AudioClassActivity.class.getName(), back.getComponent().getClassName());
        assertEquals(3, back.getIntExtra("id", 0));
        assertEquals(1, back.getIntExtra("openType", 0));

        // Closing it records where the audio stopped.
        long at = p.getCurrentPosition() / 1000;
        floatView.findViewById(R.id.iv_close).performClick();
        assertFalse(FloatWindow.get("audio").isShowing());
        // Closing the window sends the position; the wait lasts until the server's curChannel is
        // audio 302.
        waitFor(() -> course(3).optJSONObject("curChannel") != null
                && course(3).optJSONObject("curChannel").optInt("id") == 302);
        assertEquals(at * 1000, course(3).getJSONObject("curChannel").getInt("last_time"));
    }

    @Test
    public void buyingEnrollingVipCommentsShareAndDownloadEntries() throws Exception {
        login(PHONE);
        network(ConnectivityManager.TYPE_WIFI);
        // Storage permission is granted up front for the download entry tapped later on the bought
        // course.
        shadowOf(context()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // A paid course not bought: its paid audio stays shut; buying or VIP are offered.
        AudioClassActivity paid = open(8).get();
        assertEquals("立即购买", text(paid, R.id.tv_buy_now));
        click(paid, R.id.iv_next);
        assertEquals("下一个课程需要付费购买~", ShadowToast.getTextOfLatestToast());
        // A tap on the second directory row; idling then runs what the tap posts before the toast
        // is read.
        directory(paid).getChildAt(1).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("该课程需要付费，请先购买", ShadowToast.getTextOfLatestToast());
        assertFalse(player(paid).isPlaying());
        click(paid, R.id.iv_download);
        assertEquals("请先购买该课程", ShadowToast.getTextOfLatestToast());
        click(paid, R.id.tv_buy_now);
        Intent buy = shadowOf(paid).getNextStartedActivity();
        assertEquals(ConfirmOrderActivity.class.getName(), buy.getComponent().getClassName());
        assertEquals(8, buy.getIntExtra("item_id", 0));
        assertEquals("course", buy.getStringExtra("order_type"));
        click(paid, R.id.tv_buy_vip);
        Intent vip = shadowOf(paid).getNextStartedActivity();
        assertEquals(OpenMemberActivity.class.getName(), vip.getComponent().getClassName());
        assertEquals(2, vip.getIntExtra("open_type", 0));
        // The VIP tap also leaves the course id in the static Constants.ORDER_ID.
        assertEquals(8, Constants.ORDER_ID);

        // A free course is enrolled at once.
        AudioClassActivity free = open(4).get();
        assertEquals("立即报名", text(free, R.id.tv_buy_now));
        // Enrolling goes through the server, so the wait lasts until the button turns into 立即学习.
        click(free, R.id.tv_buy_now);
        waitFor(() -> "立即学习".equals(text(free, R.id.tv_buy_now)));

        // A bought course: comments, share and the download choice.
        AudioClassActivity own = open(3).get();
        click(own, R.id.tv_comments_num);
        Intent comments = shadowOf(own).getNextStartedActivity();
        assertEquals(CommentsActivity.class.getName(), comments.getComponent().getClassName());
        assertEquals(3, comments.getIntExtra("id", 0));
        assertEquals(1, comments.getIntExtra("checkBuy", 0));
        click(own, R.id.tv_share);
        assertTrue(own.getSupportFragmentManager().getFragments().stream().anyMatch(f -> f instanceof ShareFragment));
        click(own, R.id.iv_download);
        Intent download = shadowOf(own).getNextStartedActivity();
        assertEquals(SelectDownloadActivity.class.getName(), download.getComponent().getClassName());
        assertEquals(2, download.getIntExtra("type", 0));
        // The download screen receives the course as a Parcelable ClassDetailBean whose cid is 3.
        assertEquals(3, ((ClassDetailBean) download.getParcelableExtra("class_detail_bean")).getCid().intValue());

        // A course taken off sale says so and does not play.
        AudioClassActivity off = Robolectric.buildActivity(AudioClassActivity.class,
                new Intent(context(), AudioClassActivity.class).putExtra("id", 6).putExtra("type", 2)).setup().get();
        waitFor(() -> "课程已下架".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(off.findViewById(R.id.iv_play).isClickable());
    }

    @Test
    public void aFreeCourseWithoutADownloadFlagIsEnrolled() throws Exception {
        // Course 4's download field becomes JSON null on the server before login, so enrolling
        // must cope with a missing flag.
        reseed(4, "download", JSONObject.NULL);
        login(PHONE);
        network(ConnectivityManager.TYPE_WIFI);
        AudioClassActivity free = open(4).get();
        click(free, R.id.tv_buy_now);
        waitFor(() -> "立即学习".equals(text(free, R.id.tv_buy_now)));
    }

    @Test
    public void aCourseWithoutAnAudioListOpens() throws Exception {
        // With no audio list, the row with the current audio's name stays hidden.
        reseed(4, "items", JSONObject.NULL);
        login(PHONE);
        AudioClassActivity a = open(4).get();
        assertEquals(View.GONE, a.findViewById(R.id.ll_class_name).getVisibility());
    }

    @Test
    public void aStoredDownloadPlaysForItsOwnAudioOnly() throws Exception {
        login("13900139000");
        // A saved course 3 and a finished download (hasDownload 2) of audio 302 backed by a
        // one-byte file; a second account is used for this check.
        new Gson().fromJson("{\"cid\":3,\"goods_type\":2}", ClassDetailBean.class).save();
        File file = new File(context().getFilesDir(), "302.mp3");
        Files.write(file.toPath(), new byte[]{0});
        AudioBean stored = new Gson().fromJson("{\"vid\":302,\"cid\":3,\"hasDownload\":2}", AudioBean.class);
        stored.setVideoPath(file.getPath());
        stored.save();
        open(3);
        // The first audio, not downloaded, plays from the server.
        assertTrue(Constants.AUDIO_PATH.endsWith("/media/audio/301.mp3"));
    }

    @Test
    public void autoNextWrapsToTheFirstAndStopsBeforeAPaidAudio() throws Exception {
        login(PHONE);
        network(ConnectivityManager.TYPE_WIFI);
        JSONArray items = audios(3);
        AudioClassActivity own = open(3).get();
        click(own, R.id.iv_play); // the last audio (210 s)
        waitFor(() -> player(own).isPlaying());
        // 211000 ms is the last audio's 210 s plus 1 s, so its end is passed and playback wraps to
        // the first audio.
        playFor(211000);
        assertEquals(title(items, 0), text(own, R.id.tv_class_name));
        assertTrue(player(own).isPlaying());
        // 181000 ms passes the end of the first audio, so the second one plays next.
        playFor(181000);
        assertEquals(title(items, 1), text(own, R.id.tv_class_name));
        assertTrue(player(own).isPlaying());

        JSONArray paidItems = audios(8);
        AudioClassActivity paid = open(8).get();
        click(paid, R.id.iv_play);
        waitFor(() -> player(paid).isPlaying());
        // 241000 ms passes the end of course 8's first audio; the next one is paid, so the screen
        // stops on it with a toast.
        playFor(241000);
        assertEquals(title(paidItems, 1), text(paid, R.id.tv_class_name));
        assertEquals("该课程需要付费，请先购买", ShadowToast.getTextOfLatestToast());
        assertFalse(player(paid).isPlaying());
    }

    @Test
    public void anAudioPlayedToItsEndAt2xIsRecordedFinishedAndTheNextPlays() throws Exception {
        login("13900139000");
        network(ConnectivityManager.TYPE_WIFI);
        JSONArray items = audios(3);
        AudioClassActivity a = open(3).get();
        click(a, R.id.iv_next); // the second audio (200 s)
        // Read before playing: this account has not finished the second audio.
        assertEquals(0, items.getJSONObject(1).getInt("study_status"));
        click(a, R.id.iv_play);
        waitFor(() -> player(a).isPlaying());
        click(a, R.id.ll_speed);
        Dialog picker = ShadowDialog.getLatestDialog();
        // Index 5 in the picker is the 2.0x entry, as the tv_speed check confirms.
        findList(picker.getWindow().getDecorView()).setItemChecked(5, true);
        clickText(picker.getWindow().getDecorView(), "确定");
        assertEquals("2.0x", text(a, R.id.tv_speed));
        playFor(101000); // 200 s at 2x
        assertEquals(title(items, 2), text(a, R.id.tv_class_name));
        assertTrue(player(a).isPlaying());
        // The server must record the finished audio with study_status 2, and that request arrives
        // after the next audio has started.
        waitFor(() -> course(3).optJSONArray("chapter_audio").optJSONObject(1).optInt("study_status") == 2);
    }

    @Test
    public void aReusedScreenTakesTheNewCourse() throws Exception {
        login(PHONE);
        network(ConnectivityManager.TYPE_WIFI);
        JSONArray items = audios(4);
        ActivityController<AudioClassActivity> c = open(3);
        AudioClassActivity a = c.get();
        // newIntent hands course 4 to the same activity instance, which must reload title,
        // directory, AUDIO_ID and the comments link.
        c.newIntent(new Intent(context(), AudioClassActivity.class).putExtra("id", 4).putExtra("type", 2));
        waitFor(() -> "写作训练营".equals(text(a, R.id.tv_title)));
        assertEquals(title(items, 0), ((TextView) directory(a).getChildAt(0).findViewById(R.id.tv_title)).getText().toString());
        assertEquals(4, Constants.AUDIO_ID);
        click(a, R.id.tv_comments_num);
        assertEquals(4, shadowOf(a).getNextStartedActivity().getIntExtra("id", 0));
    }

    /**
     * Depth-first search that returns the first ListView under the view, or null when there is
     * none.
     */
    static ListView findList(View v) {
        if (v instanceof ListView) {
            return (ListView) v;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                ListView l = findList(((ViewGroup) v).getChildAt(i));
                if (l != null) {
                    return l;
                }
            }
        }
        return null;
    }

    /**
     * Does not stop at the first match: every TextView below the view whose text equals the given
     * text is clicked.
     */
    static void clickText(View v, String text) {
        if (v instanceof TextView && text.equals(((TextView) v).getText().toString())) {
            v.performClick();
        } else if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                clickText(((ViewGroup) v).getChildAt(i), text);
            }
        }
    }
}
