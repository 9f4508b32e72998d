/*
 * Tests of the class tab in MainActivity, of AllClassActivity and of SearchActivity against the
 * stub backend. Lists are compared through the course ids in each BaseQuickAdapter's data.
 * Category menus are reached through the screen's private PopupWindow field "window" and picked
 * level by level. Paging starts by laying out the footer and letting 1 s pass on the main looper.
 * Offline cases clear the active network, check the footer's failure view, then tap it once the
 * network is back. Search history is stored through PrefUtil and checked on new SearchActivity
 * instances.
 */
package com.cylevan.aizhiqu;

import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.PopupWindow;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.cylevan.aizhiqu.model.entity.ClassBean;
import com.cylevan.aizhiqu.ui.activity.AllClassActivity;
import com.cylevan.aizhiqu.ui.activity.AudioClassActivity;
import com.cylevan.aizhiqu.ui.activity.ClassDetailActivity;
import com.cylevan.aizhiqu.ui.activity.MainActivity;
import com.cylevan.aizhiqu.ui.activity.SearchActivity;
import com.cylevan.aizhiqu.ui.fragment.ClassFragment;
import com.cylevan.aizhiqu.util.PrefUtil;

import org.junit.Test;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static com.cylevan.aizhiqu.HomeTest.started;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The class tab and all courses, and search. */
public class ClassTest extends AppTest {

    private static List<Integer> cids(RecyclerView list) {
        List<Integer> out = new ArrayList<>();
        // Every adapter item must be a ClassBean, otherwise this throws ClassCastException; the
        // list is in display order.
        for (Object o : ((BaseQuickAdapter<?, ?>) list.getAdapter()).getData()) {
            out.add(((ClassBean) o).getCid());
        }
        return out;
    }

    /** Scrolls to the footer and lets the next page arrive. */
    private static void loadMore(RecyclerView list, int expected) {
        // The first layout binds the rows; scrolling to the last adapter position and laying out
        // again binds the footer, which asks for the next page.
        row(list, 0);
        list.scrollToPosition(list.getAdapter().getItemCount() - 1);
        row(list, 0);
        // The footer's request is sent 1 s after it shows, so the looper's clock moves on 1 s
        // before the wait for the answer.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        waitFor(() -> cids(list).size() == expected);
    }

    private static List<String> words(RecyclerView list) {
        row(list, 0);
        List<String> out = new ArrayList<>();
        // Reads tv_record of each laid-out child; the 20000 px high layout from row puts every
        // history row on screen.
        for (int i = 0; i < list.getChildCount(); i++) {
            out.add(((android.widget.TextView) list.getChildAt(i).findViewById(R.id.tv_record)).getText().toString());
        }
        return out;
    }

    private static RecyclerView menu(Object screen, int id) throws Exception {
        // Looks the field up on the screen's own class only, so a screen whose window field sits
        // elsewhere throws NoSuchFieldException.
        java.lang.reflect.Field f = screen.getClass().getDeclaredField("window");
        f.setAccessible(true);
        return ((PopupWindow) f.get(screen)).getContentView().findViewById(id);
    }

    private static void pick(Object screen, int level, int position) throws Exception {
        // level 0, 1 and 2 select the first, second and third menu lists; in each list position 0
        // is the 全部 entry.
        int[] ids = {R.id.recycler_view, R.id.second_recycler_view, R.id.third_recycler_view};
        row(menu(screen, ids[level]), position).performClick();
    }

    @Test
    public void classTabFiltersByCategoryLevelsSortsAndOpensCourse() throws Exception {
        login(PHONE);
        network(ConnectivityManager.TYPE_WIFI);
        MainActivity main = start(MainActivity.class, null);
        main.<com.aurelhubert.ahbottomnavigation.AHBottomNavigation>findViewById(R.id.bottom_navigation).setCurrentItem(1);
        ClassFragment tab = HomeTest.page(main, ClassFragment.class);
        View root = tab.getView();
        RecyclerView grid = root.findViewById(R.id.recycler_view);
        waitFor(() -> cids(grid).size() == 10);
        // The first page holds 10 courses; the footer brings the last 2, 12 in all.
        loadMore(grid, 12);

        // 职场技能 > 办公软件 > Excel, then the third level's 全部 (办公软件), the second's (职场技能), the first's.
        root.findViewById(R.id.ll_all).performClick();
        pick(tab, 0, 1);
        pick(tab, 1, 1);
        pick(tab, 2, 1);
        waitFor(() -> cids(grid).equals(Arrays.asList(8, 1)));
        // The chosen label shown on the tab, cut short as the screen displays it.
        assertTrue(texts(root).contains("Exce..."));
        root.findViewById(R.id.ll_all).performClick();
        pick(tab, 2, 0);
        waitFor(() -> cids(grid).equals(Arrays.asList(9, 8, 2, 1)));
        root.findViewById(R.id.ll_all).performClick();
        pick(tab, 1, 0);
        waitFor(() -> cids(grid).size() == 8);
        root.findViewById(R.id.ll_all).performClick();
        pick(tab, 0, 0);
        waitFor(() -> cids(grid).size() == 10);

        // Heat: hottest first, then coolest first; price: dearest first.
        root.findViewById(R.id.ll_heat).performClick();
        waitFor(() -> cids(grid).get(0) == 13);
        // The tab asks for the next page 1 s after its footer shows: let that run before the next tap.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        waitFor(() -> cids(grid).get(0) == 13);
        root.findViewById(R.id.ll_heat).performClick();
        waitFor(() -> cids(grid).get(0) == 11);
        loadMore(grid, 12);
        // Coolest first: the second page puts courses 2 and 13 in positions 10 and 11, so the
        // order carries on across pages.
        assertEquals(Arrays.asList(2, 13), cids(grid).subList(10, 12));
        root.findViewById(R.id.ll_price).performClick();
        waitFor(() -> cids(grid).get(0) == 12);

        row(grid, 0).performClick();
        Intent course = started(main, ClassDetailActivity.class);
        assertEquals(12, course.getIntExtra("id", 0));
        // Course 12 opens the detail screen with type 1, while course 13 elsewhere opens the audio
        // screen.
        assertEquals(1, course.getIntExtra("type", 0));
    }

