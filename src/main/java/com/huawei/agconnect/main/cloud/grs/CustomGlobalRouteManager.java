/*
 * Resolves the API gateway domain for a numeric site id from a JSON route config held in remote
 * config. init fills a fixed id-to-name table and then parses the config into a
 * site-name-to-domain map, taking the remote value first and the local copy when the remote one
 * does not parse. getApigwDomainBySiteId reads both maps and re-runs init whenever either is
 * empty, so callers need not call init first. Both maps are plain HashMaps shared through one
 * instance, and entries are only added or overwritten, never removed.
 */
package com.huawei.agconnect.main.cloud.grs;

import com.google.gson.JsonObject;
import com.huawei.agconnect.main.kit.remoteconfig.RemoteConfigManager;

import java.util.HashMap;
import java.util.Map;

import unnamed.AppLogger;
import unnamed.GsonUtils;

/**
 * 自定义全球加速
 */
public class CustomGlobalRouteManager {
    public static final String TAG = "CustomGlobalRouteManager";

    // site id map
    public static final int AGC_SITE_ID_CHINA = 1;
    public static final int AGC_SITE_ID_ASIAN = 5;
    public static final int AGC_SITE_ID_EUROPE = 7;
    public static final int AGC_SITE_ID_RUSSIA = 8;

    // site name
    public static final String SITE_NAME_CHINA = "ChinaSite";
    public static final String SITE_NAME_ASIAN = "AsianAfricanLatinSite";
    public static final String SITE_NAME_EUROPE = "EuropeSite";
    public static final String SITE_NAME_RUSSIA = "RussiaSite";

    // addresses key
    public static final String ADDRESSES_KEY_APIGW = "APIGW";

    /**
     * Filled only by init with the four site constants, for example 7 maps to EuropeSite.
     */
    public Map<Integer, String> agcSiteId2NameMap = new HashMap<>();
    /**
     * Maps a site name to its APIGW domain and holds only the sites present in the parsed config,
     * with an empty string for a site whose object has no APIGW key.
     */
    public Map<String, String> apiGwDomainSiteMap = new HashMap<>();

    /**
     * The single instance is created when this holder is first used, normally through getInstance.
     */
    public static class InstanceHolder {
        public static final CustomGlobalRouteManager INSTANCE = new CustomGlobalRouteManager();
    }

    public static CustomGlobalRouteManager getInstance() {
        return InstanceHolder.INSTANCE;
    }

    private CustomGlobalRouteManager() {
    }

    /**
     * Returns an empty string when the site object is null or lacks APIGW, so such a site still
     * gets a map entry and lookups for it return an empty string.
     */
    private String getApigwDomainFromJson(JsonObject json) {
        if (json != null && json.has(ADDRESSES_KEY_APIGW)) {
            return json.get(ADDRESSES_KEY_APIGW).getAsString();
        } else {
            return "";
        }
    }

    private void syncRouteFromRemoteConfig() {
        AppLogger.i(TAG, "sync global route from remote config");
        String tempGlobalRouteStr = RemoteConfigManager.getInstance()
                .getConfigValueAsString("agc.app.global.route.config");
        // 远程配置取不到则取本地配置的
        JsonObject globalSiteJson = GsonUtils.stringToJsonObject(tempGlobalRouteStr);
        // A null parse result from the remote value triggers a second attempt with the locally
        // stored config under the same key.
        if (globalSiteJson == null) {
            tempGlobalRouteStr =
                    RemoteConfigManager.getInstance().getLocalConfig("agc.app.global.route.config");
            globalSiteJson = GsonUtils.stringToJsonObject(tempGlobalRouteStr);
        }
        // Returning here leaves apiGwDomainSiteMap as it was, and if it is still empty the next
        // lookup runs init again.
        if (globalSiteJson == null) {
            AppLogger.d(TAG, "global route from remote config is null");
            return;
        }
        if (globalSiteJson.has(SITE_NAME_CHINA)) {
            String apigwDomain = getApigwDomainFromJson(globalSiteJson.getAsJsonObject(SITE_NAME_CHINA));

            apiGwDomainSiteMap.put(SITE_NAME_CHINA, apigwDomain);
        }
        if (globalSiteJson.has(SITE_NAME_ASIAN)) {
            String apigwDomain = getApigwDomainFromJson(globalSiteJson.getAsJsonObject(SITE_NAME_ASIAN));
            apiGwDomainSiteMap.put(SITE_NAME_ASIAN, apigwDomain);
        }
        if (globalSiteJson.has(SITE_NAME_EUROPE)) {
            String apigwDomain = getApigwDomainFromJson(globalSiteJson.getAsJsonObject(SITE_NAME_EUROPE));
            apiGwDomainSiteMap.put(SITE_NAME_EUROPE, apigwDomain);
        }
        if (globalSiteJson.has(SITE_NAME_RUSSIA)) {
            String apigwDomain = getApigwDomainFromJson(globalSiteJson.getAsJsonObject(SITE_NAME_RUSSIA));
            apiGwDomainSiteMap.put(SITE_NAME_RUSSIA, apigwDomain);
        }
    }

    public String getApigwDomainBySiteId(int agcSiteId) {
        // 如果适配地址未取到，在这里再次去刷新更新
        if (agcSiteId2NameMap.size() == 0 ||
                apiGwDomainSiteMap.size() == 0) {
            init();
        }
        // Unknown ids fall back to ChinaSite: id 3, for example, is not in the table, so the
        // ChinaSite domain is returned if one was loaded.
        String siteName = "ChinaSite";
        if (agcSiteId2NameMap.containsKey(agcSiteId)) {
            siteName = agcSiteId2NameMap.get(agcSiteId);
        } else {
            AppLogger.w(TAG, "site id is not exist");
        }
        if (apiGwDomainSiteMap.containsKey(siteName)) {
            return apiGwDomainSiteMap.get(siteName);
        } else {
            AppLogger.w(TAG, "domain from remote config is null or error");
        }
        return "";
    }

    public void init() {
        agcSiteId2NameMap.put(AGC_SITE_ID_CHINA, SITE_NAME_CHINA);
        agcSiteId2NameMap.put(AGC_SITE_ID_ASIAN, SITE_NAME_ASIAN);
        agcSiteId2NameMap.put(AGC_SITE_ID_EUROPE, SITE_NAME_EUROPE);
        agcSiteId2NameMap.put(AGC_SITE_ID_RUSSIA, SITE_NAME_RUSSIA);
        syncRouteFromRemoteConfig();
    }
}
