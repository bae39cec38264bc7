/*
 * Resolves configuration strings by key. When SettingManager reports China registration, values
 * come from AGConnectConfig. Otherwise they come from a JSON cache in SettingsStore, which
 * FunctionManger is asked to refresh at most once per four hours, and any key missing there falls
 * back to the bundled remote_config XML, parsed by hand into a JSONObject. The single instance
 * comes from getInstance, and init must run before any path that touches agConnectConfig.
 */
package com.huawei.agconnect.main.kit.remoteconfig;

import android.content.res.Resources;
import android.content.res.XmlResourceParser;

import com.google.gson.JsonObject;
import com.huawei.agconnect.AGConnectInstance;
import com.huawei.agconnect.common.api.Logger;
import com.huawei.agconnect.main.kit.function.FunctionManger;
import com.huawei.agconnect.main.settings.SettingManager;
import com.huawei.agconnect.remoteconfig.AGConnectConfig;
import com.huawei.agconnect.remoteconfig.ConfigValues;
import com.huawei.connect.R;

import java.io.IOException;

import org.json.JSONException;
import org.json.JSONObject;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

import unnamed.AppLogger;
import unnamed.CompleteTask;
import unnamed.GsonUtils;
import unnamed.SettingsStore;
import unnamed.StringUtils;

/**
 * 远端配置参数管理类
 */
public class RemoteConfigManager {

    public static final String TAG = "RemoteConfigManager";

    /**
     * 60*60*4*1000 = 14,400,000 ms, which still fits in int arithmetic before widening to long.
     */
    public static final long CONFIG_UPDATE_INTERVAL_MILLIS = 60 * 60 * 4 * 1000;//4小时
    /**
     * This field is null until init runs, and the China branch, fetchConfigFromServer and
     * getH5PathParam all dereference it.
     */
    public AGConnectConfig agConnectConfig;

    /**
     * The holder class is initialized on the first getInstance call, so JVM class initialization
     * creates the instance lazily and exactly once.
     */
    public static class InstanceHolder {
        public static final RemoteConfigManager INSTANCE = new RemoteConfigManager();
    }

    public void init() {
        agConnectConfig = AGConnectConfig.getInstance();
        agConnectConfig.applyDefault(R.xml.remote_config);
    }

    //为什么不存在较长时间瞬时内两种获取状态不一致情况？cloud function中缓存的是4h，远端配置参数中的缓存也是4h
    public String getConfigValueAsString(String key) {
        if (SettingManager.isUserRegInChina()) {
            AppLogger.debug(TAG, key + ", config value from" + agConnectConfig.getSource(key));
            return agConnectConfig.getValueAsString(key).trim();
        } else {
            return getConfigFromCloudFunction(key);
        }
    }

    public void fetchConfigFromServer() {
        // fetch takes seconds, so 14,400,000 / 1000 gives 14,400. Fetched values take effect only
        // through apply in the success listener, and a failure is only logged.
        final CompleteTask<ConfigValues> cx =
                agConnectConfig.fetch(CONFIG_UPDATE_INTERVAL_MILLIS / 1000);
        cx.addOnSuccessListener((values) -> {
            AppLogger.info(TAG, "refresh config from server success.");
            agConnectConfig.apply(values);
        });
        cx.addOnFailureListener((e) -> AppLogger.error(TAG, "refresh config from server failed."));
    }

    /**
     * @return 里面包括，远端参数，远端参数H5链接。因为有的远端参数，在海外是用云函数返回的，所以这个方法单独提出来
     */
    private String getConfigFromCloudFunction(String key) {
        AppLogger.debug(TAG, "get config from cloud function, key = " + key);
        // The cache is read before the refresh check, so a refresh started by this call cannot
        // change this call's result.
        JsonObject jsonObject = GsonUtils.stringToJsonObject(
                SettingsStore.getStringFromApp(RcConstants.SP_KEY_OVERSEA_REMOTE_CONFIG_VALUE, "", "300007"));

        // The default of -1 makes the first call always refresh, because now minus -1 exceeds the
        // interval.
        long lastConfigUpdateTime = SettingsStore.getLong(
                RcConstants.SP_KEY_OVERSEA_REMOTE_CONFIG_TIME, -1L, "300007");
        long currentTimeMillis = System.currentTimeMillis();
        if (currentTimeMillis - lastConfigUpdateTime > CONFIG_UPDATE_INTERVAL_MILLIS) {
            // The time is stored before the refresh is requested, so calls in the next four hours
            // skip it whatever the refresh does. For example, a last refresh at 10:00 and a call
            // at 13:59 differ by 3h59m, so no refresh happens.
            SettingsStore.setLong(RcConstants.SP_KEY_OVERSEA_REMOTE_CONFIG_TIME, currentTimeMillis, "300007");
            FunctionManger.updateRemoteConfig2Sp();
        }
        // A null cache object, or a key absent from it, falls back to the bundled XML default.
        if (jsonObject != null && jsonObject.has(key)) {
            return jsonObject.get(key).getAsString().trim();
        } else {
            return getLocalConfig(key);
        }
    }

