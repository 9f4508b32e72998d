package com.cylevan.aizhiqu;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.cylevan.aizhiqu.ui.activity.AudioClassActivity;
import com.cylevan.aizhiqu.ui.activity.ClassDetailActivity;
import com.cylevan.aizhiqu.ui.activity.ConfirmOrderActivity;
import com.cylevan.aizhiqu.ui.activity.MorePackageActivity;
import com.cylevan.aizhiqu.ui.activity.OpenMemberActivity;
import com.cylevan.aizhiqu.ui.activity.OrderPackageActivity;
import com.cylevan.aizhiqu.ui.activity.PackageDetailActivity;
import com.cylevan.aizhiqu.util.Constants;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import static com.cylevan.aizhiqu.HomeTest.started;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Packages: list, detail, free enrolment, paid and VIP paths, a bought package's courses. */
public class PackageTest extends AppTest {

    private static PackageDetailActivity detail(int id) {
        Bundle extras = new Bundle();
        extras.putInt("id", id);
        PackageDetailActivity screen = start(PackageDetailActivity.class, extras);
        waitFor(() -> ((RecyclerView) screen.findViewById(R.id.recycler_view)).getAdapter().getItemCount() > 0);
        return screen;
    }

    private static String buyText(PackageDetailActivity screen) {
        return ((TextView) screen.findViewById(R.id.tv_buy_now)).getText().toString();
    }

    @Test
    public void freePackageFromListEnrolsAtOnce() throws Exception {
        login(PHONE);
        MorePackageActivity more = start(MorePackageActivity.class, null);
        RecyclerView list = more.findViewById(R.id.recycler_view);
        waitFor(() -> list.getAdapter() != null);
        assertEquals(3, ((com.chad.library.adapter.base.BaseQuickAdapter<?, ?>) list.getAdapter()).getData().size());
        row(list, 0).performClick();
        PackageDetailActivity screen = next(more, PackageDetailActivity.class);
        waitFor(() -> shows(screen, "免费入门套餐"));
        assertTrue(shows(screen, "免费"));
        assertTrue(shows(screen, "包含2门课程"));
        assertEquals(View.GONE, screen.findViewById(R.id.tv_buy_vip).getVisibility());
        assertEquals("立即报名", buyText(screen));

        screen.findViewById(R.id.tv_buy_now).performClick();
        waitFor(() -> "已购买".equals(buyText(screen)));
        assertEquals(1, call("api/package_detail?id=3").getJSONObject("data").getInt("isBuy"));

        row(screen.findViewById(R.id.recycler_view), 1).performClick();
        Intent course = started(screen, AudioClassActivity.class);
        assertEquals(4, course.getIntExtra("id", 0));
        assertEquals(2, course.getIntExtra("type", 0));
    }

    @Test
    public void paidOwnedAndVipPackages() throws Exception {
        login(PHONE);
        PackageDetailActivity paid = detail(1);
        assertTrue(shows(paid, "¥129.00"));
        assertEquals(View.VISIBLE, paid.findViewById(R.id.tv_buy_vip).getVisibility());
        assertEquals("立即购买", buyText(paid));
        paid.findViewById(R.id.tv_buy_now).performClick();
        Intent confirm = started(paid, ConfirmOrderActivity.class);
        assertEquals(1, confirm.getIntExtra("item_id", 0));
        assertEquals("package", confirm.getStringExtra("order_type"));
        org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idle();
        paid.findViewById(R.id.tv_buy_vip).performClick();
        assertEquals(3, started(paid, OpenMemberActivity.class).getIntExtra("open_type", 0));
        assertEquals(1, Constants.ORDER_ID);

        PackageDetailActivity owned = detail(2);
        assertEquals("已购买", buyText(owned));
        org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idle();
        owned.findViewById(R.id.tv_buy_now).performClick();
        assertEquals(null, org.robolectric.Shadows.shadowOf(owned).getNextStartedActivity());

        // An active VIP watches free, and the share dialog still names the package.
        login("13900139000");
        PackageDetailActivity vip = detail(1);
        assertEquals("VIP会员免费观看", buyText(vip));
        assertEquals(View.GONE, vip.findViewById(R.id.tv_buy_vip).getVisibility());
        vip.findViewById(R.id.tv_share).performClick();
        org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idle();
        assertTrue(texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("职场效率套餐"));
    }

    @Test
    public void buyNowDoesNothingWhileThePackageFailedToLoad() throws Exception {
        login(PHONE);
        network(null);
        Bundle extras = new Bundle();
        extras.putInt("id", 1);
        PackageDetailActivity screen = start(PackageDetailActivity.class, extras);
        click(screen, R.id.tv_buy_now);
        assertEquals(null, org.robolectric.Shadows.shadowOf(screen).getNextStartedActivity());
    }

    @Test
    public void newIntentForAnotherPackageBuysVipForThatOne() throws Exception {
        login(PHONE);
        Intent intent = new Intent(context(), PackageDetailActivity.class).putExtra("id", 2);
        ActivityController<PackageDetailActivity> c = Robolectric.buildActivity(PackageDetailActivity.class, intent).setup();
        opened.add(c);
        PackageDetailActivity screen = c.get();
        waitFor(() -> shows(screen, "兴趣生活套餐"));
        c.newIntent(new Intent(context(), PackageDetailActivity.class).putExtra("id", 1));
        waitFor(() -> shows(screen, "职场效率套餐"));
        click(screen, R.id.tv_buy_vip);
        assertEquals(3, started(screen, OpenMemberActivity.class).getIntExtra("open_type", 0));
        assertEquals(1, Constants.ORDER_ID);
    }

    @Test
    public void boughtPackageListsItsCourses() throws Exception {
        login(PHONE);
        Bundle extras = new Bundle();
        extras.putInt("id", 2);
        extras.putInt("type", 0);
        OrderPackageActivity screen = start(OrderPackageActivity.class, extras);
        waitFor(() -> shows(screen, "晨间瑜伽"));
        assertTrue(shows(screen, "吉他弹唱入门"));
        row(screen.findViewById(R.id.recycler_view), 0).performClick();
        assertEquals(5, started(screen, ClassDetailActivity.class).getIntExtra("id", 0));
    }
}
