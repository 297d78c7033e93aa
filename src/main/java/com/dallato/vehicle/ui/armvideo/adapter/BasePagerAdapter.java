package com.dallato.vehicle.ui.armvideo.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * ViewPager适配器：一页一个Fragment，标题用于TabLayout.
 * The pages and titles can be replaced with {@link #recreateItems(List, List)} followed by
 * notifyDataSetChanged. A page keeps its fragment instance: a fragment that is still in the new
 * list is reattached where it now stands, one that left the list is removed.
 */
public class BasePagerAdapter extends FragmentPagerAdapter {

    private final List<Fragment> mFragments = new ArrayList<>();
    private final List<String> mTitles = new ArrayList<>();

    public BasePagerAdapter(FragmentManager fm, List<Fragment> fragments, List<String> titles) {
        super(fm);
        recreateItems(fragments, titles);
    }

    /**
     * 替换全部页面和标题
     */
    public void recreateItems(List<Fragment> fragments, List<String> titles) {
        mFragments.clear();
        mTitles.clear();
        if (fragments != null) {
            mFragments.addAll(fragments);
        }
        if (titles != null) {
            mTitles.addAll(titles);
        }
    }

    @Override
    public Fragment getItem(int position) {
        return mFragments.get(position);
    }

    @Override
    public int getCount() {
        return mFragments.size();
    }

    /**
     * The fragment's own identity names its page, so a fragment moved to another position is
     * found again and a new fragment at an old position is not mistaken for the old one.
     */
    @Override
    public long getItemId(int position) {
        return System.identityHashCode(mFragments.get(position));
    }

    @Override
    public int getItemPosition(Object object) {
        int index = mFragments.indexOf(object);
        return index >= 0 ? index : POSITION_NONE;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return position < mTitles.size() ? mTitles.get(position) : "";
    }
}
