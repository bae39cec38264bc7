// Stand-in for the uikit widget HwSubTabFragmentPagerAdapter: an androidx FragmentPagerAdapter with
// one page per sub tab, which keeps the ViewPager and the HwSubTabWidget in step (a tab tap turns the
// page, a page turn selects the tab).
package com.huawei.uikit.hwsubtab.widget;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.fragment.app.FragmentTransaction;
import androidx.viewpager.widget.ViewPager;

import java.util.ArrayList;
import java.util.List;

import unnamed.FragmentTransactionListener;
import unnamed.SubTabItem;

public class HwSubTabFragmentPagerAdapter extends FragmentPagerAdapter
    implements FragmentTransactionListener, ViewPager.OnPageChangeListener {
    private final ViewPager viewPager;
    private final HwSubTabWidget subTabWidget;
    private final List<Fragment> fragments = new ArrayList<>();

    public HwSubTabFragmentPagerAdapter(FragmentManager fragmentManager, ViewPager viewPager,
        HwSubTabWidget subTabWidget) {
        super(fragmentManager, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        this.viewPager = viewPager;
        this.subTabWidget = subTabWidget;
        viewPager.addOnPageChangeListener(this);
    }

    /**
     * Adds a tab and its page; args become the fragment's arguments when it has none.
     */
    public void a(SubTabItem item, Fragment fragment, Bundle args, boolean setSelected) {
        if (args != null && fragment.getArguments() == null) {
            fragment.setArguments(args);
        }
        item.setListener(this);
        fragments.add(fragment);
        subTabWidget.a(item, setSelected);
        notifyDataSetChanged();
        if (setSelected && viewPager.getAdapter() == this) {
            viewPager.setCurrentItem(item.getPosition(), false);
        }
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
    public void onReplaceFragment(SubTabItem item, FragmentTransaction transaction) {
        if (item.getPosition() != viewPager.getCurrentItem()) {
            viewPager.setCurrentItem(item.getPosition());
        }
    }

    @Override
    public void onAttachFragment(SubTabItem item, FragmentTransaction transaction) {
        // the shown tab was tapped again: its page is already on screen
    }

    @Override
    public void onDetachFragment(SubTabItem item, FragmentTransaction transaction) {
        // the page turn for the newly selected tab replaces this one
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        subTabWidget.setSubTabSelected(position);
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }
}
