package unnamed;

import com.huawei.appgallery.foundation.ui.framework.cardframe.bean.BaseDetailResponse;

/**
 * A view that shows a list's data filter switch.
 */
public interface FilterDataCallback {

    void setFilterData(BaseDetailResponse.DataFilterSwitch dataFilterSwitch);

    void setVisibility(int visibility);
}
