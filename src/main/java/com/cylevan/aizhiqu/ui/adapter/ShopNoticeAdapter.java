/*
 * Feeds a ViewPager one page per entry of a caller-supplied title list, each page a fresh
 * NoticeFragment that is the same whatever its position.
 */
package com.cylevan.aizhiqu.ui.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.cylevan.aizhiqu.ui.fragment.NoticeFragment;

import java.util.List;

/**
 * One NoticeFragment page per title; the titles are the tab labels.
 */
public class ShopNoticeAdapter extends FragmentPagerAdapter {

    /**
     * Held by reference, not copied, so the caller's list sets both the page count and the tab
     * labels.
     */
    private List<String> list;

    public ShopNoticeAdapter(FragmentManager fragmentManager, List<String> list) {
        super(fragmentManager);
        this.list = list;
    }

    @Override
    public Fragment getItem(int position) {
        return NoticeFragment.newInstance();
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return list.get(position);
    }
}
