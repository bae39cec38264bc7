package unnamed;

import com.huawei.appgallery.foundation.ui.framework.cardframe.fragment.BaseListFragment;
import com.huawei.appmarket.framework.widget.SimpleExpandScrollLayout;

import java.lang.ref.WeakReference;

/**
 * Keeps the filter head of a list page current: each time the head comes into view it shows the
 * page's data filter.
 */
public class ExpandScrollListener implements SimpleExpandScrollLayout.OnScrollListener {

    private final WeakReference<BaseListFragment> fragmentRef;

    public ExpandScrollListener(BaseListFragment fragment) {
        this.fragmentRef = new WeakReference<>(fragment);
    }

    @Override
    public void onHeadVisibilityChanged(boolean shown) {
        BaseListFragment fragment = fragmentRef.get();
        if (!shown || fragment == null || fragment.filterDataLayout == null) {
            return;
        }
        fragment.filterDataLayout.setFilterData(fragment.dataFilterSwitch);
    }
}
