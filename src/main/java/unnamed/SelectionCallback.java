package unnamed;

import com.huawei.appgallery.foundation.ui.framework.titleframe.bean.SpinnerInfo;

/**
 * Told which item of a spinner is shown as selected.
 */
public interface SelectionCallback {
    void onSelected(SpinnerInfo spinnerInfo, int position);
}
