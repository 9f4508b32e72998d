/*
 * Drives the Mine tab of the main screen and the screens it opens, against the test server's seed
 * users. mine logs in, builds MainActivity, selects tab 2 and waits for the profile to fill; the
 * ActivityController it stores in main is reused for pause().resume(), which makes Mine reload
 * after the server's state has changed. buy places an order through the API and marks it paid on
 * the server, which changes the VIP state or adds a points row. Course rows saved straight into
 * LitePal for the download tiles are deleted after each test.
 */
package com.cylevan.aizhiqu;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.aurelhubert.ahbottomnavigation.AHBottomNavigation;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.cylevan.aizhiqu.model.entity.ClassDetailBean;
import com.cylevan.aizhiqu.model.entity.DaySignBean;
import com.cylevan.aizhiqu.model.entity.IntegralBean;
import com.cylevan.aizhiqu.model.entity.UserPrefBean;
import com.cylevan.aizhiqu.ui.activity.CompanyOpenActivity;
import com.cylevan.aizhiqu.ui.activity.CompleteClassActivity;
import com.cylevan.aizhiqu.ui.activity.IntegralDetailActivity;
import com.cylevan.aizhiqu.ui.activity.MainActivity;
import com.cylevan.aizhiqu.ui.activity.MyDownloadActivity;
import com.cylevan.aizhiqu.ui.activity.MyOrderActivity;
import com.cylevan.aizhiqu.ui.activity.NoticeDetailActivity;
import com.cylevan.aizhiqu.ui.activity.OpenMemberActivity;
import com.cylevan.aizhiqu.ui.activity.SettingActivity;
import com.cylevan.aizhiqu.ui.activity.ShopNoticeActivity;
import com.cylevan.aizhiqu.ui.activity.StudyHistoryActivity;
import com.cylevan.aizhiqu.ui.fragment.MineFragment;
import com.google.gson.Gson;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.litepal.crud.DataSupport;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The Mine tab and the screens it opens. */
public class MineTest extends AppTest {

    /**
     * Set by mine; also added to opened, and reused by mineFragment and by the tests that pause
     * and resume the screen to make Mine reload.
     */
    private ActivityController<MainActivity> main;

    @After
    public void close() {
        // Tests save ClassDetailBean rows straight into the LitePal database to fill the download
        // tiles; deleting them keeps the next test's tiles empty.
        DataSupport.deleteAll(ClassDetailBean.class);
    }

    /** Logs in, opens the main screen and taps the Mine tab; returns Mine's view once loaded. */
    private View mine(String phone) throws Exception {
        // Mine counts as loaded once both the name and the points fields hold text, which only the
        // profile answer provides.
        login(phone);
        main = Robolectric.buildActivity(MainActivity.class).setup();
        opened.add(main);
        ((AHBottomNavigation) main.get().findViewById(R.id.bottom_navigation)).setCurrentItem(2);
        View view = mineFragment().getView();
        waitFor(() -> text(view, R.id.tv_name).length() > 0 && text(view, R.id.tv_integral).length() > 0);
        return view;
    }

    /**
     * Scans the fragments attached to the main screen for the Mine fragment and fails the test
     * with an AssertionError if it is not there.
     */
    private MineFragment mineFragment() {
        for (Fragment f : main.get().getSupportFragmentManager().getFragments()) {
            if (f instanceof MineFragment) {
                return (MineFragment) f;
            }
        }
        throw new AssertionError("no Mine tab");
    }

    /**
     * The lists on these screens use BaseQuickAdapter; its getData gives the bound items rather
     * than the view rows.
     */
    private static List<?> data(RecyclerView recycler) {
        return ((BaseQuickAdapter<?, ?>) recycler.getAdapter()).getData();
    }

