/*
 * Robolectric tests that drive the order list, order detail and VIP purchase screens, then check
 * both what the screens show and what the server API reports afterwards. The helpers find a row by
 * order id in the paged list, tap it and wait for the detail screen to fill in. showsCode looks
 * for a QR code dialog carrying a given hint. buyCard chains the VIP screen, the confirm screen
 * and the pay page from OrderTest through to the pay state screen, and vipState reads the VIP
 * level and expiry straight from the API. Every test logs in first, and orders become paid only
 * through server.markPaid.
 */
package com.cylevan.aizhiqu;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.cylevan.aizhiqu.model.entity.OrderBean;
import com.cylevan.aizhiqu.ui.activity.AudioClassActivity;
import com.cylevan.aizhiqu.ui.activity.ClassDetailActivity;
import com.cylevan.aizhiqu.ui.activity.ConfirmOrderActivity;
import com.cylevan.aizhiqu.ui.activity.H5PayActivity;
import com.cylevan.aizhiqu.ui.activity.MyOrderActivity;
import com.cylevan.aizhiqu.ui.activity.OpenMemberActivity;
import com.cylevan.aizhiqu.ui.activity.OrderDetailActivity;
import com.cylevan.aizhiqu.ui.activity.OrderPackageActivity;
import com.cylevan.aizhiqu.ui.activity.PayStateActivity;
import com.cylevan.aizhiqu.ui.fragment.SaveCodeFragment;
import com.cylevan.aizhiqu.util.ApiUtil;
import com.cylevan.aizhiqu.util.Constants;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** My orders (paging, each order's detail) and VIP cards to a usercard order. */
public class MyOrderTest extends AppTest {

    private static List<OrderBean> rows(RecyclerView list) {
        // The list is the adapter's own data, so its size grows as more pages load and can be
        // polled to see when a page has arrived.
        return ((BaseQuickAdapter<OrderBean, ?>) list.getAdapter()).getData();
    }

    /** Brings the row of the order into view and taps it (or its child view). */
    private static void tapRow(RecyclerView list, int orderId, int childId) {
        // Linear search by order id; if no row has that id, get() throws once pos runs past the
        // end, which fails the test.
        int pos = 0;
        while (rows(list).get(pos).getId() != orderId) {
            pos++;
        }
        list.scrollToPosition(pos);
        // Idling the main looper lets the scroll lay out the row; before that,
        // findViewHolderForAdapterPosition can return null for a row that is off screen.
        shadowOf(Looper.getMainLooper()).idle();
        View row = list.findViewHolderForAdapterPosition(pos).itemView;
        (childId == 0 ? row : row.findViewById(childId)).performClick();
    }

    private static OrderDetailActivity detail(Activity from) {
        OrderDetailActivity d = next(from, OrderDetailActivity.class);
        // The order number is filled in only when the detail has loaded, so an empty text means
        // the order has not arrived yet.
        waitFor(() -> text(d, R.id.tv_order_num).length() > 0);
        return d;
    }

    private static boolean showsCode(OrderDetailActivity d, String tips) {
        // Pending fragment transactions are run first, so a dialog just shown by a click is
        // already in the fragment list.
        shadowOf(Looper.getMainLooper()).idle();
        for (Fragment f : d.getSupportFragmentManager().getFragments()) {
            // The hint text tells apart the QR code dialogs opened from different taps on the same
            // screen.
            if (f instanceof SaveCodeFragment && f.getView() != null && texts(f.getView()).contains(tips)) {
                return true;
            }
        }
        return false;
    }

    @Test
    public void myOrdersPageAndOpenEachKindOfOrder() throws Exception {
        login(PHONE);
        for (int i = 0; i < 6; i++) { // 6 bought VIP cards beside the 5 seed orders: two pages
            server.markPaid(call("api/add_order?order_type=usercard&item_id=2").getJSONObject("data").getString("order_sn"));
        }
        MyOrderActivity a = start(MyOrderActivity.class, null);
        RecyclerView list = a.findViewById(R.id.recycler_view);
        // The first page holds 10 rows; the 11th order arrives only after scrolling to the end
        // triggers the next page.
        waitFor(() -> rows(list).size() == 10);
        list.scrollToPosition(list.getAdapter().getItemCount() - 1);
        waitFor(() -> rows(list).size() == 11);

        // A package order: its detail shows the deductions; the row opens the package's courses.
        tapRow(list, 2, 0);
        OrderDetailActivity d = detail(a);
        assertTrue(shows(d, "包含2门课程"));
        assertEquals("-¥10.00", text(d, R.id.tv_discount));
        assertEquals("-¥0.29", text(d, R.id.tv_points_deduction));
        // Traced from the deductions: 188.71 + 10.00 + 0.29 gives a listed price of 199.00.
        assertEquals("¥188.71", text(d, R.id.tv_real_price));
        click(d, R.id.rl_bg);
        // getNextStartedActivity removes the intent it returns, so each later check sees only what
        // its own tap started.
        Intent pkg = shadowOf(d).getNextStartedActivity();
        assertEquals(OrderPackageActivity.class.getName(), pkg.getComponent().getClassName());
        assertEquals(2, pkg.getIntExtra("id", 0));

        // A video course bought in a group: the course opens as video; the group shows a code.
        tapRow(list, 5, 0);
        d = detail(a);
        click(d, R.id.rl_bg);
        Intent course = shadowOf(d).getNextStartedActivity();
        assertEquals(ClassDetailActivity.class.getName(), course.getComponent().getClassName());
        // Order 5 is a video course bought in a group; its course id 7 opens ClassDetailActivity
        // rather than the audio screen.
        assertEquals(7, course.getIntExtra("id", 0));
        click(d, R.id.rl_group_detail);
        assertTrue(showsCode(d, "暂不支持查看拼团 请保存二维码微信扫码查看哦~"));

        // A question bank can't be opened here: its link is offered as a QR code.
        tapRow(list, 3, 0);
        d = detail(a);
        click(d, R.id.rl_bg);
        assertTrue(showsCode(d, "暂不支持查看题库 请保存二维码微信扫码查看哦~"));

        // 去学习 on an audio course order opens the course.
        tapRow(list, 1, R.id.tv_learn);
        Intent learn = shadowOf(a).getNextStartedActivity();
        assertEquals(AudioClassActivity.class.getName(), learn.getComponent().getClassName());
        assertEquals(3, learn.getIntExtra("id", 0));
    }

    @Test
    public void orderLinkIsShownAsAQrCodeAndSaved() throws Exception {
        login(PHONE);
        Bundle extras = new Bundle();
        extras.putInt("id", 3); // the question bank order
        OrderDetailActivity d = start(OrderDetailActivity.class, extras);
        waitFor(() -> text(d, R.id.tv_order_num).length() > 0);
        click(d, R.id.rl_bg);
        shadowOf(Looper.getMainLooper()).idle();
        // The dialog is looked up by tag here rather than by scanning the fragment list, and is
        // cast so its image can be read.
        SaveCodeFragment code = (SaveCodeFragment) d.getSupportFragmentManager().findFragmentByTag("");
        Bitmap bitmap = ((BitmapDrawable) ((ImageView) code.getView().findViewById(R.id.iv_code)).getDrawable()).getBitmap();
        int[] pixels = new int[bitmap.getWidth() * bitmap.getHeight()];
        // The pixels are copied into an int array so ZXing can decode the QR code from the drawn
        // bitmap itself.
        bitmap.getPixels(pixels, 0, bitmap.getWidth(), 0, 0, bitmap.getWidth(), bitmap.getHeight());
        BinaryBitmap read = new BinaryBitmap(new HybridBinarizer(new RGBLuminanceSource(bitmap.getWidth(), bitmap.getHeight(), pixels)));
        // The decoded link must be the server's activity page, built on ApiUtil.BASE_URL.
        assertEquals(ApiUtil.BASE_URL + "page/activity.html", new QRCodeReader().decode(read).getText());
        code.getView().findViewById(R.id.tv_save).performClick();
        assertEquals(d.getString(R.string.save_code_done), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void orderDetailTapsDoNothingWhileTheOrderFailedToLoad() throws Exception {
        login(PHONE);
        // With network(null) the order request does not succeed, so the detail never loads and
        // both taps below should start nothing and add no fragment.
        network(null);
        Bundle extras = new Bundle();
        extras.putInt("id", 2);
        OrderDetailActivity d = start(OrderDetailActivity.class, extras);
        click(d, R.id.rl_bg);
        click(d, R.id.rl_group_detail);
        assertEquals(null, shadowOf(d).getNextStartedActivity());
        assertTrue(d.getSupportFragmentManager().getFragments().isEmpty());
    }

    /** Opens the VIP screen as its caller does, picks a card and follows it to the pay state screen. */
    private static PayStateActivity buyCard(Bundle extras, int position, String price) {
        OpenMemberActivity vip = start(OpenMemberActivity.class, extras);
        RecyclerView cards = vip.findViewById(R.id.recycler_view);
        // Three cards must be loaded, and the looper idled, before their view holders exist to be
        // tapped.
        waitFor(() -> cards.getAdapter().getItemCount() == 3);
        shadowOf(Looper.getMainLooper()).idle();
        cards.findViewHolderForAdapterPosition(position).itemView.performClick();
        vip.findViewById(R.id.bt_buy).performClick();
        ConfirmOrderActivity confirm = next(vip, ConfirmOrderActivity.class);
        // The confirm screen's price shows which card was picked: position 0 is ¥198.00, 1 is
        // ¥68.00 and 2 is ¥998.00.
        waitFor(() -> text(confirm, R.id.tv_money).equals(price));
        H5PayActivity pay = OrderTest.placeAndOpenPayPage(confirm);
        // Leaving the pay page with back is what leads on to the pay state screen.
        pay.onBackPressed();
        return next(pay, PayStateActivity.class);
    }

    private static String vipState() throws Exception {
        JSONObject data = call("api/my_vip").getJSONObject("data");
        // The result reads as "level expiry", for example "0 null" before any card is paid and "2
        // forever" after the ¥998 card.
        return data.getInt("vip") + " " + data.optString("expire_time");
    }

    @Test
    public void vipCardBoughtFromMineOpensVipOnceMarkedPaid() throws Exception {
        login(PHONE);
        PayStateActivity state = buyCard(null, 2, "¥998.00");
        String sn = state.getIntent().getStringExtra("order_sn");
        click(state, R.id.tv_complete);
        // While the order is unpaid, tapping complete only shows a toast and leaves the VIP state
        // at "0 null".
        waitFor(() -> "订单支付未完成".equals(org.robolectric.shadows.ShadowToast.getTextOfLatestToast()));
        assertEquals("0 null", vipState());

        server.markPaid(sn);
        click(state, R.id.tv_complete);
        waitFor(() -> shadowOf(state).peekNextStartedActivity() != null);
        // Once the order is paid, a card bought without open_type returns to the VIP screen.
        assertEquals(OpenMemberActivity.class.getName(), shadowOf(state).getNextStartedActivity().getComponent().getClassName());
        assertEquals("2 forever", vipState());
    }

    @Test
    public void vipBoughtFromACourseOrAPackageReturnsThere() throws Exception {
        login(PHONE);
        // ClassDetail's tv_buy_vip: Constants.ORDER_ID = the course, open_type 1.
        Constants.ORDER_ID = 1;
        Bundle extras = new Bundle();
        extras.putInt("open_type", 1);
        PayStateActivity state = buyCard(extras, 0, "¥198.00");
        server.markPaid(state.getIntent().getStringExtra("order_sn"));
        click(state, R.id.tv_complete);
        waitFor(() -> shadowOf(state).peekNextStartedActivity() != null);
        Intent intent = shadowOf(state).getNextStartedActivity();
        assertEquals(ClassDetailActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(1, intent.getIntExtra("id", 0));

        // PackageDetail's: open_type 3.
        Constants.ORDER_ID = 1;
        // The same Bundle is reused; putInt replaces open_type 1 with 3, which sends the user back
        // to the package detail instead of the course.
        extras.putInt("open_type", 3);
        PayStateActivity again = buyCard(extras, 1, "¥68.00");
        server.markPaid(again.getIntent().getStringExtra("order_sn"));
        click(again, R.id.tv_complete);
        waitFor(() -> shadowOf(again).peekNextStartedActivity() != null);
        intent = shadowOf(again).getNextStartedActivity();
        assertEquals("com.cylevan.aizhiqu.ui.activity.PackageDetailActivity", intent.getComponent().getClassName());
        assertEquals(1, intent.getIntExtra("id", 0));
        // A paid card leaves the VIP level above 0.
        assertFalse(vipState().startsWith("0"));
    }
}
