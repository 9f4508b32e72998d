/*
 * Supplies the two pages of a course detail pager. Page 0 is a ClassDetailFragment for the given
 * id. Page 1 is a ClassDirectoryFragment that gets the course type together with both the audio
 * list and the video chapter list. The fragments are built once in the constructor, and each
 * page's tab title is taken from the caller's list by index.
 */
package com.cylevan.aizhiqu.ui.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.cylevan.aizhiqu.model.entity.AudioBean;
import com.cylevan.aizhiqu.model.entity.Chapter;
import com.cylevan.aizhiqu.ui.fragment.ClassDetailFragment;
import com.cylevan.aizhiqu.ui.fragment.ClassDirectoryFragment;

import java.util.ArrayList;
import java.util.List;

public class ClassDetailAdapter extends FragmentStatePagerAdapter {
    private List<Fragment> fragments = new ArrayList<>();
    private List<String> list;

    public ClassDetailAdapter(FragmentManager fm, List<String> list, int type, String id, List<AudioBean> audioList, List<Chapter> videoList) {
        super(fm);
        fragments.clear();
        fragments.add(ClassDetailFragment.newInstance(id));
        // Both casts need the lists to be ArrayLists at runtime, or a ClassCastException is
        // thrown. The type value is passed on unchanged for the directory fragment to use.
        fragments.add(ClassDirectoryFragment.newInstance(type, (ArrayList<AudioBean>) audioList, (ArrayList<Chapter>) videoList));
        this.list = list;
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // The title list is indexed like the pages, so it needs at least two entries.
        return list.get(position);
    }

    @Override
    public int getItemPosition(Object object) {
        // POSITION_NONE makes notifyDataSetChanged rebuild every page instead of keeping old ones.
        return POSITION_NONE;
    }
}
