package unnamed;

import com.huawei.appgallery.foundation.ui.framework.titleframe.bean.SpinnerItem;

import java.util.Map;

/**
 * Told when the user picks another item in a title spinner, with the selected item of each
 * spinner of the title (keyed "key_left_spinner" / "key_right_spinner").
 */
public interface ReselectListener {
    void onTitleDataChanged(Map<String, SpinnerItem> selectedItems);
}
