/*
 * Keeps one process-wide HiAnalytics instance and sends click events to it as named events that
 * carry a Bundle of string parameters. init has to run before reportClickEvent or setUserType do
 * anything; until then they return without sending, and getHiAnalyticsInstance returns null. The
 * enable flag lives in SettingsStore under analytics_switch. setAnalyticsEnabled updates the
 * stored flag and, once the instance exists, the instance as well.
 */
package com.huawei.agconnect.main.kit.analytics;

import android.content.Context;
import android.os.Bundle;

import com.huawei.hms.analytics.HiAnalytics;
import com.huawei.hms.analytics.HiAnalyticsInstance;
import com.huawei.hms.analytics.HiAnalyticsTools;

import java.util.HashMap;
import java.util.Map;

import unnamed.AppLogger;
import unnamed.SettingsStore;
import unnamed.StringUtils;

/**
 * AnalyticsManager
 *
 */
public class AnalyticsManager {
    public static final String TAG = "AnalyticsManager";

    public static final String SP_KEY_ANALYTICS_ENABLE = "analytics_switch";

    public HiAnalyticsInstance hiAnalyticsInstance;

    private AnalyticsManager() {

    }

    public static AnalyticsManager getInstance() {
        return InstanceHolder.INSTANCE;
    }

    public void init(Context context) {
        //Init HiAnalytics
        AppLogger.info(TAG, "init HiAnalytics Instance");
        // Only the first init that gets here creates the instance; later calls keep it and ignore
        // their context, though they still log.
        if (hiAnalyticsInstance == null) {
            HiAnalyticsTools.enableLog();
            hiAnalyticsInstance = HiAnalytics.getInstance(context);
        }
    }

    /**
     * Sends nothing when there is no instance or id is null or empty. It also sends nothing when
     * params is null or empty, and that case writes no log line.
     */
    private void report(String id, Map<String, String> params) {
        if (null == hiAnalyticsInstance || StringUtils.isNullOrEmpty(id)) {
            AppLogger.warn(TAG, "hiAnalyticsInstance == null");
            return;
        }

        if (params != null && params.size() != 0) {
            // \W matches any character other than letters, digits and underscore, so an id like
            // "app-detail.v2" is sent as "app_detail_v2".
            String eventId = id.replaceAll("\\W", "_");
            Bundle bundle = new Bundle();
            for (Map.Entry<String, String> param: params.entrySet()) {
                bundle.putString(param.getKey(), param.getValue());
            }
            hiAnalyticsInstance.onEvent(eventId, bundle);
        }
    }

    public HiAnalyticsInstance getHiAnalyticsInstance() {
        return hiAnalyticsInstance;
    }

    public boolean isAnalyticsEnabled() {
        // Reads only the stored flag, which is true when nothing has been stored yet.
        return SettingsStore.getBoolean(SP_KEY_ANALYTICS_ENABLE, true, "200006");
    }

    /**
     * set Analytics ready to collect data to improve data integrity
     *
     * @param enabled set enable
     */
    public void setAnalyticsEnabled(boolean enabled) {
        AppLogger.info(TAG, "set Analytics enable: " + enabled);
        // Before init, only the stored flag changes.
        if (null != hiAnalyticsInstance) {
            hiAnalyticsInstance.setAnalyticsEnabled(enabled);
        }
        SettingsStore.setBoolean(SP_KEY_ANALYTICS_ENABLE, enabled, "200006");
    }

    /**
     * set user type
     *
     * @param userType user type
     */
    public void setUserType(int userType) {
        if (null == hiAnalyticsInstance) {
            return;
        }
        // The profile value is the decimal text of the int, so 3 becomes "3".
        hiAnalyticsInstance.setUserProfile("userType", userType + "");
    }

    /*
      Click Event report
     */
    public void reportClickEvent(String eventName, String catalog) {
        // The map always holds three entries, so report's empty-params check never drops a click.
        // catalog may be null, and it is then put into the Bundle as null.
        Map<String, String> clickParam = new HashMap<>();
        clickParam.put(HaConstants.PARAM_NAME_TYPE, HaConstants.TYPE_CLICK_EVENT);
        clickParam.put(HaConstants.PARAM_NAME_CATALOG, catalog);
        clickParam.put(HaConstants.PARAM_NAME_SOURCE, HaConstants.SOURCE_NATIVE);
        report(eventName, clickParam);
        // This line logs even when report sent nothing.
        AppLogger.info(TAG, "report clickEvent eventId=" + eventName);
    }

    public static class InstanceHolder {
        public static final AnalyticsManager INSTANCE = new AnalyticsManager();
    }
}
