/*
 * Robolectric tests of the home page inside MainActivity, of the company course screens and of the
 * completed-courses list. Each test starts a screen, waits for its data, taps a view and checks
 * where the tap led through started. started both takes the next started intent and checks its
 * target class, so successive calls check successive taps in order. The home tests also cover the
 * network-error view with its retry, and pull to refresh, including an answer whose banner entry
 * has no list.
 */
package com.cylevan.aizhiqu;

import android.app.Activity;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.cylevan.aizhiqu.model.entity.HomeDataBean;
import com.cylevan.aizhiqu.ui.activity.AllClassActivity;
import com.cylevan.aizhiqu.ui.activity.AudioClassActivity;
import com.cylevan.aizhiqu.ui.activity.ClassDetailActivity;
import com.cylevan.aizhiqu.ui.activity.CompanyClassDetailActivity;
import com.cylevan.aizhiqu.ui.activity.CompanyOpenActivity;
import com.cylevan.aizhiqu.ui.activity.CompleteClassActivity;
import com.cylevan.aizhiqu.ui.activity.MainActivity;
import com.cylevan.aizhiqu.ui.activity.MorePackageActivity;
import com.cylevan.aizhiqu.ui.activity.NoticeDetailActivity;
import com.cylevan.aizhiqu.ui.activity.PackageDetailActivity;
import com.cylevan.aizhiqu.ui.activity.SearchActivity;
import com.cylevan.aizhiqu.ui.fragment.HomeFragment;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import org.junit.Test;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Home, company courses, completed courses. */
public class HomeTest extends AppTest {

