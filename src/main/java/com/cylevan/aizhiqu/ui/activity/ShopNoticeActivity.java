/*
 * Shows shop notices in tabs backed by a ViewPager and updates the unread badges from
 * ShopNoticeBean events posted on EventBus. The adapter gets a list with one title, so only tab 0
 * exists unless that list grows. The activity is registered from onCreate until onDestroy, and
 * events arrive on the main thread because the handler changes views.
 */
package com.cylevan.aizhiqu.ui.activity;

import android.os.Bundle;
import android.support.v4.view.ViewPager;

import com.cylevan.aizhiqu.R;
import com.cylevan.aizhiqu.base.BaseActivity;
import com.cylevan.aizhiqu.model.entity.ShopNoticeBean;
import com.cylevan.aizhiqu.ui.adapter.ShopNoticeAdapter;
import com.flyco.tablayout.SlidingTabLayout;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ShopNoticeActivity extends BaseActivity {
    SlidingTabLayout slidingTab;
    ViewPager viewPager;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_shop_notice;
    }

    @Override
    public void initView() {
        getToolbarTitle().setText(R.string.shop_notice);
        List<String> list = new ArrayList<>();
        list.add(getResources().getString(R.string.shop_notice));
        ShopNoticeAdapter adapter = new ShopNoticeAdapter(getSupportFragmentManager(), list);
        viewPager.setAdapter(adapter);
        slidingTab.setViewPager(viewPager);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {

                // Swipe-back is off only while page 1 is selected; with the single page built
                // above this branch is never reached.
                if (position==1){
                    setSwipeBackEnable(false);
                }else{
                    setSwipeBackEnable(true);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(ShopNoticeBean shopNoticeBean) {
        // A count above zero shows that number on tab 0 with a fixed margin; zero or below hides
        // the badge.
        if (shopNoticeBean.getNotice()>0){
            slidingTab.showMsg(0, shopNoticeBean.getNotice());
            slidingTab.setMsgMargin(0, 60, 0);
        }else{
            slidingTab.hideMsg(0);
        }

        // Tab 1 (replies) only when there is such a tab: the tab layout would take 1 for tab 0.
        if (viewPager.getAdapter().getCount() > 1) {
            // Same rule for the replay count on tab 1.
            if (shopNoticeBean.getReplay()>0){
                slidingTab.showMsg(1, shopNoticeBean.getReplay());
                slidingTab.setMsgMargin(1, 60, 0);
            }else{
                slidingTab.hideMsg(1);
            }
        }
    }
}
