/*
 * A process-wide switch registry: dispatchSwitch hands the given data-filter switch to each
 * non-null DataFilterObserver in the inherited observers map, in the map's iteration order, and
 * does nothing when that map is null.
 */
package unnamed;

import com.huawei.appgallery.foundation.ui.framework.cardframe.bean.BaseDetailResponse;

import java.util.Map;

public class SwitchDispatcher extends AbstractSwitchRegistry<DataFilterObserver> {

    public static SwitchDispatcher instance = new SwitchDispatcher();

    public static SwitchDispatcher getInstance() {
        return instance;
    }

    /**
     * 分发数据过滤开关的变化
     * @param dataSwitch 开关信息
     */
    public void dispatchSwitch(BaseDetailResponse.DataFilterSwitch dataSwitch) {
        if (observers != null) {
            for (Map.Entry<String, DataFilterObserver> entry : observers.entrySet()) {
                DataFilterObserver observer = entry.getValue();
                if (observer != null) {
                    observer.onSwitchChanged(dataSwitch);
                }
            }
        }
    }
}
