/*
 * Checks the main screen: three pages behind a bottom tab bar, the version and share data loaded
 * into static Constants fields, the push alias set after login, the notice badge, the double-back
 * exit, and the expiry dialog raised by a tab. The Constants fields and the push library's alias
 * field are static and outlive a test, so the @Before method nulls them and clears Robolectric's
 * dialog and toast records; tests then wait for them to be filled again. tapTab finds a clickable
 * view by its visible text and idles the main looper before and after the click. expiryDialogs
 * picks out the showing dialogs whose message is EXPIRED.
 */
package com.cylevan.aizhiqu;

import android.app.Dialog;
import android.content.DialogInterface;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.app.AlertDialog;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.cylevan.aizhiqu.ui.activity.LoginActivity;
import com.cylevan.aizhiqu.ui.activity.MainActivity;
import com.cylevan.aizhiqu.util.Constants;
import com.cylevan.aizhiqu.util.PrefUtil;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The main screen (tabs, version dot, share info, push alias, notice badge, double back), and
 * an expired token on a tab asks to log in again.
 */
public class MainTest extends AppTest {

    /**
     * Message text of the dialog raised when the backend rejects the token; expiryDialogs matches
     * dialogs on exactly this string.
     */
    private static final String EXPIRED = "登录状态已过期，请重新登录！";

    @Before
    public void clearAppState() throws Exception {
        // These statics keep their values across tests in the same JVM; nulling them lets the
        // waits below see a fresh load instead of an earlier test's result.
        Constants.VERSION_BEAN = null;
        Constants.SHARE_BEAN = null;
        // The field is static, so a null target object is passed both to set here and to get in
        // the tests.
        pushAlias().set(null, null);
        ShadowDialog.reset();
        ShadowToast.reset();
    }

    /** The alias the push service was given. */
    private static Field pushAlias() throws Exception {
        // getDeclaredField finds the field whatever its access modifier, and setAccessible(true)
        // is what allows it to be read and written from outside the class.
        Field field = cn.jpush.android.api.JPushInterface.class.getDeclaredField("alias");
        field.setAccessible(true);
        return field;
    }

    /** Taps the bottom tab with the given title, as a finger would. */
    private static void tapTab(MainActivity main, int title) {
        // Idling first lets pending layout of the bottom navigation finish, so the tab views exist
        // to be found. The idle after the click runs the page switch and any work it posts.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        String text = main.getString(title);
        View tab = find(main.findViewById(R.id.bottom_navigation), text);
        tab.performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    /**
     * Depth-first search that returns the first view that has a click listener and whose texts
     * include the given text. A parent is tested before its children, so a clickable tab container
     * wins over the title TextView inside it. Returns null when nothing matches.
     */
    private static View find(View view, String text) {
        if (view.hasOnClickListeners() && texts(view).contains(text)) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static List<AlertDialog> expiryDialogs() {
        List<AlertDialog> out = new ArrayList<>();
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog instanceof AlertDialog && dialog.isShowing()
                    && EXPIRED.equals(((TextView) dialog.findViewById(android.R.id.message)).getText().toString())) {
                out.add((AlertDialog) dialog);
            }
        }
        return out;
    }

