/*
 * Shows points details as three tabs in a ViewPager linked to a SlidingTabLayout. The list of
 * titles sets the tab count, and IntegralDetailTabAdapter builds one page for each title.
 */
package com.cylevan.aizhiqu.ui.activity;

import android.support.v4.view.ViewPager;

import com.cylevan.aizhiqu.R;
import com.cylevan.aizhiqu.base.BaseActivity;
import com.cylevan.aizhiqu.ui.adapter.IntegralDetailTabAdapter;
import com.flyco.tablayout.SlidingTabLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * Points details in tabs. Each tab is an IntegralDetailFragment whose tab index is the type it
 * loads: 0 all, 1 earned, 2 spent.
 */
public class IntegralDetailActivity extends BaseActivity {

    private SlidingTabLayout slidingTab;
    private ViewPager viewPager;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_integral_detail;
    }

    @Override
    public void initView() {
        getToolbarTitle().setText(R.string.integral_detail);
        slidingTab = findViewById(R.id.sliding_tab);
        viewPager = findViewById(R.id.view_pager);
        List<String> list = new ArrayList<>();
        list.add(getString(R.string.integral_all));
        list.add(getString(R.string.integral_earned));
        list.add(getString(R.string.integral_spent));
        // The order of the titles sets the tab indexes. Reordering them changes which list each
        // tab loads.
        viewPager.setAdapter(new IntegralDetailTabAdapter(getSupportFragmentManager(), list));
        // Must come after setAdapter, because the tab layout reads its titles and count from the
        // pager's adapter.
        slidingTab.setViewPager(viewPager);
    }
}
