/*
 * Robolectric tests of the comments screen. Each test logs in, turns Wi-Fi on, opens a course
 * screen and taps its comment count. It then builds CommentsActivity from the intent that tap
 * started, so the screen gets exactly the extras the course screen put. The helpers read the
 * laid-out list, a row's like count and the bottom input bar's visibility. Results are checked
 * both on screen and against the backend's own answer through call.
 */
package com.cylevan.aizhiqu;

import android.content.Intent;
import android.net.ConnectivityManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.cylevan.aizhiqu.ui.activity.AudioClassActivity;
import com.cylevan.aizhiqu.ui.activity.CommentsActivity;

import org.json.JSONArray;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import static com.cylevan.aizhiqu.VideoCourseTest.layout;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * The comments of a course, opened from the course screens with the extras they put.
 */
public class CommentsTest extends AppTest {

    /** Opens the comments from the given course screen's comment count. */
    static CommentsActivity comments(android.app.Activity course) {
        // The tap only records the start request; getNextStartedActivity takes that intent off the
        // queue, and setup drives the new activity through create, start and resume.
        click(course, R.id.tv_comments_num);
        Intent intent = shadowOf(course).getNextStartedActivity();
        CommentsActivity c = Robolectric.buildActivity(CommentsActivity.class, intent).setup().get();
        // Returns only once the first page has arrived, so callers never see an empty list; the
        // course therefore needs at least one comment.
        waitFor(() -> countComments(c) > 0);
        return c;
    }

    static RecyclerView rows(CommentsActivity c) {
        RecyclerView r = c.findViewById(R.id.recycler_view);
        // The list is laid out first, so that getChildAt has row views to return.
        layout(r);
        return r;
    }

    /**
     * The row is a child index among the laid-out views, not an adapter position; the count is
     * compared as text, for example "1".
     */
    static String goodNum(CommentsActivity c, int row) {
        return ((TextView) rows(c).getChildAt(row).findViewById(R.id.tv_good_num)).getText().toString();
    }

    static int visibility(CommentsActivity c) {
        return c.findViewById(R.id.rl_bottom).getVisibility();
    }

    @Test
    public void commentsListPageByPageAndLikesToggle() throws Exception {
        login(PHONE);
        network(ConnectivityManager.TYPE_WIFI);
        CommentsActivity c = comments(VideoCourseTest.open(1));
        assertEquals(View.GONE, visibility(c)); // not bought, not VIP
        // Scrolling to the end loads the second page: 12 comments in all.
        waitFor(() -> countComments(c) == 12);

        // Like the newest comment, then take it back.
        rows(c).getChildAt(0).findViewById(R.id.ll_good).performClick();
        // The view changes first; the backend page is then read to prove the like was stored, not
        // just drawn.
        waitFor(() -> "1".equals(goodNum(c, 0)));
        // Row 0 on screen is expected to be the first item of page 1 from the backend.
        JSONArray page = call("api/comments?id=1&page=1").getJSONObject("data").getJSONArray("list");
        assertEquals(1, page.getJSONObject(0).getInt("is_like"));
        rows(c).getChildAt(0).findViewById(R.id.ll_good).performClick();
        waitFor(() -> "0".equals(goodNum(c, 0)));
        page = call("api/comments?id=1&page=1").getJSONObject("data").getJSONArray("list");
        // Taking the like back must bring the stored count to zero, not only flip the flag.
        assertEquals(0, page.getJSONObject(0).getInt("supnum"));
    }

    @Test
    public void typingOverASelectionReplacesIt() throws Exception {
        login(PHONE);
        network(ConnectivityManager.TYPE_WIFI);
        CommentsActivity c = comments(AudioCourseTest.open(3).get());
        EditText input = c.findViewById(R.id.et_comments);
        input.setText("很有收获");
        input.setSelection(1, 3);
        // Replacing chars 1 to 3 of the 4-char text removes the middle two and leaves "很没获", which
        // shows the input's limits let an in-place replacement through.
        input.getText().replace(1, 3, "没");
        assertEquals("很没获", input.getText().toString());
    }

    static int countComments(CommentsActivity c) {
        RecyclerView r = rows(c);
        // getData counts loaded comments only; the adapter's item count can include extra rows
        // such as a load-more footer.
        return ((com.chad.library.adapter.base.BaseQuickAdapter<?, ?>) r.getAdapter()).getData().size();
    }

    @Test
    public void aBuyerPublishesOnceWithinTheLimitsAndTheCourseCountsIt() throws Exception {
        login(PHONE);
        network(ConnectivityManager.TYPE_WIFI);
        AudioClassActivity course = AudioCourseTest.open(3).get();
        // The course screen shows 1 before publishing and must show 2 after, without being
        // reopened.
        assertEquals("1", text(course, R.id.tv_comments_num));
        CommentsActivity c = comments(course);
        assertEquals(View.VISIBLE, visibility(c));

        EditText input = c.findViewById(R.id.et_comments);
        StringBuilder longText = new StringBuilder();
        // 150 chars are typed so that the 140 limit cuts 10 of them; the counter shows the length
        // kept.
        for (int i = 0; i < 150; i++) {
            longText.append('好');
        }
        input.setText(longText);
        assertEquals(140, input.getText().length());
        assertEquals("140", text(c, R.id.tv_num));

        input.setText("很有收获");
        input.setSelection(4);
        // The insert is one emoji written as a surrogate pair; it must be rejected with a toast
        // and leave the text as it was.
        input.getText().insert(4, "\uD83D\uDE00");
        assertEquals("不支持输入Emoji表情符号", ShadowToast.getTextOfLatestToast());
        assertEquals("很有收获", input.getText().toString());

        click(c, R.id.tv_publish);
        // The count changing on the already open course screen shows that publishing reaches that
        // screen too.
        waitFor(() -> "2".equals(text(course, R.id.tv_comments_num)));
        waitFor(() -> countComments(c) == 2);
        assertEquals("很有收获", call("api/comments?id=3&page=1").getJSONObject("data").getJSONArray("list")
                .getJSONObject(0).getString("content"));
        // Who has commented gets no second input bar; a VIP always has one.
        assertEquals(View.GONE, visibility(c));
        // A second account that is a VIP, checked on a video course it has not commented on.
        login("13900139000");
        assertEquals(View.VISIBLE, visibility(comments(VideoCourseTest.open(1))));
    }
}
