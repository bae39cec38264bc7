package unnamed;

import android.os.Bundle;

import com.huawei.appgallery.foundation.ui.framework.cardframe.bean.BaseDetailResponse;
import com.huawei.appgallery.foundation.ui.framework.fragment.multitabs.MultiTabsFragment;
import com.huawei.appgallery.foundation.ui.framework.titleframe.bean.SpinnerItem;

import java.io.Serializable;
import java.lang.ref.WeakReference;

/**
 * Keeps the filter and spinner state of a multi-tab page on a tab whose fragment is gone: the
 * tab's fragment is made from the tab item again, so the values are put on the item.
 */
public class TabDestroyHandler implements TabDestroyListener {

    public final WeakReference<MultiTabsFragment> fragmentRef;

    public TabDestroyHandler(MultiTabsFragment fragment) {
        this.fragmentRef = new WeakReference<>(fragment);
    }

    @Override
    public void onTabDataChanged(TabItem2 tabItem, Bundle bundle) {
        if (tabItem == null || bundle == null || fragmentRef.get() == null) {
            return;
        }
        Serializable filter = bundle.getSerializable("data_filter_switch");
        Serializable spinner = bundle.getSerializable("spinner_item");
        if (filter instanceof BaseDetailResponse.DataFilterSwitch) {
            tabItem.setDataFilterSwitch((BaseDetailResponse.DataFilterSwitch) filter);
        }
        if (spinner instanceof SpinnerItem) {
            tabItem.setSpinnerItem((SpinnerItem) spinner);
        }
        LogUtil.info("TabDestroyHandler", "onTabDataChanged, tabId = " + tabItem.getTabId());
    }
}