    /**
     * Shared start for the tab tests: logged in, online, tab 1 selected, first page of 10 loaded.
     */
    private static RecyclerView classTab() throws Exception {
        login(PHONE);
        network(ConnectivityManager.TYPE_WIFI);
        MainActivity main = start(MainActivity.class, null);
        main.<com.aurelhubert.ahbottomnavigation.AHBottomNavigation>findViewById(R.id.bottom_navigation).setCurrentItem(1);
        RecyclerView grid = HomeTest.page(main, ClassFragment.class).getView().findViewById(R.id.recycler_view);
        waitFor(() -> cids(grid).size() == 10);
        return grid;
    }

    @Test
    public void classTabCardOfACourseWithoutVirtualLearnersShowsThatCourse() throws Exception {
        RecyclerView grid = classTab();
        // Course 11 has no virtual learner count in the seed data.
        View card = row(grid, cids(grid).indexOf(11));
        assertEquals("职场邮件写作", text(card, R.id.tv_name));
        assertEquals("4人在学", text(card, R.id.tv_see_num));
    }

    @Test
    public void classTabNextPageFailedOfflineIsAskedAgainByATapOnTheFooter() throws Exception {
        RecyclerView grid = classTab();
        // With the network gone, laying out position 10 (the footer after 10 courses) sends a
        // request that fails.
        network(null);
        row(grid, 10);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        waitFor(() -> row(grid, 10).findViewById(R.id.load_more_load_fail_view).getVisibility() == View.VISIBLE);
        network(ConnectivityManager.TYPE_WIFI);
        // click idles before and after the tap, so the retry sent from the footer tap is posted
        // and run.
        click(row(grid, 10));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        waitFor(() -> cids(grid).size() == 12);
        assertEquals(Arrays.asList(2, 1), cids(grid).subList(10, 12));
    }

    @Test
    public void allClassesKeepSortDirectionOnNextPageAndRefresh() throws Exception {
        login(PHONE);
        AllClassActivity all = start(AllClassActivity.class, null);
        RecyclerView grid = all.findViewById(R.id.recycler_view);
        waitFor(() -> cids(grid).size() >= 10);
        all.findViewById(R.id.ll_heat).performClick();
        waitFor(() -> cids(grid).get(0) == 13);
        all.findViewById(R.id.ll_heat).performClick();
        waitFor(() -> cids(grid).get(0) == 11);
        loadMore(grid, 12);
        assertEquals(Arrays.asList(2, 13), cids(grid).subList(10, 12));
        // A refresh must reload the first page in the chosen coolest-first order, not in the
        // default order.
        all.onRefresh();
        waitFor(() -> cids(grid).get(0) == 11);
        loadMore(grid, 12);
        assertEquals(Arrays.asList(2, 13), cids(grid).subList(10, 12));

        // A category from the menu, then a course of it.
        all.findViewById(R.id.ll_all).performClick();
        // The third first-level category, then its 全部 entry, which lists courses 13, 12, 7 and 5.
        pick(all, 0, 2);
        pick(all, 1, 0);
        waitFor(() -> cids(grid).equals(Arrays.asList(13, 12, 7, 5)));
        row(grid, 0).performClick();
        assertEquals(13, started(all, AudioClassActivity.class).getIntExtra("id", 0));
    }

    @Test
    public void allClassesNextPageFailedOfflineLoadsWhenTheFooterIsTapped() throws Exception {
        login(PHONE);
        AllClassActivity all = start(AllClassActivity.class, null);
        RecyclerView grid = all.findViewById(R.id.recycler_view);
        waitFor(() -> cids(grid).size() == 12);
        // The hottest first page arrives before it is shown; the footer's request for the next fails.
        all.findViewById(R.id.ll_heat).performClick();
        awaitRequests();
        network(null);
        waitFor(() -> cids(grid).size() == 10 && cids(grid).get(0) == 13);
        network(ConnectivityManager.TYPE_WIFI);
        // The footer is tapped here and loadMore then lays it out again and waits for the second
        // page.
        row(grid, 10).performClick();
        loadMore(grid, 12);
    }

