/*
 * Walks the launcher through a first start: the agreement dialog appears, agreeing starts the
 * guide, and skipping the guide starts login, with each screen rendered through show on the way.
 * The second launch in the first test depends on the agreement and guide flags stored by the
 * first, so its steps must come after them in the same test. Disagreeing kills the process and
 * stores nothing. With a login token and the agreement stored, the launcher routes to the main
 * screen.
 */
package com.cylevan.aizhiqu;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;

import com.cylevan.aizhiqu.ui.activity.GuidePageActivity;
import com.cylevan.aizhiqu.ui.activity.LoginActivity;
import com.cylevan.aizhiqu.ui.activity.MainActivity;
import com.cylevan.aizhiqu.ui.activity.SplashActivity;
import com.cylevan.aizhiqu.util.AgreementDialog;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowProcess;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The launcher, its first-start agreement, the guide, and the screens after it. Also the
 * README's start command: it prints each screen reached and writes a picture of it.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class LaunchTest extends AppTest {

    /**
     * Keeps the first non-null intent in a one-element array because a lambda cannot assign a
     * local. Robolectric's getNextStartedActivity removes the intent it returns, so calling it
     * again after the wait would find nothing.
     */
    private static Intent nextStarted() {
        Intent[] found = new Intent[1];
        waitFor(() -> (found[0] = shadowOf(context()).getNextStartedActivity()) != null);
        return found[0];
    }

    @Test
    public void firstStartAsksAgreementThenGuidesToLogin() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof AgreementDialog);
        show("AgreementDialog", dialog.getWindow().getDecorView());

        dialog.findViewById(R.id.tv_agree).performClick();
        Intent intent = nextStarted();
        assertEquals(GuidePageActivity.class.getName(), intent.getComponent().getClassName());

        GuidePageActivity guide = Robolectric.buildActivity(GuidePageActivity.class, intent).setup().get();
        // First waits for the pager to exist with at least one page in its adapter, then for the
        // first page's ImageView to hold a drawable, so the picture taken afterwards is not blank.
        waitFor(() -> guide.findViewById(R.id.view_pager) != null
                && ((android.support.v4.view.ViewPager) guide.findViewById(R.id.view_pager)).getAdapter().getCount() > 0);
        android.support.v4.view.ViewPager pager = guide.findViewById(R.id.view_pager);
        waitFor(() -> pager.getChildCount() > 0
                && ((android.widget.ImageView) pager.getChildAt(0)).getDrawable() != null);
        show("GuidePageActivity", guide.getWindow().getDecorView());
        guide.findViewById(R.id.tv_skip).performClick();
        // The skip tap starts login at once, so no wait is needed before reading the started
        // intent.
        Intent login = shadowOf(guide).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
        Activity loginScreen = Robolectric.buildActivity(LoginActivity.class, login).setup().get();
        show("LoginActivity", loginScreen.getWindow().getDecorView());

        // A later start asks nothing and, the guide seen, goes to login again (no token yet).
        Dialog latest = ShadowDialog.getLatestDialog();
        // If this start showed the agreement again, the latest dialog would be a new object and
        // the equality check below would fail.
        Robolectric.buildActivity(SplashActivity.class).setup();
        assertEquals(latest, ShadowDialog.getLatestDialog());
        assertEquals(LoginActivity.class.getName(), nextStarted().getComponent().getClassName());
    }

    @Test
    public void disagreeEndsTheApp() {
        Robolectric.buildActivity(SplashActivity.class).setup();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_disagree).performClick();
        // Robolectric's ShadowProcess records a kill of the app's own pid, which is how the
        // disagree choice ends the app here.
        assertTrue(ShadowProcess.wasKilled(android.os.Process.myPid()));
        // Nothing was agreed: the next start asks again.
        Robolectric.buildActivity(SplashActivity.class).setup();
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void laterStartWithTokenOpensMain() throws Exception {
        login(PHONE);
        // With the agreement stored, the launcher skips the dialog and the token from login
        // decides the route.
        com.cylevan.aizhiqu.util.PreferenceUtils.getInstance(context()).setAgree(true);
        com.cylevan.aizhiqu.util.PrefUtil.getFirstOpen(context());
        Robolectric.buildActivity(SplashActivity.class).setup();
        assertEquals(MainActivity.class.getName(), nextStarted().getComponent().getClassName());
    }
}
