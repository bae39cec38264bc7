/*
 * Gives a view pager a list of fragments and optional tab titles, with the titles copied at
 * construction and page state saving turned off.
 */
package com.huawei.agconnect.ui.tab;

import android.os.Parcelable;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import java.util.List;

/**
 * 页面切换adapter
 *
 */
public class AgcFragmentAdapter extends FragmentStatePagerAdapter {
    public List<Fragment> fragments;

    public final String[] titles;

    /**
     * 构造函数
     *
     * @param fragmentManager  fragmentManager
     * @param fragments        TabFragments
     * @param titles           对应的标题
     */
    public AgcFragmentAdapter(FragmentManager fragmentManager, List<Fragment> fragments, String[] titles) {
        super(fragmentManager);
        this.fragments = fragments;
        if (titles != null) {
            // The titles are copied so later changes to the caller's array do not alter tab
            // labels; the fragment list is kept by reference.
            this.titles = new String[titles.length];
            System.arraycopy(titles, 0, this.titles, 0, titles.length);
        } else {
            this.titles = null;
        }
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    @Override
    public Fragment getItem(int i) {
        // An index past the end yields null instead of throwing.
        if (i >= fragments.size()) {
            return null;
        }
        return fragments.get(i);
    }

    @Override
    public Parcelable saveState() {
        // Returning null writes no page state into the saved instance state.
        return null;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // Null titles or an out-of-range position give an empty title.
        if (titles != null && position >= 0 && position < titles.length) {
            return titles[position];
        }
        return "";
    }
}
