/*
 * Supplies the main screen's three fixed pages to a ViewPager, creating each fragment through its
 * newInstance factory when the pager first asks for that position.
 */
package com.cylevan.aizhiqu.ui.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.cylevan.aizhiqu.ui.fragment.ClassFragment;
import com.cylevan.aizhiqu.ui.fragment.HomeFragment;
import com.cylevan.aizhiqu.ui.fragment.MineFragment;

/**
 * The three pages of the main screen, in the order of the bottom navigation: 0 Home, 1 Class,
 * 2 Mine.
 */
public class ViewPagerAdapter extends FragmentPagerAdapter {

    public ViewPagerAdapter(FragmentManager fragmentManager) {
        super(fragmentManager);
    }

    @Override
    public Fragment getItem(int position) {
        switch (position) {
            case 1:
                return ClassFragment.newInstance();
            case 2:
                return MineFragment.newInstance();
            // Position 0, and any value other than 1 or 2, gives the home page.
            default:
                return HomeFragment.newInstance();
        }
    }

    @Override
    public int getCount() {
        // Fixed at three, which matches positions 0 to 2 in getItem.
        return 3;
    }
}