    @Test
    public void mainShowsTabsVersionDotShareAliasAndBadge() throws Exception {
        login(PHONE);
        MainActivity main = start(MainActivity.class, null);
        // Both fields are filled by loads the main screen starts after login; the version string
        // comes from the test server's answer.
        waitFor(() -> Constants.VERSION_BEAN != null && Constants.SHARE_BEAN != null);
        assertEquals("2.70", Constants.VERSION_BEAN.getVersion());
        // Reflection throws checked exceptions, which a BooleanSupplier lambda cannot, so they are
        // rethrown unchecked.
        waitFor(() -> {
            try {
                return pushAlias().get(null) != null;
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
        });
        // The alias set for the push service is the logged-in seed user's id, 1.
        assertEquals("1", pushAlias().get(null));

        ViewPager pager = main.findViewById(R.id.view_pager);
        assertEquals(3, pager.getAdapter().getCount());
        assertEquals(0, pager.getCurrentItem());
        // Seed user 1 has read one of three notices: the badge shows.
        View badge = main.findViewById(R.id.tv_notice_num);
        waitFor(() -> badge.getVisibility() == View.VISIBLE);

        tapTab(main, R.string.app_mine);
        // Mine is page 2 of the three; the iv_up view is expected to show only once that tab is
        // current.
        assertEquals(2, pager.getCurrentItem());
        assertEquals(View.VISIBLE, main.findViewById(R.id.iv_up).getVisibility());

        // Re-tapping the Class tab scrolls its page back to the top.
        tapTab(main, R.string.app_class);
        assertEquals(1, pager.getCurrentItem());
        NestedScrollView scroll = main.findViewById(R.id.scroll_view);
        // scrollTo is repeated on every turn because the page may not yet be laid out tall enough
        // to scroll, and until then scrollY stays 0.
        waitWithFrames(() -> {
            scroll.scrollTo(0, 300);
            return scroll.getScrollY() > 0;
        });
        tapTab(main, R.string.app_class);
        assertEquals(1, pager.getCurrentItem());
        waitWithFrames(() -> {
            scroll.computeScroll(); // what each drawn frame does while the scroll animates
            return scroll.getScrollY() == 0;
        });
    }

    /** Like waitFor, but lets the frames (layout, scroll animation) of 20 ms pass on each turn. */
    private static void waitWithFrames(java.util.function.BooleanSupplier condition) {
        // idleFor advances the main looper's clock by 20 ms and runs what falls due, so frame
        // callbacks and the scroll animation can make progress between checks.
        waitFor(() -> {
            shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(20));
            return condition.getAsBoolean();
        });
    }

    @Test
    public void backTwiceWithinTwoSecondsExits() throws Exception {
        login(PHONE);
        MainActivity main = start(MainActivity.class, null);
        // The same key event is dispatched each time. The first press only shows the click_back
        // toast. The 2.1 s real sleep passes the two-second window, so the second press again
        // counts as a first press, and only the third, right after it, finishes the screen.
        KeyEvent back = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
        main.dispatchKeyEvent(back);
        assertEquals(main.getString(R.string.click_back), ShadowToast.getTextOfLatestToast());
        assertFalse(main.isFinishing());
        Thread.sleep(2100);
        main.dispatchKeyEvent(back);
        assertFalse(main.isFinishing());
        main.dispatchKeyEvent(back);
        assertTrue(main.isFinishing());
    }

    @Test
    public void expiredTokenOnTabsLeadsBackToLogin() throws Exception {
        // Expired from the start: Home (the first page) and Mine (loaded on resume) ask.
        PrefUtil.setToken(context(), "expired");
        start(MainActivity.class, null);
        // At least two dialogs are expected, one from Home and one from Mine; more than two is
        // accepted, and all of them are dismissed so they do not count in the second half.
        waitFor(() -> expiryDialogs().size() >= 2);
        for (AlertDialog dialog : expiryDialogs()) {
            dialog.dismiss();
        }

        // Valid at first, expired later: opening the Class tab asks.
        login(PHONE);
        MainActivity main = start(MainActivity.class, null);
        waitFor(() -> Constants.VERSION_BEAN != null);
        // Idling before the check lets any late request answers run, so an empty list really means
        // no expiry dialog was raised.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertTrue(expiryDialogs().isEmpty());
        // After the server state is reset, the token that login issued is expected to be refused,
        // which is what makes opening the Class tab ask.
        server.reset();
        tapTab(main, R.string.app_class);
        waitFor(() -> expiryDialogs().size() == 1);
        AlertDialog dialog = expiryDialogs().get(0);
        assertEquals("温馨提示", ((TextView) dialog.findViewById(R.id.alertTitle)).getText().toString());
        // The positive button is expected to clear the stored token to an empty string, finish the
        // main screen and start login, as the following checks assert.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertTrue(main.isFinishing());
        assertEquals("", PrefUtil.getToken(context()));
        next(main, LoginActivity.class);
    }
}
