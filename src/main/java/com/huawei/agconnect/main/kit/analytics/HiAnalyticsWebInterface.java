/*
 * Lets page script in a WebView send analytics events. onEvent takes an event name and a JSON
 * string, builds a Bundle and hands it to the shared instance held by AnalyticsManager. Unlike the
 * native path, it checks the stored enable flag first and passes the event name through without
 * rewriting any characters.
 */
package com.huawei.agconnect.main.kit.analytics;

import android.os.Bundle;
import android.webkit.JavascriptInterface;

import com.google.gson.JsonObject;
import com.huawei.hms.analytics.HiAnalyticsInstance;

import unnamed.AppLogger;
import unnamed.GsonUtils;
import unnamed.StringUtils;

/**
 * Helper class of Analytics used in WebView
 *
 */

public class HiAnalyticsWebInterface {
    public static final String INTERFACE_NAME = "HiAnalyticsObj";

    public static final String PARAM_NAME = "name";
    public static final String PARAM_VALUE = "value";
    public static final String TAG = "HiAnalyticsWebInterface";

    public HiAnalyticsWebInterface() {
    }

    /**
     * Returns an empty Bundle, without even the source, for empty input or when parsing yields
     * null. Given '{"type":"PageView","catalog":"App","x":1}', the Bundle holds type PageView,
     * catalog App and source H5, and x is dropped.
     */
    private Bundle bundleFromJson(String str) {
        Bundle bundle = new Bundle();
        if (StringUtils.isNullOrEmpty(str)) {
            return bundle;
        }
        JsonObject jsonObject = GsonUtils.stringToJsonObject(str);
        if (jsonObject == null) {
            return bundle;
        }
        if (jsonObject.has(HaConstants.PARAM_NAME_TYPE)) {
            bundle.putString(HaConstants.PARAM_NAME_TYPE, jsonObject.get(HaConstants.PARAM_NAME_TYPE).getAsString());
        }
        if (jsonObject.has(HaConstants.PARAM_NAME_CATALOG)) {
            bundle.putString(HaConstants.PARAM_NAME_CATALOG, jsonObject.get(HaConstants.PARAM_NAME_CATALOG).getAsString());
        }
        bundle.putString(HaConstants.PARAM_NAME_SOURCE, HaConstants.SOURCE_H5);
        return bundle;
    }

    @JavascriptInterface
    public void onEvent(String eventName, String str) {
        AppLogger.info(TAG, "onEvent from H5 started");
        HiAnalyticsInstance hiAnalyticsInstance = AnalyticsManager.getInstance().getHiAnalyticsInstance();
        // Events sent before AnalyticsManager.init are dropped without logging.
        if (null == hiAnalyticsInstance) {
            return;
        }
        if (AnalyticsManager.getInstance().isAnalyticsEnabled()) {
            hiAnalyticsInstance.onEvent(eventName, bundleFromJson(str));
            AppLogger.info(TAG, "onEvent from H5, eventId = " + eventName);
        } else {
            AppLogger.warn(TAG, "HiAnalytics is unEnabled");
        }
    }
}
