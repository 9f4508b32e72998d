/*
 * Robolectric tests for the confirm order screen and the pay flow that follows it, checked against
 * both the screen and the server API. confirm opens the screen with the extras the course and
 * package screens pass and waits for the price. coupon enters a code through the discount dialog,
 * and placeAndOpenPayPage submits the order and returns the pay page. placedOrder, state and owns
 * read the new order, its paid state and course ownership back from the API. Each test logs in,
 * and a payment counts only once server.markPaid has been called.
 */
package com.cylevan.aizhiqu;

import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.webkit.WebView;
import android.widget.EditText;

import com.cylevan.aizhiqu.ui.activity.AudioClassActivity;
import com.cylevan.aizhiqu.ui.activity.ClassDetailActivity;
import com.cylevan.aizhiqu.ui.activity.ConfirmOrderActivity;
import com.cylevan.aizhiqu.ui.activity.H5PayActivity;
import com.cylevan.aizhiqu.ui.activity.PackageDetailActivity;
import com.cylevan.aizhiqu.ui.activity.PayStateActivity;
import com.cylevan.aizhiqu.ui.fragment.DiscountNumFragment;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Confirm order (points, coupon, pay method, order placed, a price of 0 completes at once), and
 * WeChat / Alipay through the billing stand-in's pay page to the pay state screen.
 */
public class OrderTest extends AppTest {

    /** ConfirmOrderActivity with the extras ClassDetail / AudioClass / PackageDetail put. */
    static ConfirmOrderActivity confirm(int itemId, String orderType) {
        Bundle extras = new Bundle();
        extras.putInt("item_id", itemId);
        extras.putString("order_type", orderType);
        ConfirmOrderActivity a = start(ConfirmOrderActivity.class, extras);
        // The price text starts with ¥ only once the order info has loaded, so later clicks act on
        // a filled screen.
        waitFor(() -> text(a, R.id.tv_money).startsWith("¥"));
        return a;
    }

    /** Types a code into the coupon dialog and confirms it. */
    static DiscountNumFragment coupon(ConfirmOrderActivity a, String code) {
        click(a, R.id.tv_add);
        // Idling commits the dialog opened by tv_add, so it is in the fragment list below.
        shadowOf(Looper.getMainLooper()).idle();
        DiscountNumFragment f = null;
        for (Fragment x : a.getSupportFragmentManager().getFragments()) {
            if (x instanceof DiscountNumFragment) {
                f = (DiscountNumFragment) x;
            }
        }
        ((EditText) f.getView().findViewById(R.id.et_num)).setText(code);
        f.getView().findViewById(R.id.bt_confirm).performClick();
        return f;
    }

    /** Places the order and follows it to the pay page; returns the pay page. */
    static H5PayActivity placeAndOpenPayPage(ConfirmOrderActivity a) {
        click(a, R.id.bt_confirm);
        // Confirming places the order on the server first, so the wait covers the request before
        // the pay page is started.
        waitFor(() -> shadowOf(a).peekNextStartedActivity() != null);
        return next(a, H5PayActivity.class);
    }

    /** The order just placed (the seed holds orders 1 to 6), as the server keeps it. */
    static JSONObject placedOrder(H5PayActivity pay) throws Exception {
        // The seed holds orders 1 to 6, so the first order placed in a test gets id 7; matching
        // its order_sn to the pay page's extra proves it is this order.
        JSONObject order = call("api/order_detail?id=7").getJSONObject("data");
        assertEquals(pay.getIntent().getStringExtra("order_sn"), order.getString("order_sn"));
        return order;
    }

    static int state(JSONObject order) throws Exception {
        // The state is 0 while unpaid and 1 once paid or completed at a price of 0, as the tests
        // below check.
        return call("api/order_state?order_sn=" + order.getString("order_sn")).getInt("data");
    }

    static boolean owns(int cid) throws Exception {
        // optInt gives 0 when checkbuy is missing, which counts as not owned.
        return call("api/class_detail?id=" + cid).getJSONObject("data").optInt("checkbuy") == 1;
    }

