/*
 * Supplies the two pages of an audio course's detail pager. Page 0 is a ClassDetailFragment built
 * from goodsId, and page 1 is an AudioDirectoryFragment built from the audio list. Both fragments
 * are created once, in the constructor. Each page's tab title comes from the caller's title list
 * at the same index.
 */
package com.cylevan.aizhiqu.ui.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.cylevan.aizhiqu.model.entity.AudioBean;
import com.cylevan.aizhiqu.ui.fragment.AudioDirectoryFragment;
import com.cylevan.aizhiqu.ui.fragment.ClassDetailFragment;

import java.util.ArrayList;
import java.util.List;

public class AudioDetailAdapter extends FragmentStatePagerAdapter {
    private List<Fragment> fragments = new ArrayList<>();
    private List<String> list;

    public AudioDetailAdapter(FragmentManager fm, List<String> list, String goodsId, List<AudioBean> audioList) {
        super(fm);
        fragments.clear();
        fragments.add(ClassDetailFragment.newInstance(goodsId));
        // The cast needs audioList to be an ArrayList at runtime; any other List type throws
        // ClassCastException here.
        fragments.add(AudioDirectoryFragment.newInstance((ArrayList<AudioBean>) audioList));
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
        // Titles are matched to pages by index, so the list needs at least two entries.
        return list.get(position);
    }

    @Override
    public int getItemPosition(Object object) {
        // POSITION_NONE makes the pager treat every page as changed on notifyDataSetChanged, so it
        // asks getItem again instead of keeping old pages.
        return POSITION_NONE;
    }
}