    /**
     * Returns the first attached fragment of the type; failing with an AssertionError gives a
     * clear test failure instead of a null later.
     */
    static <T extends Fragment> T page(MainActivity main, Class<T> type) {
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) {
                return type.cast(f);
            }
        }
        throw new AssertionError("no " + type.getSimpleName());
    }

    static Intent started(Activity from, Class<?> type) {
        // getNextStartedActivity removes the intent it returns, so each tap must be checked before
        // the next one.
        Intent intent = shadowOf(from).getNextStartedActivity();
        // A missing intent compares null with the expected name, which fails the assertion with a
        // message instead of throwing on getComponent.
        assertEquals(type.getName(), intent == null ? null : intent.getComponent().getClassName());
        return intent;
    }

    @Test
    public void homeShowsSectionsAndEachTapOpensItsScreen() throws Exception {
        login(PHONE);
        network(ConnectivityManager.TYPE_WIFI);
        MainActivity main = start(MainActivity.class, null);
        HomeFragment home = page(main, HomeFragment.class);
        RecyclerView sections = home.getView().findViewById(R.id.recycler_view);
        // The home answer gives 5 sections: grid, list, packages, full card and one more.
        waitFor(() -> sections.getAdapter().getItemCount() == 5);
        View root = home.getView();
        assertEquals(View.VISIBLE, root.findViewById(R.id.rl_search).getVisibility());
        assertEquals(View.VISIBLE, root.findViewById(R.id.banner).getVisibility());
        assertTrue(texts(root).contains("精品课程"));

        root.findViewById(R.id.ll_search).performClick();
        started(main, SearchActivity.class);

        // The banner's second page is the "package" banner (id 1).
        ViewPager bannerPages = (ViewPager) ((ViewGroup) root.findViewById(R.id.banner)).getChildAt(0);
        bannerPages.setCurrentItem(1, false);
        // Paging without animation and then idling makes page 1's view exist before it is clicked.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        bannerPages.getChildAt(1).performClick();
        assertEquals(1, started(main, PackageDetailActivity.class).getIntExtra("id", 0));
        bannerPages.getChildAt(0).performClick();
        // Page 0 opens a web page, whose URL ends in the activity page's path.
        assertTrue(started(main, NoticeDetailActivity.class).getStringExtra("url").endsWith("/page/activity.html"));

        // Grid section 精品课程: course 1 (video), then its "more" header.
        View grid = row(sections, 0);
        row(grid.findViewById(R.id.recycler_good), 0).performClick();
        Intent course = started(main, ClassDetailActivity.class);
        assertEquals(1, course.getIntExtra("id", 0));
        // A type of 1 marks a video course and sends the tap to ClassDetailActivity; course 3 in
        // the next section goes to the audio screen.
        assertEquals(1, course.getIntExtra("type", 0));
        grid.findViewById(R.id.rl_name).performClick();
        started(main, AllClassActivity.class);
        // List section 最新上线: course 3 is audio.
        row(row(sections, 1).findViewById(R.id.recycler_good), 1).performClick();
        assertEquals(3, started(main, AudioClassActivity.class).getIntExtra("id", 0));
        // Packages: two cards with "more", then one full card.
        View packages = row(sections, 2);
        row(packages.findViewById(R.id.recycler_good), 1).performClick();
        assertEquals(2, started(main, PackageDetailActivity.class).getIntExtra("id", 0));
        packages.findViewById(R.id.rl_name).performClick();
        started(main, MorePackageActivity.class);
        row(sections, 3).findViewById(R.id.ll_item_full).performClick();
        assertEquals(2, started(main, PackageDetailActivity.class).getIntExtra("id", 0));
    }

    @Test
    public void homeNetworkErrorRetriesAndRefreshReloads() throws Exception {
        login(PHONE);
        // No network at start, so the first load fails and the error view is shown instead of
        // sections.
        network(null);
        MainActivity main = start(MainActivity.class, null);
        HomeFragment home = page(main, HomeFragment.class);
        View root = home.getView();
        RecyclerView sections = root.findViewById(R.id.recycler_view);
        assertTrue(texts(root).contains("网络异常,点击图片重新加载"));
        assertEquals(0, sections.getAdapter().getItemCount());

        network(ConnectivityManager.TYPE_WIFI);
        View error = root.findViewById(R.id.loading_view);
        // The retry is whichever clickable image sits in the error view.
        clickImage(error);
        waitFor(() -> sections.getAdapter().getItemCount() == 5);
        assertFalse(texts(root).contains("网络异常,点击图片重新加载"));

        // Pull to refresh asks again and keeps the sections.
        android.support.v4.widget.SwipeRefreshLayout refresh = root.findViewById(R.id.refresh_layout);
        // Refreshing is set by hand because onRefresh is called directly rather than through a
        // pull; the wait ends when the fragment clears it.
        refresh.setRefreshing(true);
        home.onRefresh();
        waitFor(() -> !refresh.isRefreshing());
        assertEquals(5, sections.getAdapter().getItemCount());
    }

    @Test
    public void bannerEntryWithoutBannersHidesTheBlockAndRefreshBringsItBack() throws Exception {
        login(PHONE);
        network(ConnectivityManager.TYPE_WIFI);
        MainActivity main = start(MainActivity.class, null);
        HomeFragment home = page(main, HomeFragment.class);
        View root = home.getView();
        waitFor(() -> ((RecyclerView) root.findViewById(R.id.recycler_view)).getAdapter().getItemCount() == 5);

        // An answer whose banner entry holds no banner list, as the presenter hands it over.
        home.success(new Gson().fromJson("[{\"type\":1,\"show_type\":1,\"content\":null}]",
                new TypeToken<List<HomeDataBean>>() {}.getType()));
        assertEquals(View.GONE, root.findViewById(R.id.rl_banner).getVisibility());
        // A real reload brings the banner list back, and the block shows again.
        home.onRefresh();
        waitFor(() -> root.findViewById(R.id.rl_banner).getVisibility() == View.VISIBLE);
        assertEquals(View.VISIBLE, root.findViewById(R.id.banner).getVisibility());
    }

    private static void clickImage(View view) {
        // Depth first, clicking every image with a click listener in the tree, not only the first.
        if (view instanceof android.widget.ImageView && view.hasOnClickListeners()) {
            view.performClick();
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                clickImage(((ViewGroup) view).getChildAt(i));
            }
        }
    }

    @Test
    public void companyCourseOpensDetailThenCourse() throws Exception {
        login(PHONE);
        CompanyOpenActivity open = start(CompanyOpenActivity.class, null);
        RecyclerView list = open.findViewById(R.id.recycler_view);
        // The list must hold one company course and show its title before the row is tapped.
        waitFor(() -> list.getAdapter().getItemCount() == 1 && shows(open, "指弹吉他进阶"));
        row(list, 0).performClick();
        CompanyClassDetailActivity detail = next(open, CompanyClassDetailActivity.class);
        waitFor(() -> shows(detail, "星辰科技有限公司"));
        assertTrue(shows(detail, "指弹吉他进阶"));
        // The detail page shows the company, the course and the end date, and its course row opens
        // course 12.
        assertTrue(shows(detail, "2099-12-31"));
        detail.findViewById(R.id.rl_class).performClick();
        Intent course = started(detail, ClassDetailActivity.class);
        assertEquals(12, course.getIntExtra("id", 0));
    }

    @Test
    public void completedCoursesListAndOpen() throws Exception {
        login(PHONE);
        CompleteClassActivity done = start(CompleteClassActivity.class, null);
        RecyclerView list = done.findViewById(R.id.recycler_view);
        waitFor(() -> shows(done, "高效沟通30讲"));
        row(list, 0).performClick();
        Intent course = started(done, AudioClassActivity.class);
        assertEquals(3, course.getIntExtra("id", 0));
        // The completed course 3 opens as audio, type 2.
        assertEquals(2, course.getIntExtra("type", 0));
    }
}