    @Test
    public void confirmCourseOrderWithPointsAndCoupon() throws Exception {
        login(PHONE);
        ConfirmOrderActivity a = confirm(1, "course");
        assertEquals("¥99.00", text(a, R.id.tv_money));
        assertEquals("¥99.00", text(a, R.id.tv_real_price));
        assertEquals("520积分可用", text(a, R.id.tv_used_num));
        assertTrue(a.findViewById(R.id.order_switch).isEnabled());

        // Points: 520 points take ¥5.20 off.
        click(a, R.id.order_switch);
        // 520 points at 100 per yuan give ¥5.20 off, so 99.00 − 5.20 = 93.80.
        waitFor(() -> text(a, R.id.tv_real_price).equals("¥93.80"));
        assertEquals("-¥5.20", text(a, R.id.tv_used_price));

        // A wrong code is refused and not kept; the dialog stays open for another try.
        DiscountNumFragment f = coupon(a, "OLD5");
        waitFor(() -> "优惠码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(f.isAdded());
        assertEquals("¥93.80", text(a, R.id.tv_real_price));

        // A valid one: ¥10 off, the points now cover at most half the rest.
        ((EditText) f.getView().findViewById(R.id.et_num)).setText("NEW10");
        shadowOf(Looper.getMainLooper()).idle();
        f.getView().findViewById(R.id.bt_confirm).performClick();
        // ¥99.00 − ¥10.00 leaves ¥89.00, and half of that (¥44.50) is more than the ¥5.20 of
        // points, so all points still apply: 89.00 − 5.20 = 83.80.
        waitFor(() -> text(a, R.id.tv_real_price).equals("¥83.80"));
        assertEquals("新人立减10元", text(a, R.id.tv_discount_name));
        assertEquals("-¥10.00", text(a, R.id.tv_discount_price));
        // A code that is accepted closes the dialog, unlike the refused one above.
        assertFalse(f.isAdded());

        // Order placed at the price shown, unpaid: the pay page opens, nothing is granted.
        H5PayActivity pay = placeAndOpenPayPage(a);
        JSONObject order = placedOrder(pay);
        assertEquals("83.80", order.getString("pay_price"));
        assertEquals("10.00", order.getString("coupon_deducted"));
        assertEquals("5.20", order.getString("cash_deducted"));
        // Placing the order does not pay it, so the course stays unowned until the order is marked
        // paid.
        assertEquals(0, state(order));
        assertFalse(owns(1));
        // WeChat is the pay method when none is picked, so the page loads the WeChat pay path for
        // this order_sn.
        assertTrue(shadowOf((WebView) pay.findViewById(R.id.web_view)).getLastLoadedUrl()
                .endsWith("/pay/wechat?order_sn=" + order.getString("order_sn")));
    }

    @Test
    public void pointsAndCouponDoNothingWhileTheOrderInfoFailed() throws Exception {
        login(PHONE);
        // With network(null) the order info never loads, so the points switch and the coupon have
        // no price to act on and the price text stays empty.
        network(null);
        Bundle extras = new Bundle();
        extras.putInt("item_id", 1);
        extras.putString("order_type", "course");
        ConfirmOrderActivity a = start(ConfirmOrderActivity.class, extras);
        click(a, R.id.order_switch);
        coupon(a, "NEW10");
        assertEquals("", text(a, R.id.tv_real_price));
        // The screen stays open rather than finishing on the failed load.
        assertFalse(a.isFinishing());
    }

    @Test
    public void priceZeroAfterCouponCompletesAtOnceAndOpensTheCourse() throws Exception {
        login(PHONE);
        ConfirmOrderActivity a = confirm(8, "course"); // ¥9.90 audio course, NEW10 covers it
        coupon(a, "NEW10");
        // A ¥10 coupon on a ¥9.90 course brings the price down to ¥0.00, not below it.
        waitFor(() -> text(a, R.id.tv_real_price).equals("¥0.00"));
        click(a, R.id.bt_confirm);
        // At a price of 0 the confirm button skips the pay page and opens the bought course
        // directly.
        waitFor(() -> shadowOf(a).peekNextStartedActivity() != null);
        Intent intent = shadowOf(a).getNextStartedActivity();
        assertEquals(AudioClassActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(8, intent.getIntExtra("id", 0));
        JSONObject order = call("api/order_detail?id=7").getJSONObject("data");
        assertEquals("0.00", order.getString("pay_price"));
        // This order completes at once, so the server already reports it paid and the course as
        // owned.
        assertEquals(1, state(order));
        assertTrue(owns(8));
    }

    @Test
    public void wechatPayStaysUnpaidUntilMarkedThenOpensTheCourse() throws Exception {
        login(PHONE);
        ConfirmOrderActivity a = confirm(1, "course");
        H5PayActivity pay = placeAndOpenPayPage(a);
        JSONObject order = placedOrder(pay);
        pay.onBackPressed();
        PayStateActivity state = next(pay, PayStateActivity.class);

        click(state, R.id.tv_complete);
        waitFor(() -> "订单支付未完成".equals(ShadowToast.getTextOfLatestToast()));
        // Before the order is marked paid, complete starts no screen and grants nothing.
        assertNull(shadowOf(state).getNextStartedActivity());
        assertFalse(owns(1));

        // markPaid returns true here for a known, unpaid order_sn.
        assertTrue(server.markPaid(order.getString("order_sn")));
        click(state, R.id.tv_complete);
        waitFor(() -> shadowOf(state).peekNextStartedActivity() != null);
        Intent intent = shadowOf(state).getNextStartedActivity();
        assertEquals(ClassDetailActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(1, intent.getIntExtra("id", 0));
        assertTrue(owns(1));
    }

    @Test
    public void alipayForAPackageOpensThePackageOnceMarkedPaid() throws Exception {
        login(PHONE);
        ConfirmOrderActivity a = confirm(1, "package");
        assertEquals("包含3门课程", text(a, R.id.tv_see_num));
        // Tapping the Alipay row switches the pay method, which changes the pay page's path below.
        click(a, R.id.rl_alipay);
        H5PayActivity pay = placeAndOpenPayPage(a);
        JSONObject order = placedOrder(pay);
        assertTrue(shadowOf((WebView) pay.findViewById(R.id.web_view)).getLastLoadedUrl().contains("/pay/alipay?"));
        pay.onBackPressed();
        PayStateActivity state = next(pay, PayStateActivity.class);
        server.markPaid(order.getString("order_sn"));
        click(state, R.id.tv_complete);
        waitFor(() -> shadowOf(state).peekNextStartedActivity() != null);
        Intent intent = shadowOf(state).getNextStartedActivity();
        // For a package order, completion opens the package detail with the package's id.
        assertEquals(PackageDetailActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(1, intent.getIntExtra("id", 0));
    }
}
