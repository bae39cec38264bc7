/*
 * Reacts to ViewPager2 page changes. The newly shown tab fragment is told it became visible (or
 * selected, with its position), and the previous one that it became invisible. Fragments that are
 * HostView also have their view visibility switched. Lookups first go through the attached
 * MultiTabsFragmentTabHostAdapter, so each page reached also gets its search-bar wiring.
 */
package com.huawei.appgallery.foundation.ui.framework.fragment.multitabs;

import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.huawei.appgallery.foundation.ui.framework.fragment.listener.ViewPager2ChangeCallBack;

import unnamed.ChildFragmentCallback;
import unnamed.HostView;

public class MultiTabsPagerCallBack extends ViewPager2ChangeCallBack {
    public Fragment currentFragment;
    /**
     * When true, the new page receives onTabSelected(position) instead of onVisible().
     */
    public boolean useSelectPosition = false;
    public MultiTabsFragmentTabHostAdapter tabHostAdapter;

    public MultiTabsPagerCallBack(FragmentManager fragmentManager) {
        super(fragmentManager);
    }

    public void setTabHostAdapter(MultiTabsFragmentTabHostAdapter multiTabsFragmentTabHostAdapter) {
        this.tabHostAdapter = multiTabsFragmentTabHostAdapter;
    }

    @Override
    public void onPageChanged(int position) {
        Fragment fragmentAt = getFragmentAt(position);
        // Landing again on the page that is already current does nothing; on the first change
        // currentFragment is null, so only the new page is notified.
        if (this.currentFragment != fragmentAt) {
            if (fragmentAt instanceof ChildFragmentCallback) {
                if (this.useSelectPosition) {
                    ((ChildFragmentCallback) fragmentAt).onTabSelected(position);
                } else {
                    ((ChildFragmentCallback) fragmentAt).onVisible();
                }
            }
            Fragment fragment = this.currentFragment;
            if (fragment instanceof ChildFragmentCallback) {
                ((ChildFragmentCallback) fragment).onInvisible();
            }
            // The new page is shown before the old one is hidden.
            setFragmentVisibility(fragmentAt, View.VISIBLE);
            setFragmentVisibility(this.currentFragment, View.INVISIBLE);
            this.currentFragment = fragmentAt;
        }
    }

    @Override
    public Fragment getFragmentAt(int position) {
        MultiTabsFragmentTabHostAdapter multiTabsFragmentTabHostAdapter = this.tabHostAdapter;
        if (multiTabsFragmentTabHostAdapter != null) {
            // The result is discarded: the call is made only for its side effect of wiring the
            // search-bar listener into the page, which the superclass lookup then returns.
            multiTabsFragmentTabHostAdapter.getFragmentAt(Integer.valueOf(position));
        }
        return super.getFragmentAt(position);
    }

    public final void setFragmentVisibility(Fragment fragment, int visibility) {
        if (fragment instanceof HostView) {
            HostView fragmentView = (HostView) fragment;
            // Only HostView fragments are touched, and only when their visibility actually
            // differs.
            if (fragmentView.getVisibility() != visibility) {
                fragmentView.setVisibility(visibility);
            }
        }
    }
}