    public Long getConfigValueAsLong(String key) {
        String string = getConfigValueAsString(key);
        // The result stays -1 whenever the value is not a decimal long, including the empty string
        // returned for unknown keys.
        long actionNum = -1;
        try {
            actionNum = Long.parseLong(string);
        } catch (NumberFormatException e) {
            AppLogger.error(TAG, "string 2 long error");
        }
        return actionNum;
    }

    /**
     * 获取H5的路径参数
     */
    public String getH5PathParam(String key) {
        // Reads AGConnectConfig directly, whatever the region. A value that is not JSON, or that
        // lacks the key, throws JSONException and becomes empty. For example, {"help":"/h"} with
        // key "help" returns "/h".
        String string = agConnectConfig.getValueAsString(RcConstants.REMOTE_CONFIG_KEY_H5_LINK_URL);
        try {
            JSONObject jsonObject = new JSONObject(string);
            string = jsonObject.getString(key);
        } catch (JSONException e) {
            AppLogger.debug(TAG, "get path failed. key " + key);
            string = "";
        }
        if (StringUtils.isNotNullOrEmpty(string)) {
            return string;
        }
        // The second attempt runs the same lookup on the bundled XML default, and it returns an
        // empty string if that also fails.
        string = getLocalConfig(RcConstants.REMOTE_CONFIG_KEY_H5_LINK_URL);
        try {
            JSONObject jsonObject = new JSONObject(string);
            string = jsonObject.getString(key);
        } catch (JSONException e) {
            AppLogger.debug(TAG, "get path from local failed. key " + key);
            string = "";
        }
        return string;
    }

    public String getLocalConfig(String key) {
        AppLogger.debug(TAG, "get config from local, key = " + key);
        // The XML is parsed again on every call, because nothing is cached.
        JSONObject localConfigJsonObject = processResourceToJson(R.xml.remote_config);
        String result = "";
        try {
            if (localConfigJsonObject.has(key)) {
                result = localConfigJsonObject.getString(key).trim();
            }
        } catch (JSONException e) {
            AppLogger.error(TAG, "getLocalConfigAsString JSONException");
        }
        return result;
    }

    private JSONObject processResourceToJson(int resourceid) {
        XmlResourceParser xmlResourceParser = null;
        JSONObject resultJsonObject = new JSONObject();
        try {
            xmlResourceParser = AGConnectInstance.getInstance().getContext().getResources().getXml(resourceid);
            // Only <value key="k">text</value> is recorded. The matching branch advances the
            // parser itself and keeps the event it stopped on, so the loop re-checks that event
            // instead of skipping it. Every other event is advanced in the else branch.
            int event = xmlResourceParser.getEventType();
            while (event != XmlPullParser.END_DOCUMENT) {
                if (event == XmlPullParser.START_TAG && "value".equals(xmlResourceParser.getName())) {
                    String name = xmlResourceParser.getAttributeValue(null, "key");
                    if ((event = xmlResourceParser.next()) == XmlPullParser.TEXT) {
                        String value = xmlResourceParser.getText();
                        if ((event = xmlResourceParser.next()) == XmlPullParser.END_TAG && "value".equals(xmlResourceParser.getName())) {
                            try {
                                // putOpt skips a null name, and a repeated key overwrites the
                                // earlier value.
                                resultJsonObject.putOpt(name, value);
                            } catch (JSONException exception) {
                                Logger.e(TAG, "default resource json exception");
                            }
                        }
                    }
                } else {
                    event = xmlResourceParser.next();
                }
            }
        } catch (IOException exception) {
            // On a parse error, the entries read so far are still returned.
            AppLogger.error(TAG, "default resource io exception");
        } catch (Resources.NotFoundException exception) {
            AppLogger.error(TAG, "default resource not found ");
        } catch (XmlPullParserException exception) {
            AppLogger.error(TAG, "default resource xml parser exception");
        } finally {
            if (xmlResourceParser != null) {
                xmlResourceParser.close();
            }
        }
        return resultJsonObject;
    }

    private RemoteConfigManager() {
    }

    public static RemoteConfigManager getInstance() {
        return InstanceHolder.INSTANCE;
    }
}
