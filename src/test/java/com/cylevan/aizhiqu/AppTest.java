/*
 * Base class for Robolectric tests that drive the app's screens against an in-process stub
 * backend. Before each test the shared server is fetched and reset, and ButterKnife's static click
 * flag is forced back on. After each test, download tasks are cancelled, running OkHttp calls get
 * up to 10 s to end, and screens opened through open are torn down newest first. The helpers talk
 * to the backend directly (login, call), start or follow activities, and pump the main looper
 * until a condition holds (waitFor). They also read, click and draw views. The app's OkHttp
 * dispatcher, read by reflection, is the shared sign of whether the app still has network work
 * pending.
 */
package com.cylevan.aizhiqu;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.cylevan.aizhiqu.app.MyApplication;
import com.cylevan.aizhiqu.util.ApiUtil;
import com.cylevan.aizhiqu.util.PrefUtil;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.Scanner;
import java.util.function.BooleanSupplier;

import stubserver.StubServer;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/**
 * Base of the job tests: the backend replacement runs in-process at ApiUtil's address, with fresh
 * seed data for every test.
 */
@RunWith(AppTestRunner.class)
public abstract class AppTest {
    /**
     * login sends PASSWORD for whatever phone it is given, so every account a test logs in with
     * must accept it.
     */
    protected static final String PHONE = "13800138000";
    protected static final String PASSWORD = "abc12345";

    /**
     * Assigned in startServer before every test and static, so static helpers can reach it without
     * an instance.
     */
    protected static StubServer server;

    @Before
    public void startServer() throws Exception {
        server = StubServer.shared(8360);
        // reset runs before every test, so no test sees changes an earlier test made to the
        // server's data.
        server.reset();
    }

    /**
     * Lets no answer of this test's requests or downloads arrive in the next test (its main looper
     * starts empty).
     */
    @After
    public void awaitRequests() throws Exception {
        // Cancelling first stops download tasks from sending more requests, so the loop below only
        // has to outlast calls already made.
        cancelDownloads();
        // Polls every 20 ms for at most 10 s; on timeout it returns without failing, so a call
        // that never ends only delays teardown.
        long end = System.currentTimeMillis() + 10000;
        while (!requestsDone() && System.currentTimeMillis() < end) {
            Thread.sleep(20);
        }
    }

    /** Cancels every download task; what a cancelled task still posts does nothing. */
    protected static void cancelDownloads() {
        // Iterates a copy of the key set, which leaves cancel free to change the task map while
        // the loop runs.
        for (String url : new ArrayList<>(MyApplication.mDownloadManager.getDownloadTasks().keySet())) {
            MyApplication.mDownloadManager.cancel(url);
        }
    }

