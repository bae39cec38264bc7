package unnamed;

import com.huawei.appgallery.foundation.ui.framework.cardframe.bean.BaseDetailResponse;

/**
 * Observes the data filter switch that another page changed, so that all filters show the same
 * state.
 */
public interface DataFilterObserver {

    void onFilterSwitchChanged(BaseDetailResponse.DataFilterSwitch filterSwitch);

    /**
     * The dispatcher's name for the same notification.
     */
    default void onSwitchChanged(BaseDetailResponse.DataFilterSwitch filterSwitch) {
        onFilterSwitchChanged(filterSwitch);
    }
}
