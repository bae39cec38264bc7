/*
 * Resets a tab's page data when the tab is destroyed. It asks the owning list fragment's tab data
 * provider host to refresh that tab with null data. It then restores the tab's data filter switch
 * and spinner item from the passed bundle. The fragment is held only weakly, so this listener does
 * not keep it alive.
 */
package unnamed;

import android.os.Bundle;

import com.huawei.appgallery.foundation.ui.framework.cardframe.bean.BaseDetailResponse;
import com.huawei.appgallery.foundation.ui.framework.cardframe.fragment.BaseListFragment;
import com.huawei.appgallery.foundation.ui.framework.titleframe.bean.SpinnerItem;

import java.io.Serializable;
import java.lang.ref.WeakReference;

/**
 * Used for reset page cache
 *
 */
public class PageCacheResetListener implements TabDestroyListener {

    /**
     * Once the fragment has been collected, get() returns null and onTabDestroyed only logs a
     * warning.
     */
    public WeakReference<BaseListFragment> fragmentRef;

    public PageCacheResetListener(BaseListFragment listFragment) {
        fragmentRef = new WeakReference<>(listFragment);
    }

    @Override
    public void onTabDestroyed(TabItem2 tabItem, Bundle bundle) {
        // A null tab, bundle or reference makes this a no-op.
        if (fragmentRef == null || tabItem == null || bundle == null) {
            return;
        }

        BaseListFragment listFragment = fragmentRef.get();
        // Without a live fragment or host, nothing is refreshed or restored.
        if (listFragment == null || listFragment.tabDataProviderHost == null) {
            LogUtil.warn("ResetPageCache", "ResetPageCache, onTabDestroyed, listFragment = "
                    + listFragment + ", fragmentId = " + tabItem.getFragmentId());
            return;
        }

        listFragment.tabDataProviderHost.refreshTab(tabItem.getFragmentId(), null);
        // Restore datafilter and spinneritem
        Serializable swth = bundle.getSerializable("data_filter_switch");
        Serializable sniff = bundle.getSerializable("spinner_item");
        if (swth instanceof BaseDetailResponse.DataFilterSwitch) {
            tabItem.setDataFilterSwitch((BaseDetailResponse.DataFilterSwitch) swth);
        }
        if (sniff instanceof SpinnerItem) {
            tabItem.setSpinnerItem((SpinnerItem) sniff);
        }

        // The check skips building the message string when debug logging is off.
        if (LogUtil.isDebugEnabled()) {
            LogUtil.debug("ResetPageCache", "ResetPageCache, onTabDestroyed, fragmentId = " + tabItem.getFragmentId());
        }
    }
}
