package unnamed;

import android.content.Context;

import com.huawei.agconnect.main.kit.analytics.AnalyticsManager;
import com.huawei.agconnect.main.kit.analytics.HaConstants;

/**
 * Reports card clicks to the app's analytics, under the app catalog.
 */
public final class ClickEventReporter {

    private ClickEventReporter() {
    }

    public static void report(Context context, ClickEvent event) {
        if (event == null) {
            return;
        }
        LogUtil.d("ClickEventReporter", "report " + event.getEventName());
        AnalyticsManager.getInstance().reportClickEvent(event.getEventName(), HaConstants.CATALOG_APP);
    }
}
