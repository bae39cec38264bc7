/*
 * Keeps one shared list of banner indicators and switches them on or off together. Callers get the
 * lazily created instance, register indicators, call updateIndicators with a status, and
 * unregister indicators to drop them from the list.
 */
package unnamed;

import com.huawei.appgallery.foundation.ui.framework.cardkit.bean.CardBean;
import com.huawei.appmarket.framework.widget.uxwidget.hwdotspageindicator.HwTopBannerIndicator;

import java.util.ArrayList;
import java.util.List;

public class BannerIndicatorManager {
    public static BannerIndicatorManager instance;
    /**
     * A plain list: the same indicator can be added twice, and unregister removes only the first
     * matching entry.
     */
    public List<HwTopBannerIndicator> indicators = new ArrayList<>();

    /**
     * Synchronized lazy creation: the first call builds the instance and later calls return it.
     */
    public static synchronized BannerIndicatorManager getInstance() {
        if (instance == null) {
            instance = new BannerIndicatorManager();
        }
        return instance;
    }

    public void register(HwTopBannerIndicator indicator) {
        this.indicators.add(indicator);
    }

    public void unregister(HwTopBannerIndicator indicator) {
        this.indicators.remove(indicator);
    }

    // 1 activates all indicators, 0 deactivates them, anything else follows each card's selection state.
    public void updateIndicators(int status) {
        for (HwTopBannerIndicator indicator : this.indicators) {
            // Null entries are skipped for every status.
            if (indicator != null) {
                if (status == 1) {
                    indicator.activate();
                } else if (status == 0) {
                    indicator.deactivate();
                } else {
                    boolean isSelected = false;
                    Object tag = indicator.getTag();
                    // Only a CardBean tag updates the fragment-selected flag; any other tag, or
                    // none, leaves isSelected false, so the indicator is deactivated.
                    if (tag instanceof CardBean) {
                        isSelected = ((CardBean) tag).isPageSelected();
                        indicator.setmFragmentSelected(isSelected);
                    }
                    if (isSelected) {
                        indicator.activate();
                    } else {
                        indicator.deactivate();
                    }
                }
            }
        }
    }
}