    @Test
    public void allClassesMenuShowsTheCategoriesThatArriveWhileItIsOpen() throws Exception {
        login(PHONE);
        // The screen starts offline, so its first request for categories fails; the menu must
        // still fill once the network is back.
        network(null);
        AllClassActivity all = start(AllClassActivity.class, null);
        network(ConnectivityManager.TYPE_WIFI);
        all.findViewById(R.id.ll_all).performClick();
        RecyclerView first = menu(all, R.id.recycler_view);
        waitFor(() -> first.getChildCount() == 3);
    }

    private static void search(SearchActivity screen, String word) {
        EditText box = screen.findViewById(R.id.et_search);
        // onEditorAction with IME_ACTION_SEARCH does what the keyboard's search key does, starting
        // a search for the box's text.
        box.setText(word);
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
    }

    @Test
    public void searchPageFailedOfflineLoadsOnFooterTap() throws Exception {
        login(PHONE);
        SearchActivity screen = start(SearchActivity.class, null);
        RecyclerView grid = screen.findViewById(R.id.recycler_view);
        // An empty word searches all courses, paged like the class tab.
        search(screen, "");
        waitFor(() -> cids(grid).size() == 10);
        network(null);
        // Laying out the footer offline makes it ask for the next page; idling lets the failure
        // arrive before the footer is read.
        row(grid, 10);
        shadowOf(Looper.getMainLooper()).idle();
        View footer = row(grid, 10);
        assertEquals(View.VISIBLE, footer.findViewById(R.id.load_more_load_fail_view).getVisibility());
        network(ConnectivityManager.TYPE_WIFI);
        click(footer);
        row(grid, 10);
        waitFor(() -> cids(grid).size() == 12);
    }

    @Test
    public void historyWordReplacesLongerTypedText() throws Exception {
        login(PHONE);
        com.cylevan.aizhiqu.model.entity.SearchHistoryBean history = new com.cylevan.aizhiqu.model.entity.SearchHistoryBean();
        history.setStrList(new ArrayList<>(Arrays.asList("吉他")));
        PrefUtil.setSearchRecord(context(), history);
        SearchActivity screen = start(SearchActivity.class, null);
        EditText box = screen.findViewById(R.id.et_search);
        // The box holds a longer text with the cursor at its end; tapping the history word must
        // replace all of it, not append.
        box.setText("吉他弹唱入门教程");
        box.setSelection(box.length());
        row(screen.findViewById(R.id.search_recycler), 0).performClick();
        assertEquals("吉他", box.getText().toString());
        RecyclerView results = screen.findViewById(R.id.recycler_view);
        waitFor(() -> cids(results).equals(Arrays.asList(12, 5)));
    }

    @Test
    public void searchPagesKeepsFiveWordsAndShowsEmptyState() throws Exception {
        login(PHONE);
        // An empty history, so the list checked later holds only the words searched below.
        PrefUtil.setSearchRecord(context(), new com.cylevan.aizhiqu.model.entity.SearchHistoryBean());
        SearchActivity screen = start(SearchActivity.class, null);
        RecyclerView grid = screen.findViewById(R.id.recycler_view);
        search(screen, "吉他");
        waitFor(() -> cids(grid).equals(Arrays.asList(12, 5)));
        row(grid, 1).performClick();
        assertEquals(5, started(screen, ClassDetailActivity.class).getIntExtra("id", 0));
        search(screen, "没有这门课");
        waitFor(() -> shows(screen, context().getString(R.string.search_no_data)));
        assertTrue(cids(grid).isEmpty());
        search(screen, "");
        waitFor(() -> cids(grid).size() == 10);
        loadMore(grid, 12);
        // Searches so far in order are 吉他, 没有这门课, "", PPT, 写作, Excel, 吉他; with the repeat kept
        // once at the newest end and the oldest word dropped, five remain.
        for (String w : new String[]{"PPT", "写作", "Excel", "吉他"}) {
            search(screen, w);
        }

        // History: the 5 newest words ("" first), the oldest dropped, a repeated word kept once.
        SearchActivity again = start(SearchActivity.class, null);
        RecyclerView words = again.findViewById(R.id.search_recycler);
        assertEquals(Arrays.asList("", "PPT", "写作", "Excel", "吉他"), words(words));
        // Each delete removes row 0 and saves the history, so "" and then PPT are gone and a new
        // screen lists three words.
        row(words, 0).findViewById(R.id.iv_delete).performClick();
        row(words, 0).findViewById(R.id.iv_delete).performClick();
        SearchActivity third = start(SearchActivity.class, null);
        RecyclerView kept = third.findViewById(R.id.search_recycler);
        assertEquals(Arrays.asList("写作", "Excel", "吉他"), words(kept));
        // A history word searches again.
        row(kept, 2).performClick();
        RecyclerView results = third.findViewById(R.id.recycler_view);
        waitFor(() -> cids(results).equals(Arrays.asList(12, 5)));
    }
}
