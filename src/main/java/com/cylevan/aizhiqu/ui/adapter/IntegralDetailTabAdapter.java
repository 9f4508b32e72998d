/*
 * Feeds a ViewPager with one IntegralDetailFragment per title in the list. The pager position is
 * passed to newInstance, and the same list supplies the tab titles.
 */
package com.cylevan.aizhiqu.ui.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.view.ViewGroup;

import com.cylevan.aizhiqu.ui.fragment.IntegralDetailFragment;

import java.util.List;

public class IntegralDetailTabAdapter extends FragmentPagerAdapter {

    private List<String> list;

    public IntegralDetailTabAdapter(FragmentManager fragmentManager,List<String> list){
        super(fragmentManager);
        this.list = list;
    }

    @Override
    public Fragment getItem(int position) {
        // FragmentPagerAdapter calls this only when the FragmentManager holds no fragment for the
        // position. Otherwise it reattaches the existing one.
        return IntegralDetailFragment.newInstance(position);
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        return super.instantiateItem(container, position);
    }

    @Override
    public int getCount() {
        // The page count follows the title list, so each title has one page.
        return list.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return list.get(position);
    }

    @Override
    public int getItemPosition(Object object) {
        // Returning POSITION_NONE makes notifyDataSetChanged treat every page as changed and
        // instantiate it again. FragmentPagerAdapter then reattaches any fragment still found by
        // its tag.
        return POSITION_NONE;
    }
}