    /** True when the app's HTTP client has no request queued or under way. */
    private static boolean requestsDone() {
        try {
            // Reads the private static field client of the app's OkHttp class; if that field is
            // renamed this throws, wrapped in a RuntimeException.
            java.lang.reflect.Field field = com.cylevan.aizhiqu.okhttp.OkHttp.class.getDeclaredField("client");
            field.setAccessible(true);
            okhttp3.Dispatcher dispatcher = ((okhttp3.OkHttpClient) field.get(null)).dispatcher();
            // Both counts must be zero: a call still queued behind the dispatcher's limits counts
            // as pending just like one in flight.
            return dispatcher.runningCallsCount() + dispatcher.queuedCallsCount() == 0;
        } catch (ReflectiveOperationException e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * ButterKnife's click debounce is a static flag set back by a post on the clicked view; a test
     * that ends before that post runs would leave every later ButterKnife click dead.
     */
    @Before
    public void enableButterKnifeClicks() throws Exception {
        java.lang.reflect.Field enabled = butterknife.internal.DebouncingOnClickListener.class.getDeclaredField("enabled");
        enabled.setAccessible(true);
        enabled.setBoolean(null, true);
    }

    protected static android.app.Application context() {
        return RuntimeEnvironment.getApplication();
    }

    /** Runs the main looper until the condition holds (answers arrive from OkHttp's threads). */
    protected static void waitFor(BooleanSupplier condition) {
        // Gives the condition 20 s in 20 ms steps and ends the test with fail when it never holds.
        long end = System.currentTimeMillis() + 20000;
        while (System.currentTimeMillis() < end) {
            // The condition counts once every answer has arrived and no new request went out.
            boolean done = requestsDone();
            // idle runs every posted callback, including OkHttp answers handed to the main thread;
            // one of them may send a new request.
            shadowOf(Looper.getMainLooper()).idle();
            // The condition is tested last, only when no request was pending before and after
            // idling and the looper is empty; for example, an answer whose callback sends a
            // follow-up request makes the second requestsDone false, so the loop goes round again.
            if (done && requestsDone() && shadowOf(Looper.getMainLooper()).isIdle() && condition.getAsBoolean()) {
                return;
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
        fail("condition not reached");
    }

    /** Logs in through the backend and saves the token where the app keeps it. */
    protected static void login(String phone) throws Exception {
        // The token stored earlier, if any, is sent along by call; the new one is read from
        // data.jwt_token and stored, so the app's own requests carry it from then on.
        JSONObject answer = call("api/app_login?uname=" + phone + "&password=" + PASSWORD);
        PrefUtil.setToken(context(), answer.getJSONObject("data").getString("jwt_token"));
    }

    /** One request to the backend outside the app, as a second client would make it. */
    protected static JSONObject call(String path) throws Exception {
        // ApiUtil.BASE_URL is the address the app itself uses, so these requests reach the same
        // server and data.
        HttpURLConnection connection = (HttpURLConnection) new URL(ApiUtil.BASE_URL + path).openConnection();
        String token = PrefUtil.getToken(context());
        // A missing or empty token sends no Authorization header, as when logged out.
        if (token != null && !token.isEmpty()) {
            connection.setRequestProperty("Authorization", "Bearer " + token);
        }
        // HttpURLConnection throws from getInputStream on an error status, so a failing endpoint
        // makes the test fail here.
        try (InputStream in = connection.getInputStream(); Scanner scanner = new Scanner(in, "UTF-8")) {
            // The \A delimiter makes the Scanner return the whole body as one token, which is
            // parsed as a single JSON object.
            return new JSONObject(scanner.useDelimiter("\\A").next());
        }
    }

    protected static <T extends Activity> T start(Class<T> type, Bundle extras) {
        Intent intent = new Intent(context(), type);
        if (extras != null) {
            intent.putExtras(extras);
        }
        // setup runs create, start, post-create, resume and visible; the controller is not kept,
        // so closeOpened never destroys screens started here.
        ActivityController<T> controller = Robolectric.buildActivity(type, intent).setup();
        return controller.get();
    }

    /** The activity that the given one started last, built and shown. */
    protected static <T extends Activity> T next(Activity from, Class<T> type) {
        // getNextStartedActivity removes the intent from the shadow's queue, so each started
        // screen can be taken only once and the newest call sees the next one.
        Intent intent = shadowOf(from).getNextStartedActivity();
        if (intent == null || !type.getName().equals(intent.getComponent().getClassName())) {
            fail("expected " + type.getSimpleName() + " to start, got " + intent);
        }
        // Builds the new screen from the captured intent, so it receives the same extras the app
        // put there.
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** Every visible text below the view, in order. */
    protected static List<String> texts(View view) {
        List<String> out = new ArrayList<>();
        collect(view, out);
        return out;
    }

    private static void collect(View view, List<String> out) {
        // A view that is not VISIBLE ends the walk for its whole subtree, so text inside a hidden
        // parent is never collected.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        // Buttons and EditTexts are TextViews too and are collected; empty texts are skipped, and
        // the order is depth-first with parents before children.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collect(group.getChildAt(i), out);
            }
        }
    }

    protected static String text(Activity a, int id) {
        return text(a.getWindow().getDecorView(), id);
    }

    protected static String text(View root, int id) {
        // A missing id throws NullPointerException and a non-TextView throws ClassCastException,
        // so the test fails at once.
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** A user's tap: what came before has settled (ButterKnife ignores a second tap within one frame), then what it posts runs. */
    protected static void click(View view) {
        shadowOf(Looper.getMainLooper()).idle();
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    protected static void click(Activity a, int id) {
        click(a.findViewById(id));
    }

    /** The row at position of a RecyclerView, scrolled to and laid out. */
    protected static View row(RecyclerView list, int position) {
        // Scrolling first makes the adapter bind the wanted position; the fixed 480 × 20000 px
        // layout then puts many rows on screen at once.
        list.scrollToPosition(position);
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 20000);
        // findViewHolderForAdapterPosition returns null for a position that was not laid out, and
        // the test then fails with a NullPointerException.
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** Makes the network of the type (ConnectivityManager.TYPE_*; null: none) the active one and tells the app, as the system does. */
    protected static void network(Integer type) {
        ConnectivityManager manager = (ConnectivityManager) context().getSystemService(Context.CONNECTIVITY_SERVICE);
        // null clears the active network, so the app sees itself offline; otherwise a connected,
        // available network of that type becomes active.
        shadowOf(manager).setActiveNetworkInfo(type == null ? null : ShadowNetworkInfo.newInstance(
                NetworkInfo.DetailedState.CONNECTED, type, 0, true, NetworkInfo.State.CONNECTED));
        // The broadcast is what makes the app's connectivity receivers react, since setting the
        // network info alone notifies nobody.
        context().sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
    }

    /**
     * Controllers in the order open built them; closeOpened walks the list backwards so the newest
     * screen closes first.
     */
    protected final List<ActivityController<?>> opened = new ArrayList<>();

    @After
    public void closeOpened() {
        for (int i = opened.size() - 1; i >= 0; i--) {
            // Each screen is paused and stopped before it is destroyed, the order the system uses
            // when closing a screen.
            opened.get(i).pause().stop().destroy();
        }
    }

    /** The screen of the intent, opened; it is closed after the test. */
    protected <T extends Activity> T open(Intent intent, Class<T> type) {
        // A null intent, or one for another screen, fails the test before any activity is built.
        if (intent == null || !type.getName().equals(intent.getComponent().getClassName())) {
            throw new AssertionError("expected " + type.getSimpleName() + ", got " + intent);
        }
        ActivityController<T> c = Robolectric.buildActivity(type, intent).setup();
        opened.add(c);
        return c.get();
    }

    /** The screen the app started last, opened. */
    protected <T extends Activity> T opens(Class<T> type) {
        // Takes the next intent off the queue of activities started through the application
        // context.
        return open(shadowOf(context()).getNextStartedActivity(), type);
    }

    protected static boolean shows(Activity activity, String text) {
        for (String s : texts(activity.getWindow().getDecorView())) {
            // Matches substrings, so a short text counts when it appears inside a longer one.
            if (s.contains(text)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Numbers pictures across the whole run and is never reset, so file names sort in the order
     * the screens were shown.
     */
    private static int screens;

    /** Prints the screen (its name and visible texts) and writes a picture of it under target/screens. */
    protected static void show(String name, View root) {
        System.out.println("screen: " + name + " " + texts(root));
        // A view not laid out yet has width and height 0, so it is drawn on a 480 × 800 canvas.
        int width = root.getWidth() > 0 ? root.getWidth() : 480;
        int height = root.getHeight() > 0 ? root.getHeight() : 800;
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File dir = new File("target/screens");
        dir.mkdirs();
        // The counter goes up before use: the third call with name "home" writes
        // target/screens/3-home.png, relative to the working directory.
        try (OutputStream out = new FileOutputStream(new File(dir, (++screens) + "-" + name + ".png"))) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }
}
