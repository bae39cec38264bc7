package unnamed;

import com.huawei.appgallery.foundation.ui.framework.cardframe.bean.BaseDetailResponse;

/**
 * Told when the user switches a list's data filter.
 */
public interface DataFilterListener {

    void onDataFilterChanged(BaseDetailResponse.DataFilterSwitch filterSwitch);
}