    /**
     * Takes the most recent dialog as the confirmation, presses its positive button, then idles
     * the main looper so the work the button triggers runs before the test checks it.
     */
    private static void confirmDialog() {
        ((AlertDialog) ShadowDialog.getLatestDialog())
                .getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * add_order is called with the order type and item id; markPaid then settles the returned
     * order_sn on the test server and returns true when it found and paid that order.
     */
    private static void buy(String type, int id) throws Exception {
        JSONObject order = call("api/add_order?order_type=" + type + "&item_id=" + id).getJSONObject("data");
        assertTrue(server.markPaid(order.getString("order_sn")));
    }

    @Test
    public void mineTabShowsProfileRecordsAndOpensEveryScreen() throws Exception {
        View view = mine(PHONE);
        assertEquals("学员小王", text(view, R.id.tv_name));
        assertEquals("520", text(view, R.id.tv_integral));
        assertEquals("签到", text(view, R.id.tv_sign));
        assertEquals(View.VISIBLE, view.findViewById(R.id.tv_open_vip).getVisibility());
        assertEquals(View.GONE, view.findViewById(R.id.iv_vip).getVisibility());
        // Seven day circles in the sign-in row; signInOnceADay reads their DaySignBean items.
        assertEquals(7, ((RecyclerView) view.findViewById(R.id.recycler_view)).getAdapter().getItemCount());
        assertEquals("2", text(view, R.id.tv_message_num));
        RecyclerView records = view.findViewById(R.id.recycler_record);
        waitFor(() -> records.getAdapter().getItemCount() == 3);
        assertTrue(texts(row(records, 0)).get(0).length() > 0);

        // ids and screens are parallel arrays: clicking ids[i] must start screens[i].
        // getNextStartedActivity removes what it returns, so each check sees only the start caused
        // by its own click.
        int[] ids = {R.id.rl_enterprise_open, R.id.rl_message_center, R.id.rl_my_vip, R.id.rl_setting,
                R.id.ll_record, R.id.rl_my_order, R.id.ll_complete, R.id.ll_integral, R.id.ll_download};
        Class<?>[] screens = {CompanyOpenActivity.class, ShopNoticeActivity.class, OpenMemberActivity.class,
                SettingActivity.class, StudyHistoryActivity.class, MyOrderActivity.class, CompleteClassActivity.class,
                IntegralDetailActivity.class, MyDownloadActivity.class};
        for (int i = 0; i < ids.length; i++) {
            click(view.findViewById(ids[i]));
            Intent intent = shadowOf(context()).getNextStartedActivity();
            assertEquals(screens[i].getName(), intent.getComponent().getClassName());
        }

        // Downloads: more than five courses keep six tiles, the sixth being "查看全部" (all downloads).
        for (int i = 1; i <= 7; i++) {
            new Gson().fromJson("{\"cid\":" + i + ",\"title\":\"下载课" + i + "\",\"goods_type\":1}",
                    ClassDetailBean.class).save();
        }
        main.pause().resume();
        RecyclerView downloads = view.findViewById(R.id.recycler_download);
        waitFor(() -> downloads.getVisibility() == View.VISIBLE && downloads.getAdapter().getItemCount() == 6);
        row(downloads, 5).performClick();
        assertEquals(MyDownloadActivity.class.getName(),
                shadowOf(context()).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void vipStatesShowOnMineAndFollowRenewal() throws Exception {
        // -1: expired, gray crown, expiry date and the open button.
        View view = mine("13700137000");
        ImageView crown = view.findViewById(R.id.iv_vip);
        assertEquals(View.VISIBLE, crown.getVisibility());
        // getCreatedFromResId tells which resource the crown's drawable was made from, here the
        // gray VIP icon.
        assertEquals(R.mipmap.icon_vip_gray, shadowOf(crown.getDrawable()).getCreatedFromResId());
        assertEquals("2020-06-30已到期", text(view, R.id.tv_overtime));
        assertEquals(View.VISIBLE, view.findViewById(R.id.tv_open_vip).getVisibility());

        // 1: a year card bought and paid, back on Mine: the crown is no longer gray.
        buy("usercard", 1);
        // LocalDate prints in ISO year-month-day form, so the expected text is the date 365 days
        // from today followed by " 到期".
        String expire = java.time.LocalDate.now().plusDays(365) + " 到期";
        main.pause().resume();  // back on Mine, it reloads
        waitFor(() -> expire.equals(text(view, R.id.tv_overtime)));
        assertNotEquals(R.mipmap.icon_vip_gray, shadowOf(crown.getDrawable()).getCreatedFromResId());
        assertEquals(View.GONE, view.findViewById(R.id.tv_open_vip).getVisibility());

        // 2: permanent card: no expiry and no open button.
        buy("usercard", 3);
        main.pause().resume();
        // The permanent card hides the expiry line altogether instead of showing a date.
        waitFor(() -> view.findViewById(R.id.tv_overtime).getVisibility() == View.GONE);
        assertEquals(View.VISIBLE, crown.getVisibility());
        assertEquals(View.GONE, view.findViewById(R.id.tv_open_vip).getVisibility());
    }

    @Test
    public void signInOnceADay() throws Exception {
        View view = mine(PHONE);
        click(view.findViewById(R.id.tv_sign));
        // The sign button text changes only after the backend accepts the sign-in, so waiting on
        // it waits for the answer.
        waitFor(() -> "已签到".equals(text(view, R.id.tv_sign)));
        assertEquals("签到成功，获得5积分", ShadowToast.getTextOfLatestToast());
        // The seed user's 520 points plus the 5 for signing in give 525.
        assertEquals("525", text(view, R.id.tv_integral));
        assertFalse(view.findViewById(R.id.tv_sign).isClickable());
        for (Object o : data(view.findViewById(R.id.recycler_view))) {
            DaySignBean day = (DaySignBean) o;
            assertEquals(day.getIs_day() == 1, day.getStudy() == 1);  // today's circle now signed
        }
        // Asks the backend directly, so the points are known to be stored there and not only shown
        // on screen.
        assertEquals(525, call("api/user_pref").getJSONObject("data").getInt("now_integral"));

        // A second try the same day is refused by the backend and changes nothing.
        ShadowToast.reset();
        click(view.findViewById(R.id.tv_sign));
        waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("今天已经签到过了", ShadowToast.getTextOfLatestToast());
        assertEquals("525", text(view, R.id.tv_integral));
        assertEquals(525, call("api/user_pref").getJSONObject("data").getInt("now_integral"));
    }

    @Test
    public void studyHistoryEditDeleteChosenThenAll() throws Exception {
        View view = mine(PHONE);
        click(view.findViewById(R.id.ll_record));
        StudyHistoryActivity history = opens(StudyHistoryActivity.class);
        RecyclerView list = history.findViewById(R.id.recycler_view);
        waitFor(() -> list.getAdapter().getItemCount() == 3);

        // The toolbar subtitle switches the list into edit mode; it then reads 取消, which is how
        // the test knows edit mode is on.
        click(history, R.id.toolbar_subtitle);
        assertTrue(shows(history, "取消"));
        ((android.widget.CompoundButton) row(list, 0).findViewById(R.id.checkbox)).setChecked(true);
        // The delete label counts the checked rows: one checkbox set gives 删除(1).
        assertEquals("删除(1)", ((TextView) history.findViewById(R.id.tv_delete)).getText().toString());
        click(history, R.id.tv_delete);
        confirmDialog();
        waitFor(() -> list.getAdapter().getItemCount() == 2);
        assertEquals("删除学习记录成功", ShadowToast.getTextOfLatestToast());
        // The backend kept 2 of its 3 records, so the deletion reached the server and was not only
        // removed from the list.
        assertEquals(2, call("api/study_record").getJSONObject("data").getJSONArray("list").length());

        // Select-all followed by delete asks the delete-everything question, not the one for
        // chosen rows. After clearing, the bottom bar is hidden and pull-to-refresh works again.
        click(history, R.id.tv_all_select);
        click(history, R.id.tv_delete);
        assertTrue(texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("确认删除全部学习记录吗"));
        confirmDialog();
        waitFor(() -> "清空学习记录成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(0, call("api/study_record").getJSONObject("data").getJSONArray("list").length());
        assertEquals(View.GONE, history.findViewById(R.id.ll_bottom).getVisibility());
        assertTrue(history.findViewById(R.id.refresh_layout).isEnabled());
    }

    @Test
    public void studyHistoryRowTappedOffAfterCheckingAllDeletesOnlyTheChecked() throws Exception {
        View view = mine(PHONE);
        click(view.findViewById(R.id.ll_record));
        StudyHistoryActivity history = opens(StudyHistoryActivity.class);
        RecyclerView list = history.findViewById(R.id.recycler_view);
        waitFor(() -> list.getAdapter().getItemCount() == 3);
        click(history, R.id.toolbar_subtitle);
        for (int i = 0; i < 3; i++) {
            ((android.widget.CompoundButton) row(list, i).findViewById(R.id.checkbox)).setChecked(true);
        }
        // A tap on the row takes one back off.
        click(row(list, 2));
        click(history, R.id.tv_delete);
        assertTrue(texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("确认删除学习记录吗"));
        confirmDialog();
        waitFor(() -> "删除学习记录成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(1, call("api/study_record").getJSONObject("data").getJSONArray("list").length());
    }

    @Test
    public void pointsTabsPageThroughDetail() throws Exception {
        login(PHONE);
        // buy calls the API as the logged-in user, so login comes first; mine then logs in again
        // before opening the tab.
        for (int i = 0; i < 7; i++) {
            buy("usercard", 2);  // each paid card adds a "购物奖励" row: 11 rows, two pages
        }
        View view = mine(PHONE);
        click(view.findViewById(R.id.ll_integral));
        IntegralDetailActivity points = opens(IntegralDetailActivity.class);
        ViewPager pager = points.findViewById(R.id.view_pager);
        assertEquals(3, pager.getAdapter().getCount());
        RecyclerView all = pager.getChildAt(0).findViewById(R.id.recycler_view);
        // The first page holds 10 rows. Asking for the last row lets the list request its second
        // page, after which the wait sees the size change from 10 to 11.
        waitFor(() -> all.getAdapter().getItemCount() >= 10);
        row(all, all.getAdapter().getItemCount() - 1);
        waitFor(() -> data(all).size() != 10);
        List<?> rows = data(all);
        // Seven card purchases and the seed user's four earlier rows make 11, so page 2 holds
        // exactly one row.
        assertEquals(11, rows.size());
        // Page 2 holds the oldest row, the sign-up reward.
        assertEquals("注册奖励", ((IntegralBean.IntegralDetail) rows.get(10)).getConfig_name());

        // The "spent" tab asks for type 2: only negative rows.
        pager.setCurrentItem(2);
        shadowOf(Looper.getMainLooper()).idle();
        // instantiateItem on a position the pager has already created returns the existing
        // fragment, whose view holds the list for the spent tab.
        RecyclerView spent = ((Fragment) pager.getAdapter().instantiateItem(pager, 2)).getView().findViewById(R.id.recycler_view);
        waitFor(() -> spent.getAdapter().getItemCount() > 0);
        // texts gathers every text in the list; no amount may start with "+", so all rows are
        // spending.
        for (String s : texts(spent)) {
            assertFalse(s, s.startsWith("+"));
        }
    }

    @Test
    public void pointsTabRoundTripListsPageTwoOnce() throws Exception {
        login(PHONE);
        for (int i = 0; i < 7; i++) {
            buy("usercard", 2);  // 11 rows, two pages
        }
        View view = mine(PHONE);
        click(view.findViewById(R.id.ll_integral));
        ViewPager pager = opens(IntegralDetailActivity.class).findViewById(R.id.view_pager);
        RecyclerView all = pager.getChildAt(0).findViewById(R.id.recycler_view);
        waitFor(() -> all.getAdapter().getItemCount() >= 10);
        row(all, all.getAdapter().getItemCount() - 1);
        waitFor(() -> data(all).size() == 11);

        // 获得, 消耗, then 全部 again: the pager drops 全部's view and builds it anew.
        for (int tab : new int[] {1, 2, 0}) {
            pager.setCurrentItem(tab);
            waitFor(() -> true);
        }
        RecyclerView again = ((Fragment) pager.getAdapter().instantiateItem(pager, 0)).getView().findViewById(R.id.recycler_view);
        // A different RecyclerView proves that tab 0's view was rebuilt rather than reused.
        assertNotEquals(all, again);
        waitFor(() -> data(again).size() >= 10);
        row(again, data(again).size() - 1);
        waitFor(() -> true);
        // Still 11 after the rebuilt list loads its second page: page 2 is added once, not twice.
        assertEquals(11, data(again).size());
    }

    @Test
    public void aMissingMessageCountLeavesTheCommentCountOnTheDot() throws Exception {
        View view = mine(PHONE);
        // New comments and no message count in the answer, as the presenter hands it over.
        JSONObject answer = call("api/user_pref").getJSONObject("data")
                .put("new_comment_num", 3).put("message_num", JSONObject.NULL);
        mineFragment().success(new Gson().fromJson(answer.toString(), UserPrefBean.class));
        assertEquals(View.VISIBLE, view.findViewById(R.id.tv_message_pot).getVisibility());
        // With no message count, the number on the dot is the comment count, 3.
        assertEquals("3", text(view, R.id.tv_message_num));
    }

    @Test
    public void messagesShowBadgeAndOpenDetail() throws Exception {
        View view = mine(PHONE);
        click(view.findViewById(R.id.rl_message));
        ShopNoticeActivity notices = opens(ShopNoticeActivity.class);
        RecyclerView list = notices.findViewById(R.id.recycler_view);
        waitFor(() -> data(list).size() == 3);
        // Two unread notices: the badge on the notice tab says 2.
        assertTrue(texts(notices.findViewById(R.id.sliding_tab)).contains("2"));

        row(list, 0).performClick();
        NoticeDetailActivity detail = opens(NoticeDetailActivity.class);
        waitFor(() -> shows(detail, "2024-"));
        // Opening the notice marks it read on the backend, so the unread count falls from 2 to 1.
        assertEquals(1, call("api/user_pref").getJSONObject("data").getInt("message_num"));
    }
}
