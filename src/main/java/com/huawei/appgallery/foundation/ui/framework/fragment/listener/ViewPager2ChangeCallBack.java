/*
 * Page-change callback for a ViewPager2. It passes each selection to the subclass's onPageChanged.
 * When the page's fragment is not yet in the fragment manager, it delays that call once by 50 ms.
 * It also records an analytics step once any page after the first has been selected.
 */
package com.huawei.appgallery.foundation.ui.framework.fragment.listener;

import android.os.Handler;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.viewpager2.widget.ViewPager2;

import unnamed.AnalyticsStepTracker;

public abstract class ViewPager2ChangeCallBack extends ViewPager2.OnPageChangeCallback {
    public FragmentManager fragmentManager;
    public boolean pageChanged = false;

    public ViewPager2ChangeCallBack(FragmentManager fragmentManager) {
        this.fragmentManager = fragmentManager;
    }

    public abstract void onPageChanged(int position);

    @Override
    public void onPageSelected(int position) {
        super.onPageSelected(position);
        // the ViewPager2 fragment may not be attached yet, so retry a little later
        if (fragmentManager != null && this.getFragmentAt(position) == null) {
            // The retry happens only once: the delayed task calls onPageChanged even if the
            // fragment is still missing.
            new Handler().postDelayed(new PageSwitchTask(position), 50);
        } else {
            onPageChanged(position);
        }

        // pageChanged never resets once set. Selecting 0 first logs nothing, selecting 2 sets it
        // and logs, and a later return to 0 still logs.
        if (position > 0 || pageChanged) {
            pageChanged = true;
            AnalyticsStepTracker.addStep(
                    "ViewPager2ChangeCallBack onPageSelected");
        }
    }

    public Fragment getFragmentAt(int position) {
        if (fragmentManager == null) {
            return null;
        }
        // The tag is "f" plus the position, the form FragmentStateAdapter uses when item ids equal
        // positions.
        return fragmentManager.findFragmentByTag("f" + position);
    }

    public class PageSwitchTask implements Runnable {
        public int position = 0;

        public PageSwitchTask(int position) {
            this.position = position;
        }

        @Override
        public void run() {
            onPageChanged(position);
        }
    }
}
